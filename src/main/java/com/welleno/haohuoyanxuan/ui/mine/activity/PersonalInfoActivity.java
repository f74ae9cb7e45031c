/*
 * Lets the logged-in user view and edit their profile: avatar, sex and birthday are edited here,
 * and nickname and name are edited in ModifyNickNameActivity. Choosing a new avatar first checks
 * camera and storage permissions, then opens an action sheet, then takes a photo or picks from the
 * gallery. The result goes through onActivityResult to doSendThread, which uploads imageFile. The
 * upload callback posts SAVE_IMAGE_SUCCESS to the handler, which shows the new image and saves it
 * to the profile at once. Sex and birthday picks stay in mSex and mBirthDay until the save button
 * sends them with mSaveFileUrl, and reloadKeepingPicks keeps them on screen when stored data is
 * reloaded.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BasePickerView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.network.ModUserInfoResponse;
import com.welleno.haohuoyanxuan.network.base.ZsOkHttpCallBack;
import com.welleno.haohuoyanxuan.network.base.ZsOkHttpUtils;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.permission.PermissionsChecker;
import com.welleno.haohuoyanxuan.utils.ImageUploadUtil;
import com.welleno.haohuoyanxuan.utils.ImageUtil;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;
import com.welleno.haohuoyanxuan.views.ActionSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang.StringUtils;

/**
 * 修改个人资料
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnSheetItemClickListener {
    private CircleImageView civ_head;
    private TextView tv_settting_birthday;
    /**
     * Labels for the action sheet, added in this order; onClick(int) treats which 1 as the camera
     * and 2 as the gallery.
     */
    private String[] items = new String[]{"拍照", "我的相册"};
    /**
     * TAKE_PHOTO and CHOOSE_PHOTO are request codes matched in onActivityResult;
     * SAVE_IMAGE_SUCCESS is a Handler message code, not a request code.
     */
    private final int TAKE_PHOTO = 1000;
    private final int CHOOSE_PHOTO = 2;
    private final int SAVE_IMAGE_SUCCESS = 3;
    /**
     * Upload source shared across calls: set before the camera starts so the result handler can
     * read it, or built from the gallery result, then sent by doSendThread.
     */
    private File imageFile;
    private String saveFileName = "";
    /**
     * Either the FileProvider URI the camera writes to or the URI returned by the gallery picker.
     */
    private Uri imageUri;
    /**
     * 接口返回的图片地址
     */
    private String mSaveFileUrl;
    /**
     * All three must be granted before the action sheet opens; if any is missing,
     * PermissionsActivity starts instead and that tap does not open the sheet.
     */
    static final String[] PERMISSIONS1 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecher;
    /**
     * Passed to PermissionsActivity; onActivityResult has no case for it, so its result falls to
     * the default branch.
     */
    private final int REQUEST_CODE = 998;
    private TimePickerView pvTime;
    /**
     * 选择时间
     */
    private String mBirthDay;
    /**
     * Index from the sex picker: 0 shows the first option and any other value shows the second,
     * both here and in initDataView.
     */
    private Integer mSex;
    private BasePickerView sexPickerView;
    private RelativeLayout rl_male;
    private TextView tv_sex;

    private void startPermissionsActivity1() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS1);
    }

    @Override
    protected void findViewByIDS() {
        // The date picker is built first; its callback writes tv_settting_birthday, which is
        // assigned on the next line, before any date can be picked.
        initTime();
        tv_settting_birthday = (TextView) findViewById(R.id.tv_settting_birthday);
        civ_head = (CircleImageView) findViewById(R.id.head);
        findViewById(R.id.rl_photo).setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_nick_name).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        tv_sex = (TextView) findViewsById(R.id.tv_settting_male);
        ((TextView) findViewById(R.id.top_tv_title)).setText("个人信息");
        findViewsById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current avatar URL, sex and birthday; on success it stores the
                // returned user and closes the screen, while fail and error leave the screen open
                // unchanged.
                RetrofitUtils.Return(RetrofitUtils.apiService().modUserInfo(mSaveFileUrl, mSex, mBirthDay), new BaseCallBack<ModUserInfoResponse>() {
                    @Override
                    public void success(ModUserInfoResponse modUserInfoResponse) {
                        MyApplication.getInstance().saveUserInfo(modUserInfoResponse.getUser());
                        finish();
                    }

                    @Override
                    public void fail(ModUserInfoResponse modUserInfoResponse) {

                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });
        sexPickerView = new BasePickerView().init(this).setData(new ArrayList<String>() {{
            add("男");
            add("女");
        }}).start(new BasePickerView.PickerListener() {
            @Override
            public void onPicked(int options, int options2, int options3) {
                // The first-column index becomes the sex code, so the first option is stored as 0
                // and the second as 1.
                mSex = options;
                tv_sex.setText(mSex == 0 ? "男" : "女");
            }

            @Override
            public void onCancel() {

            }
        });
        rl_male = (RelativeLayout) findViewsById(R.id.rl_male);
        rl_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPickerView.show();
            }
        });
    }

    /**
     * Returns null because the title text is set directly in findViewByIDS.
     */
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
        setContentView(R.layout.activity_personal_info);
    }

    /**
     * Runs on every onResume, so it reloads from the stored login user. A sex or birthday picked
     * but not yet saved is reset by each call; onResume and the avatar save put such picks back
     * afterwards.
     */
    private void initDataView() {
        // Fills the inherited loginuser field, which the handler also reads for the sex and
        // birthday it sends with a new avatar.
        loginuser = MyApplication.getInstance().readLoginUser();
        mSaveFileUrl = loginuser.getPicFullPath();
        mSex = loginuser.getSex();
        // A blank stored birthday becomes "" rather than null, so after the first call mBirthDay
        // is never null; reloadKeepingPicks relies on this as its loaded flag.
        mBirthDay = StringUtils.isNotBlank(loginuser.getBirthdayTime()) ? loginuser.getBirthdayTime() : "";
        Glide.with(this).load(mSaveFileUrl).into(civ_head);
        ((TextView) findViewsById(R.id.tv_settting_nick_name)).setText(loginuser.getNickname());
        ((TextView) findViewsById(R.id.tv_set_name)).setText(loginuser.getName());
        tv_sex.setText(mSex == 0 ? "男" : "女");
        tv_settting_birthday.setText(mBirthDay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photo://更换头像
                showActionSheetDialog(items);
                break;
            case R.id.rl_nick_name://修改昵称
                // No result is awaited; when this screen resumes, initDataView re-reads the stored
                // user, so the text fields show whatever was stored meanwhile.
                Intent i = new Intent(this, ModifyNickNameActivity.class);
                i.putExtra("type", 0);
                startActivity(i);
                break;
            case R.id.rl_name://修改姓名
                startActivity(new Intent(this, ModifyNickNameActivity.class).putExtra("type", ModifyNickNameActivity.USER_NAME));
                break;
            case R.id.rl_birthday://选择生日
                pvTime.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // Any result other than RESULT_CANCELED is treated as a picked image.
                if (resultCode != RESULT_CANCELED) {
                    imageUri = data.getData();
                    // Builds the upload file from the gallery URI, sized against getVmWidth and
                    // getVmHeight; a null result shows a toast and uploads nothing.
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空2");
                    } else {
                        doSendThread();//发送消息
                    }
                }
                break;
            case TAKE_PHOTO:
                if (resultCode != RESULT_CANCELED) {
                    // The same version split as onClick(int): up to 23 the photo went to a file
                    // from ImageUploadUtil and is reprocessed here, and a null result means it is
                    // not uploaded. Above 23, the file written by startCamera is uploaded as is.
                    if (android.os.Build.VERSION.SDK_INT <= 23) {
                        imageFile = ImageUtil.paizhaocreateImagefile(PersonalInfoActivity.this, imageFile);
                        if (imageFile == null) {
                            ToastUtils.shortToast(PersonalInfoActivity.this, "图片太大无法上传");
                        } else {
                            doSendThread();//发送消息
                        }
                    } else {
                        doSendThread();//发送消息
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created with the default constructor during activity construction, so it runs on the main
     * thread's looper; the upload callback hands off here before touching views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_IMAGE_SUCCESS:
                    Glide.with((Context) mContext).load(mSaveFileUrl).into(civ_head);
                    // Sends the stored sex and birthday rather than mSex and mBirthDay, so unsaved
                    // picks are not saved with the avatar; reloadKeepingPicks then puts them back
                    // on screen.
                    RetrofitUtils.Return(RetrofitUtils.apiService().modUserInfo(mSaveFileUrl, loginuser.getSex(), loginuser.getBirthdayTime()), new BaseCallBack<ModUserInfoResponse>() {
                        @Override
                        public void success(ModUserInfoResponse modUserInfoResponse) {
                            ToastUtils.shortToast(getApplication(), "修改成功");
                            MyApplication.getInstance().saveUserInfo(modUserInfoResponse.getUser());
                            // Re-reads the user just saved, then puts back a sex or birthday
                            // picked but not yet saved.
                            reloadKeepingPicks();
                        }

                        @Override
                        public void fail(ModUserInfoResponse modUserInfoResponse) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                    break;
            }
        }
    };

    /**
     * 上传头像
     */
    public void doSendThread() {
        HashMap<String, File> map = new HashMap<String, File>();
        // The multipart field name the upload endpoint reads the image from.
        map.put("file", imageFile);
        ZsOkHttpUtils.upFileLoad("http://upload.example/ajaxfileupload", map, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                saveFileName = result.getString("saveName");
                // The returned url becomes mSaveFileUrl, which both the handler and the save
                // button send to modUserInfo.
                mSaveFileUrl = result.getString("url");
                Log.i("test", mSaveFileUrl);
                Message msg = new Message();
                msg.what = SAVE_IMAGE_SUCCESS;
                // Posts through the handler instead of updating the avatar view here.
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown; mSaveFileUrl keeps its previous value.
                ToastUtils.shortToast(PersonalInfoActivity.this, e.getMessage());
            }
        });
    }

    protected void showActionSheetDialog(String[] items) {
        // A new checker is made on every tap, so permissions are checked again each time.
        mPermissionsChecher = new PermissionsChecker(this);
        if (mPermissionsChecher.lacksPermissions(PERMISSIONS1)) {
            startPermissionsActivity1();
        } else {
            ActionSheet actionSheet = new ActionSheet(this).builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true);
            for (int i = 0; i < items.length; i++) {
                actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,
                        this);
            }
            actionSheet.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored user on every resume, including the return from the nickname and name
        // screens.
        reloadKeepingPicks();
    }

    /** Reloads the stored user and, once the screen has loaded, puts back unsaved picks. */
    private void reloadKeepingPicks() {
        // mBirthDay is null only before the first initDataView. On the first resume, loaded is
        // false and the stored values are kept. On a later resume after the user picked sex 1
        // without saving, loaded is true, so sex 1 and the picked birthday replace the stored
        // ones. The avatar URL is not restored and always comes from the store.
        boolean loaded = mBirthDay != null;
        Integer sex = mSex;
        String birthDay = mBirthDay;
        initDataView();
        if (loaded) {
            mSex = sex;
            mBirthDay = birthDay;
            tv_sex.setText(mSex == 0 ? "男" : "女");
            tv_settting_birthday.setText(mBirthDay);
        }
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case 1://拍照
                // Above API 23 the photo goes through startCamera and a FileProvider URI;
                // otherwise ImageUploadUtil creates the file and builds the capture intent.
                if (android.os.Build.VERSION.SDK_INT > 23) {
                    startCamera();
                } else {
                    imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName());
                    Intent intentImageCapture = ImageUploadUtil.intentImageCapture(imageFile);
                    startActivityForResult(intentImageCapture, TAKE_PHOTO);
                }
                break;
            case 2://相册
                Intent intentChooseImg = ImageUtil.intentChooseImg();
                startActivityForResult(intentChooseImg, CHOOSE_PHOTO);
                break;
        }
    }

    /**
     * 打开相机，图片保存在外部存储的images目录下
     */
    private void startCamera() {
        // Every capture uses the same fixed file name in this folder, so each new photo overwrites
        // the previous one.
        File imagePath = new File(Environment.getExternalStorageDirectory(), "images");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        imageFile = new File(imagePath, "test.jpg");
        // A content URI lets the camera app write the file; the authority must match a
        // FileProvider declared in the manifest.
        imageUri = FileProvider.getUriForFile(this, "com.welleno.haohuoyanxuan", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 21 the grant flag on the intent covers the output URI; on 16 to 20 the URI is
        // put in ClipData so the flag applies to it; below that each matching camera package is
        // granted write access one by one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ClipData clip = ClipData.newUri(getContentResolver(), "A photo", imageUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void initTime() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last month of the range's
        // end years; the picker shows only year, month and day columns.
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Formats as yyyy-MM-dd; this string is shown and later sent unchanged by the save
                // button.
                String str = sdf.format(date);
                tv_settting_birthday.setText(str);
                mBirthDay = str;
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("选择时间")
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .build();
    }
}
