// Stand-in for the okhttputils callback base: turns an okhttp3 Response into T on the worker
// thread; onError/onResponse run on the main thread. Written for this app's callers.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
