/*
 * Shows a swipeable pager of the image URLs in the intent's list extra, opens at the pos extra and
 * keeps a current/total counter. Tapping the save view stores the shown image in the device
 * gallery. initData copies the list and calls changeData, which builds one fragment per URL and
 * wires up the page listener. A tap starts DownloadImageAsyncTask for the current page. The task
 * streams the file into the app cache on a background thread and reports percentages through
 * LoadingHandler. Then, on the main thread, it decodes the file at screen size, shows it in imag
 * and inserts it into the MediaStore.
 */
package com.welleno.haohuoyanxuan.ui.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.roundview.RoundTextView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.ui.store.adapter.DownLoadImageAdapter;
import com.welleno.haohuoyanxuan.ui.store.fragment.DownLoadImageFragment;
import com.welleno.haohuoyanxuan.utils.ImageUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DownLoadImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imag;
    private ViewPager viewPager;
    private DownLoadImageAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int pos;
    private ArrayList<String> infoList;
    private TextView title;
    private TextView name;
    private TextView tuijian;
    private RoundTextView teacher;
    private RoundTextView shiming;
    private RoundTextView weirenz;
    private RoundTextView hangjia;
    private RoundTextView seller;
    public static RoundTextView concern;
    private ImageView iv_zhuanfa;
    private ImageView iv_collect;
    private ImageView iv_store;
    private ImageView iv_praise;
    private TextView save;
    private boolean isClick;
    private int pos1;
    private int mpos;
    private TextView tv_num;

    @Override
    protected void findViewByIDS() {
        imag = (ImageView) findViewById(R.id.imag);
        viewPager = (ViewPager) findViewsById(R.id.viewPager);
        save = (TextView) findViewsById(R.id.content);
        // The view with id content acts as the save button, and onClick dispatches on that id.
        save.setOnClickListener(this);
        tv_num=(TextView)findViewsById(R.id.tv_num);
    }

    @Override
    protected String titleName() {
        return null;
    }

    @Override
    protected void getIntent(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_image);
        initData();
    }

    private final int READ_DETAIL_SUCCESS = 888;

    /**
     * Must run after infoList is filled. Each fragment gets its index and the whole URL list so it
     * can pick its own image. The counter shows one-based positions: with pos 2 and five URLs it
     * reads 3/5, and selecting page 0 later shows 1/5.
     */
    private void changeData() {
        for (int i = 0; i < infoList.size(); i++) {
            DownLoadImageFragment downLoadImageFragment = new DownLoadImageFragment();
            downLoadImageFragment.setCount(i);
            Log.e("huang", "count -===" + count);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("list", infoList);
            downLoadImageFragment.setArguments(bundle);
            fragmentList.add(downLoadImageFragment);
        }
        // With an empty list, no adapter is set and the pager keeps its layout visibility.
        if (fragmentList.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            adapter = new DownLoadImageAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
        }
        // show the page that was passed in
        viewPager.setCurrentItem(pos);
        int size = infoList.size();
        // The post-increment changes pos1 only after its value is used, so the text shows pos1 +
        // 1.
        tv_num.setText((pos1++)+1+"/"+size);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                mpos = position;
                try{
                    // mpos is incremented after use, so the number shown is position + 1.
                    tv_num.setText((mpos++)+1+"/"+size);
                }catch (Exception e){
                    Log.e("huang","e99="+e.getMessage());
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int count = 0;


    /**
     * The handler holds the activity only weakly, so queued messages do not keep it reachable.
     */
    private final LoadingHandler loadingHandler = new LoadingHandler(this);

    private static class LoadingHandler extends Handler {
        private final WeakReference<DownLoadImageActivity> mActivity;

        public LoadingHandler(DownLoadImageActivity activity) {
            mActivity = new WeakReference<DownLoadImageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the activity has been collected.
            DownLoadImageActivity activity1 = mActivity.get();
            if (activity1 != null) {
                switch (msg.what) {
                    // Progress messages carry the percentage as an Integer in obj.
                    case HANDLER_LOADING:
                        ((Integer) msg.obj).intValue();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    private static final int HANDLER_LOADING = 0x106;
    private boolean isConcern;
    private boolean isColllect;
    private boolean isParise;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content:
                Log.e("huang", "getCurrentItem==" + viewPager.getCurrentItem());
                // isClick blocks further downloads for two seconds after a tap, so repeated taps
                // in that window start no new task.
                if (!isClick) {
                    isClick = true;

                    int currentItem = viewPager.getCurrentItem();
                    // Guards against a page index beyond the URL list.
                    if (currentItem < infoList.size()) {
                        new DownloadImageAsyncTask(this).execute(infoList.get(currentItem));
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    },2000);
                }

                break;
        }
    }
    private void initData() {
        // pos defaults to 0. The list extra must be present, because addAll on a null list throws
        // a NullPointerException.
        pos = getIntent().getIntExtra("pos", 0);
        pos1= pos;
        infoList = new ArrayList<>();
        infoList.clear();
        infoList.addAll(getIntent().getStringArrayListExtra("list"));
        changeData();
        Log.e("huang", "infoList.size()==" + infoList.size());
    }

    /**
     * An inner class, so it uses the activity's loadingHandler, imag view and window manager
     * directly. It uses the passed Activity for the cache directory and the toasts.
     */
    public class DownloadImageAsyncTask extends AsyncTask<String, Integer, String> {
        private Activity activity;

        public DownloadImageAsyncTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... downloadUrl) {
            URL fileUrl = null;
            try {
                fileUrl = new URL(downloadUrl[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            if (fileUrl != null) {
                HttpURLConnection conn = null;
                FileOutputStream os = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();

                    int lenghtOfFile = conn.getContentLength();

                    File cacheDir = activity.getCacheDir();
                    // A random UUID name keeps each download from overwriting an earlier one in
                    // the cache.
                    File cacheFile = new File(cacheDir, UUID.randomUUID().toString() + ".jpg");
                    // Set before any bytes are read. An IOException later resets it to null, so a
                    // partial file is reported as a failure.
                    localFilePath = cacheFile.getPath();
                    if (!cacheFile.exists()) {
                        File parent = cacheFile.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                    }

                    os = new FileOutputStream(cacheFile);
                    is = conn.getInputStream();

                    conn.getInputStream();

                    byte[] buffer = new byte[1024];
                    int len = 0;
                    long total = 0;

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    // Progress is total bytes over the reported content length, as a percentage:
                    // 512 of 2048 bytes gives 25.
                    while ((len = is.read(buffer)) > 0) {
                        total += len;
                        publishProgress((int) ((total * 100) / lenghtOfFile));
                        os.write(buffer, 0, len);
                    }

                    // Closed here on success. closeQuietly in finally closes them again, or closes
                    // them after an error, and the connection is disconnected whenever it was
                    // opened.
                    os.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    localFilePath = null;
                } finally {
                    closeQuietly(os);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            return null;
        }

        /**
         * Close errors are printed and swallowed, so cleanup of the second stream and the
         * connection still runs.
         */
        private void closeQuietly(Closeable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, and the message is handled directly rather than posted to
            // the queue.
            Message message = loadingHandler.obtainMessage();
            message.obj = values[0];
            message.what = HANDLER_LOADING;
            loadingHandler.handleMessage(message);
        }

        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes the
         * background writes visible to that main-thread callback.
         */
        private String localFilePath;

        @Override
        protected void onPostExecute(String s) {
            if (localFilePath == null) {
                Toast.makeText(activity,"保存失败",Toast.LENGTH_LONG).show();
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            // The screen's pixel width and height are passed to ImageUtil for decoding before the
            // image is displayed and saved.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            Bitmap bitmap =ImageUtil.decodeScaleImage(localFilePath, screenWidth, screenHeight);
            imag.setImageBitmap(bitmap);
            String fileName =System.currentTimeMillis()+".jpg";
            // The gallery copy is named by the current time in milliseconds, and the cache file is
            // left in place.
            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, fileName, "牙医助理");
            Toast.makeText(activity,"成功保存到相册",Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
