/*
 * Runs the real-name verification screen: it loads the user's existing verification record, fills
 * the name, ID number, card type, country and up to six photo slots, and locks or unlocks editing
 * based on the review state. Tapping a slot checks permissions, then offers the camera or the
 * album. The chosen image is uploaded at once, and the server's save name is stored for that slot.
 * Four parallel lists indexed 0 to 5 tie each slot's placeholder, image view, local file and save
 * name together. The 1-based upPosition carries the slot from choosePic to onActivityResult, and
 * uploadTimes counts in-flight uploads so submission waits for them.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BasePickerView;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.constant.Constants;
import com.welleno.haohuoyanxuan.network.InfoResponse;
import com.welleno.haohuoyanxuan.network.ReviewResponse;
import com.welleno.haohuoyanxuan.network.UpLoadImageInfo;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.permission.PermissionsChecker;
import com.welleno.haohuoyanxuan.utils.ImageUploadUtil;
import com.welleno.haohuoyanxuan.utils.ImageUtil;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;
import com.welleno.haohuoyanxuan.views.ActionSheet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

/**
 * 实名认证
 */

public class AuthenticationActivity extends BaseActivity {
    /**
     * Each placeholder layout covers its image view. Making it INVISIBLE reveals the photo and
     * also stops the slot from receiving taps, since invisible views get no touch events.
     */
    private RelativeLayout rl_upImageView1, rl_upImageView2, rl_upImageView3, rl_upImageView4, rl_upImageView5, rl_upImageView6;
    private ImageView iv_pic1, iv_pic2, iv_pic3, iv_pic4, iv_pic5, iv_pic6;
    private TextView tv_confirm, tv_remark, tv_tips, tv_country;
    private EditText et_name, et_number, et_codeName;
    private LinearLayout ll_tips, ll_country, ll_pic2, ll_pic3;
    /**
     * Slot numbers are 1-based. They are passed to choosePic, stored in upPosition and reduced by
     * one to index the parallel lists, so PIC_3 maps to index 2.
     */
    private final int PIC_LEFT = 1;
    private final int PIC_RIGHT = 2;
    private final int PIC_3 = 3;
    private final int PIC_4 = 4;
    private final int PIC_5 = 5;
    private final int PIC_6 = 6;
    /**
     * These are compared with getState() of the loaded review record in getData to pick waiting,
     * passed or refused handling.
     */
    private final int STATE_WAIT = 0, STATE_PASS = 1, STATE_REF = 2;
    /**
     * The item order matters: the sheet's click handler treats which == 1 as the camera and which
     * == 2 as the album.
     */
    private String[] items = new String[]{"拍照", "我的相册"};
    private final int TAKE_PHOTO = 1;//启动相机标识
    private final int CHOOSE_PHOTO = 2;//启动相册标识
    private final int SAVE_IMAGE_SUCCESS = 3;//保存照片成功标识
    /**
     * These fields are never assigned. initArrays copies their initial null values, so all six
     * slots start with no save name.
     */
    private String imageUrl1, imageUrl2, imageUrl3, imageUrl4, imageUrl5, imageUrl6;
    private Uri imageUri;//图片路径
    private boolean upLoading = false;//是否在上传图片
    private Integer chooseType = TAKE_PHOTO;//选择照片方式，默认是拍照
    private BasePickerView pickerView;//国家选择器
    private File imageFile;//上传的照片文件
    private int upPosition;
    private volatile Integer uploadTimes = 0;//正在上传的图片数
    /**
     * Parallel lists: index i in each refers to slot i + 1. imageUrls holds server save names, and
     * those are what the submit request sends, not local paths.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<RelativeLayout> imageRls = new ArrayList<>();
    ArrayList<ImageView> images = new ArrayList<>();
    ArrayList<File> files = new ArrayList<>();
    private File imageFile1, imageFile2, imageFile3, imageFile4, imageFile5, imageFile6;
    //是否可编辑
    private boolean canEdit = true;
    /**
     * Upload subscriptions are collected here so onDestroy can dispose any that are still running.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();


    @Override
    protected void findViewByIDS() {
        rl_upImageView1 = (RelativeLayout) findViewsById(R.id.rl_upImageView1);
        rl_upImageView2 = (RelativeLayout) findViewsById(R.id.rl_upImageView2);
        rl_upImageView3 = (RelativeLayout) findViewsById(R.id.rl_upImageView3);
        rl_upImageView4 = (RelativeLayout) findViewsById(R.id.rl_upImageView4);
        rl_upImageView5 = (RelativeLayout) findViewsById(R.id.rl_upImageView5);
        rl_upImageView6 = (RelativeLayout) findViewsById(R.id.rl_upImageView6);
        iv_pic1 = (ImageView) findViewsById(R.id.iv_pic1);
        iv_pic2 = (ImageView) findViewsById(R.id.iv_pic2);
        iv_pic3 = (ImageView) findViewsById(R.id.iv_pic3);
        iv_pic4 = (ImageView) findViewsById(R.id.iv_pic4);
        iv_pic5 = (ImageView) findViewsById(R.id.iv_pic5);
        iv_pic6 = (ImageView) findViewsById(R.id.iv_pic6);
        tv_confirm = (TextView) findViewsById(R.id.tv_confirm);
        et_name = (EditText) findViewsById(R.id.et_name);
        et_number = (EditText) findViewsById(R.id.et_code);
        tv_tips = (TextView) findViewsById(R.id.tv_tips);
        ll_tips = (LinearLayout) findViewsById(R.id.ll_tips);
        tv_remark = (TextView) findViewsById(R.id.tv_remark);
        ll_country = (LinearLayout) findViewsById(R.id.ll_country);
        tv_country = (TextView) findViewsById(R.id.tv_country);
        et_codeName = (EditText) findViewsById(R.id.et_codeName);
        ll_pic2 = (LinearLayout) findViewsById(R.id.ll_pic2);
        ll_pic3 = (LinearLayout) findViewsById(R.id.ll_pic3);
    }

    @Override
    protected String titleName() {
        return "实名认证";
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // initArrays must run before getData, because the load callback writes into imageUrls with
        // set(index, ...), which would throw on an empty list.
        initArrays();
        getData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending uploads so their callbacks no longer update views after the
        // screen is gone.
        uploadDisposables.clear();
        super.onDestroy();
    }

    /**
     * Seeds every list with exactly six entries in slot order. All later code uses set and get by
     * index, never add, so the lists keep that size.
     */
    private void initArrays() {
        imageUrls.add(imageUrl1);
        imageUrls.add(imageUrl2);
        imageUrls.add(imageUrl3);
        imageUrls.add(imageUrl4);
        imageUrls.add(imageUrl5);
        imageUrls.add(imageUrl6);
        imageRls.add(rl_upImageView1);
        imageRls.add(rl_upImageView2);
        imageRls.add(rl_upImageView3);
        imageRls.add(rl_upImageView4);
        imageRls.add(rl_upImageView5);
        imageRls.add(rl_upImageView6);
        files.add(imageFile1);
        files.add(imageFile2);
        files.add(imageFile3);
        files.add(imageFile4);
        files.add(imageFile5);
        files.add(imageFile6);
        images.add(iv_pic1);
        images.add(iv_pic2);
        images.add(iv_pic3);
        images.add(iv_pic4);
        images.add(iv_pic5);
        images.add(iv_pic6);
    }

    private void getData() {

        // The server's record decides what is shown. The loading overlay is hidden on every path:
        // empty record, loaded record, fail and error.
        RetrofitUtils.Return(RetrofitUtils.apiService().Info(), new BaseCallBack<InfoResponse>() {
            @Override
            public void success(InfoResponse infoResponse) {
                // A null record means nothing was submitted yet. The form stays empty and
                // editable, and no tip is shown.
                if (infoResponse.getIdCardReviewed() == null) {
                    ll_tips.setVisibility(View.GONE);
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                } else {
                    if (StringUtils.isNotBlank(infoResponse.getIdCardReviewed().getRemark())) {
                        tv_remark.setText("备注:" + infoResponse.getIdCardReviewed().getRemark());
                    }
                    et_name.setText(infoResponse.getIdCardReviewed().getName());
                    et_number.setText(infoResponse.getIdCardReviewed().getIdCard());
                    // Country 1 means "other": otherPic is a comma-separated list filled into
                    // slots in order. For example, "a.jpg,b.jpg" sets slots 0 and 1, and slots 2
                    // to 5 stay null.
                    if (infoResponse.getIdCardReviewed().getCountry() == 1) {
                        String[] pics = infoResponse.getIdCardReviewed().getOtherPic().split(",");
                        for (int i = 0; i < pics.length; i++) {
                            imageUrls.set(i, pics[i]);
                        }
                        ll_pic2.setVisibility(View.VISIBLE);
                        ll_pic3.setVisibility(View.VISIBLE);
                        tv_country.setText("其他");
                    } else {
                        // Country 0 (China) uses exactly two images, the front picture in slot 0
                        // and the admin picture in slot 1.
                        imageUrls.set(0, infoResponse.getIdCardReviewed().getFrontPic());
                        imageUrls.set(1, infoResponse.getIdCardReviewed().getAdminPic());
                        tv_country.setText("中国");
                    }
                    // Blank entries are skipped. Each filled slot loads its image from the base
                    // URL plus the save name and hides its placeholder.
                    for (int i = 0; i < imageUrls.size(); i++) {
                        if (StringUtils.isNotBlank(imageUrls.get(i))) {
                            Glide.with(AuthenticationActivity.this).load(Constants.BaseImageUrl + imageUrls.get(i)).into(images.get(i));
                            imageRls.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                    et_codeName.setText(infoResponse.getIdCardReviewed().getCardType());
                    ll_tips.setVisibility(View.VISIBLE);
                    // While waiting for review, the fields and the photo and country taps are
                    // locked and submit is hidden.
                    if (infoResponse.getIdCardReviewed().getState() == STATE_WAIT) {
                        tv_tips.setText("认证等待审核");
                        et_number.setFocusable(false);
                        et_name.setFocusable(false);
                        et_codeName.setEnabled(false);
                        canEdit = false;
                        tv_confirm.setVisibility(View.GONE);
                    } else if (infoResponse.getIdCardReviewed().getState() == STATE_PASS) {
                        tv_tips.setText("认证通过");
                        tv_confirm.setVisibility(View.GONE);
                        ll_tips.setVisibility(View.GONE);
                        et_codeName.setEnabled(false);
                        et_number.setFocusable(false);
                        et_name.setFocusable(false);
                        canEdit = false;
                    } else if (infoResponse.getIdCardReviewed().getState() == STATE_REF) {
                        tv_tips.setText("认证失败，重新编辑认证");
                        canEdit = true;
                        if (infoResponse.getIdCardReviewed().getCountry() == 0) {
                            imageRls.get(0).setVisibility(View.VISIBLE);
                            imageRls.get(1).setVisibility(View.VISIBLE);
                        } else {
                            imageRls.get(0).setVisibility(View.VISIBLE);
                            imageRls.get(1).setVisibility(View.VISIBLE);
                            imageRls.get(2).setVisibility(View.VISIBLE);
                            imageRls.get(3).setVisibility(View.VISIBLE);
                            imageRls.get(4).setVisibility(View.VISIBLE);
                            imageRls.get(5).setVisibility(View.VISIBLE);
                        }
                    }
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(InfoResponse infoResponse) {
                // If loading fails, editing is locked and submit is hidden, so an unknown record
                // can't be overwritten blindly.
                findViewsById(R.id.loading).setVisibility(View.GONE);
                canEdit = false;
                tv_confirm.setVisibility(View.GONE);
                ToastsKt.toast(MyApplication.getInstance(), "认证信息加载失败");
            }

            @Override
            public void error(String msg) {
                // A network error gets the same lockdown as a failed response.
                findViewsById(R.id.loading).setVisibility(View.GONE);
                canEdit = false;
                tv_confirm.setVisibility(View.GONE);
                ToastsKt.toast(MyApplication.getInstance(), "认证信息加载失败");
            }
        });
    }

    private void initView() {
        // Each slot passes its own 1-based number to choosePic. Taps are ignored while canEdit is
        // false.
        rl_upImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canEdit)
                    choosePic(PIC_LEFT);
            }
        });
        rl_upImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canEdit)
                    choosePic(PIC_RIGHT);
            }
        });
        rl_upImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canEdit)
                    choosePic(PIC_3);
            }
        });
        rl_upImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canEdit)
                    choosePic(PIC_4);
            }
        });
        rl_upImageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canEdit)
                    choosePic(PIC_5);
            }
        });
        rl_upImageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canEdit)
                    choosePic(PIC_6);
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's background colour acts as its enabled flag: only themeColor allows
                // a submit, and the request sets it to gray. This relies on the background being a
                // ColorDrawable.
                if (((ColorDrawable) tv_confirm.getBackground()).getColor() == getResources().getColor(R.color.themeColor)) {
                    String name = et_name.getText().toString();
                    String code = et_number.getText().toString();
                    // The country code comes from the displayed text, not the picker index: "中国"
                    // gives 0, anything else gives 1.
                    Integer country = tv_country.getText().toString().equals("中国") ? 0 : 1;
                    String cartType = et_codeName.getText().toString();
                    String otherPic = "";
                    // Submitting is refused while any upload is in flight, because imageUrls would
                    // not yet hold that slot's save name.
                    if (uploadTimes!=0){
                        ToastsKt.toast(MyApplication.getInstance(), "图片正在上传，请稍候");
                    }else if (StringUtils.isBlank(cartType)) {
                        ToastsKt.toast(MyApplication.getInstance(), "请先输入证件名称");
                    } else {
                        if (country == 0) {
                            if (StringUtils.isBlank(imageUrls.get(0))) {
                                ToastsKt.toast(MyApplication.getInstance(), "请先上传图片");
                                return;
                            }
                            if (StringUtils.isBlank(imageUrls.get(1))) {
                                ToastsKt.toast(MyApplication.getInstance(), "请先上传图片");
                                return;
                            }
                        } else {
                            ArrayList<String> otherImages = new ArrayList<>();
                            // For "other", the non-blank save names of all six slots are collected
                            // in slot order. For example, slots 0, 2 and 3 holding a, b and c give
                            // otherPic "a,b,c". Fewer than two names blocks the submit.
                            for (int i = 0; i < 6; i++) {
                                if (StringUtils.isNotBlank(imageUrls.get(i))) {
                                    otherImages.add(imageUrls.get(i));
                                }
                            }
                            if (otherImages.size() < 2) {
                                ToastsKt.toast(MyApplication.getInstance(), "至少上传2张图片");
                                return;
                            }
                            otherPic = StringUtils.join(otherImages, ",");
                        }
                        // The button turns gray before the request so repeat taps fail the colour
                        // check. Success closes the screen, while fail and error restore
                        // themeColor so the user can retry.
                        tv_confirm.setBackgroundColor(getResources().getColor(R.color.colorGray));
                        // China sends the front and admin save names with an empty otherPic. Other
                        // countries send empty front and admin values and the joined otherPic.
                        RetrofitUtils.Return(RetrofitUtils.apiService().Review(code, name, country == 0 ? imageUrls.get(0) : "", country == 0 ? imageUrls.get(1) : "", country, cartType, country != 0 ? otherPic : ""), new BaseCallBack<ReviewResponse>() {
                            @Override
                            public void success(ReviewResponse reviewResponse) {
                                ToastsKt.toast(MyApplication.getInstance(), "提交成功");
                                finish();
                            }

                            @Override
                            public void fail(ReviewResponse reviewResponse) {
                                // A rejected submit shows the server's info message and re-enables
                                // the button.
                                ToastsKt.toast(MyApplication.getInstance(), reviewResponse.getInfo());
                                tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));

                            }

                            @Override
                            public void error(String msg) {
                                tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                            }
                        });
                    }
                }
            }
        });
        initSelectCountry();
    }

    /**
     * 选择图片
     */
    private void choosePic(int position) {
        // upPosition is saved before the permission check. If permissions are missing, the
        // permissions screen opens with request code 999 and no sheet is shown, so the user taps
        // the slot again afterwards.
        upPosition = position;
        PermissionsChecker mChecker = new PermissionsChecker(this);
        // 缺少权限时, 进入权限配置页面
        if (mChecker.lacksPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionsActivity.startActivityForResult(this, 999, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            chooseType = position;
            showActionSheetDialog();
        }
    }

    private void initSelectCountry() {
        // The picker offers two options, and the index chosen in onPicked maps directly to them.
        pickerView = new BasePickerView()
                .init(this)
                .setData(new ArrayList<String>() {{
                    add("中国");
                    add("其他");
                }})
                .start(new BasePickerView.PickerListener() {
                    @Override
                    public void onPicked(int options1, int options2, int options3) {
                        // Index 0 (China) forces the card type to the ID card text, disables
                        // editing it and hides the extra photo rows. The other option clears the
                        // card type for free entry and shows the rows.
                        if (options1 == 0) {
                            tv_country.setText("中国");
                            et_codeName.setText("身份证");
                            et_codeName.setEnabled(false);
                            ll_pic2.setVisibility(View.GONE);
                            ll_pic3.setVisibility(View.GONE);
                        } else {
                            tv_country.setText("其他");
                            et_codeName.setText("");
                            et_codeName.setEnabled(true);
                            ll_pic2.setVisibility(View.VISIBLE);
                            ll_pic3.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });


        // The country picker opens only while canEdit is true.
        ll_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canEdit)
                    pickerView.show();
            }
        });
    }

    /**
     * Builds a two-item sheet from items. Both choices start an activity whose result comes back
     * to onActivityResult.
     */
    public void showActionSheetDialog() {
        ActionSheet actionSheet = new ActionSheet(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < items.length; i++) {
            actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,
                    new ActionSheet.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    //7.0 以上
                                    if (Build.VERSION.SDK_INT > 23) {
                                        startCamera();
                                    } else {
                                        imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName(new Date().toString()));
                                        Intent intentCamera = ImageUploadUtil.intentImageCapture(imageFile);
                                        startActivityForResult(intentCamera, 1000);
                                    }
                                    break;
                                case 2:
                                    // The album result comes back under CHOOSE_PHOTO, and its
                                    // image is read from the returned URI.
                                    Intent i = ImageUtil.intentChooseImg();
                                    startActivityForResult(i, CHOOSE_PHOTO);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        actionSheet.show();
    }

    /**
     * Prepares an images directory on external storage and a .jpg file there named from the
     * current Date text. It then asks a camera app to write the photo into it through a content
     * URI.
     */
    private void startCamera() {
        File imagePath = new File(Environment.getExternalStorageDirectory(), "images");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }

        imageFile = new File(imagePath, new Date().toString() + ".jpg");

        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        imageUri = FileProvider.getUriForFile(this, "com.welleno.haohuoyanxuan", imageFile);


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From API 21 the flag on the intent grants the camera write access to the URI. API 16 to
        // 20 also needs the URI in ClipData for the flag to apply. Below that, each matching
        // camera package is granted access explicitly.
        if (Build.VERSION.SDK_INT >= 21) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= 16) {
            ClipData clip =
                    ClipData.newUri(getContentResolver(), "A photo", imageUri);

            intent.setClipData(clip);
            intent.addFlags
                    (Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList =
                    getPackageManager()
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to the URI and the result intent
        // may carry no data, so the photo is read back from imageFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1000);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                if (resultCode == 0) {
                    return;
                } else {
                    imageUri = data.getData();
                    // Turns the picked content URI into a local file, passing getVmWidth() and
                    // getVmHeight(). A null result stops here with a toast, and no upload starts.
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空");
                        return;
                    }
                    break;
                }
            case 1000:
                if (resultCode == 0) {
                    return;
                } else {
                    // On API 23 and below, the captured file is run through
                    // paizhaocreateImagefile, and a null result is reported as too large. On newer
                    // versions the file written by startCamera is used as it is.
                    if (Build.VERSION.SDK_INT <= 23) {
                        imageFile = ImageUtil.paizhaocreateImagefile(this, imageFile);
                        if (imageFile == null) {
                            ToastUtils.shortToast(this, "图片太大无法上传");
                            return;
                        }
                    }
                    break;
                }
            default:
                break;

        }
        // Only album and camera results reach the upload. The permission result (999) and any
        // other code fall through without touching a slot.
        if (requestCode == 1000 || requestCode == CHOOSE_PHOTO) {
            // The slot is copied into a final local because upPosition can change if another slot
            // is picked before this upload returns.
            final int tempPosition = upPosition;
            files.set(tempPosition - 1, imageFile);
            Glide.with(this).load(files.get(tempPosition - 1)).into(images.get(tempPosition - 1));
            imageRls.get(tempPosition - 1).setVisibility(View.INVISIBLE);
            upLoading = true;
            uploadTimes++;
            // The local file is previewed and its placeholder hidden at once. The counter goes up
            // and the loading overlay is shown until every pending upload has finished.
            findViewsById(R.id.loading).setVisibility(View.VISIBLE);
            // The upload runs on the IO scheduler and its results arrive on the main thread, so
            // the lists, views and counter are only changed there.
            RetrofitUtils.apiService().upLoad(RetrofitUtils.getFile(imageFile)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UpLoadImageInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                    uploadDisposables.add(d);
                }

                @Override
                public void onNext(UpLoadImageInfo upLoadImageInfo) {
                    // The server's save name becomes the slot's submitted value. With two uploads
                    // pending the counter goes 2 to 1 to 0, and the overlay hides only at 0.
                    imageUrls.set(tempPosition - 1, upLoadImageInfo.getSaveName());
                    uploadTimes--;
                    if (uploadTimes == 0) {
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }
                    upLoading = false;
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the slot is cleared so it can be picked again, and the counter,
                    // the spinner and upLoading are updated.
                    ToastsKt.toast(MyApplication.getInstance(), "图片上传失败");
                    // Setting the save name to null makes submit validation treat the slot as
                    // empty.
                    imageUrls.set(tempPosition - 1, null);
                    images.get(tempPosition - 1).setImageDrawable(null);
                    imageRls.get(tempPosition - 1).setVisibility(View.VISIBLE);
                    uploadTimes--;
                    if (uploadTimes == 0) {
                        findViewsById(R.id.loading).setVisibility(View.GONE);
                    }
                    upLoading = false;
                }

                @Override
                public void onComplete() {
                }
            });

        }

    }
}
