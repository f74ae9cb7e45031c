// Stand-in for the okhttputils string callback: delivers the response body as a String.
// Written for this app's callers (ZsOkHttpUtils).
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
