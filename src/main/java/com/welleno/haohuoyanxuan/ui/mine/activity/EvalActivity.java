/*
 * Lets the user rate and review each product of one order, then submits all reviews in one
 * request. getData appends the order's items to the list the outer adapter already shows. For each
 * item it also adds a picture list that starts with only an Integer 0 placeholder. Each outer row
 * binds a star rating, a remark field and a four-column picture grid to its item. Tapping the
 * placeholder stores the row in selectId and opens a camera-or-album sheet; onActivityResult then
 * uploads the chosen file and inserts the returned save name into that row's picture list. The
 * confirm button copies those names into the items before posting them.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderItem;
import com.welleno.haohuoyanxuan.constant.Constants;
import com.welleno.haohuoyanxuan.network.OrderDetailResponse;
import com.welleno.haohuoyanxuan.network.UpLoadImageInfo;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.permission.PermissionsChecker;
import com.welleno.haohuoyanxuan.utils.ImageUploadUtil;
import com.welleno.haohuoyanxuan.utils.ImageUtil;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;
import com.welleno.haohuoyanxuan.views.ActionSheet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

public class EvalActivity extends BaseActivity implements ActionSheet.OnSheetItemClickListener {

    private RecyclerView recyclerView;
    private RecyclerView rv_pic;

    /**
     * Sheet labels for the camera and the album, added in this order by showActionSheetDialog.
     */
    private String[] items = new String[]{"拍照", "我的相册"};
    /**
     * onClick(int) compares the sheet's reported choice with these values. The request codes
     * actually sent are 1000 for the camera and 2 for the album.
     */
    private final int TAKE_PHOTO = 1;            //是否是拍照
    private final int CHOOSE_PHOTO = 2;          //是否是调用图库
    private final int SAVE_IMAGE_SUCCESS = 3;      //图片保存成功
    private String saveFileName = "";
    /**
     * The file that gets uploaded. onClick or startCamera sets it before the camera launches, and
     * onActivityResult may replace it with a processed file.
     */
    private File imageFile;
    private Uri imageUri;


    private BaseAdapter<OrderItem> adapter;
    private TextView tv_confirm;
    /**
     * Order id read from the "id" extra, 0 when absent, and sent to queryOrderDetail.
     */
    private int id;
    private int ratingCount = 5;
    /**
     * Holds pending upload subscriptions so onDestroy can dispose of them together.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();

    @Override
    protected void findViewByIDS() {
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        tv_confirm = (TextView) findViewsById(R.id.tv_confirm);
    }

    @Override
    protected String titleName() {
        return "评价";
    }

    @Override
    protected void getIntent(Intent intent) {
        id = intent.getIntExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eval);
        // initView must run before getData, because it builds the adapter over
        // mOrderDetailResponse's item list, which the success callback later fills and refreshes.
        // It also uses tv_confirm and recyclerView, so findViewByIDS must already have assigned
        // them.
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops an upload that finishes after the activity is gone from writing
        // into picData and calling notifyDataSetChanged.
        uploadDisposables.clear();
        super.onDestroy();
    }

    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryOrderDetail(id), new BaseCallBack<OrderDetailResponse>() {
            @Override
            public void success(OrderDetailResponse response) {
                // Items are appended to the same list object the adapter was built with, so
                // notifyDataSetChanged is enough to show them.
                mOrderDetailResponse.getItems().addAll(response.getItems());
                int size = mOrderDetailResponse.getItems().size();
                // Adds one picture list per item, in item order, so picData index i belongs to
                // item i. For example, 3 items give three lists, each holding just [0].
                for (int i = 0; i < size; i++) {
                    // The Integer 0 is the add-photo placeholder; every non-Integer entry is an
                    // uploaded file's save name.
                    picData.add(new ArrayList() {
                        {
                            add(Integer.valueOf(0));
                        }
                    });
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The loading view is hidden on success or error; on fail it stays visible.
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(OrderDetailResponse response) {
                ToastsKt.toast(MyApplication.getInstance(), response.getInfo());
            }

            @Override
            public void error(String message) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
                ToastUtils.shortToast(EvalActivity.this, message);
            }
        });
    }


    RatingBar ratingBar;
    /**
     * Only its size is read, as the name part passed to ImageUploadUtil.createImageName.
     */
    private ArrayList picList = new ArrayList<>();
    /**
     * Holds the order's items: the outer adapter displays its list, the rows write ratings and
     * remarks into those items, and the confirm button posts the same list.
     */
    private OrderDetailResponse mOrderDetailResponse = new OrderDetailResponse();

    private void initView() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item's preview lists are rebuilt from scratch on every tap, so repeated
                // taps do not duplicate names. Items are indexed by the picData index, which
                // relies on getData having added one picture list per item.
                for (int i = 0; i < picData.size(); i++) {
                    int picSize = picData.get(i).size();
                    mOrderDetailResponse.getItems().get(i).getPreviewImage().clear();
                    mOrderDetailResponse.getItems().get(i).getPreviewImageUrl().clear();
                    for (int j = 0; j < picSize; j++) {
                        // Integer entries are placeholders and are skipped. For example, ["a.jpg",
                        // 0] yields previewImage ["a.jpg"] and previewImageUrl [BaseImageUrl +
                        // "a.jpg"].
                        if (!(picData.get(i).get(j) instanceof Integer)) {
                            mOrderDetailResponse.getItems().get(i).getPreviewImage().add((String) picData.get(i).get(j));
                            mOrderDetailResponse.getItems().get(i).getPreviewImageUrl().add(Constants.BaseImageUrl + picData.get(i).get(j));
                        }
                    }
                }
                // Posts the whole item list as the request body. Success thanks the user and
                // closes the screen; fail or error only show a toast, so the user can tap again.
                RetrofitUtils.Return(RetrofitUtils.apiService().SaveEvaluate(RetrofitUtils.createBody(mOrderDetailResponse.getItems())), new BaseCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        ToastsKt.toast(MyApplication.getContext(), "感谢你的评价~");
                        finish();
                    }

                    @Override
                    public void fail(BaseResponse response) {
                        ToastUtils.shortToast(EvalActivity.this, response.getInfo());
                    }

                    @Override
                    public void error(String message) {
                        ToastUtils.shortToast(EvalActivity.this, message);
                    }
                });
            }
        });
        adapter = new BaseAdapter<OrderItem>(EvalActivity.this, R.layout.item_eval, mOrderDetailResponse.getItems()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, OrderItem orderItem) {
                // Holders are kept out of the recycle pool, so the listeners attached below, which
                // capture this row's orderItem, are not left on a view that is later bound to
                // another item.
                holder.setIsRecyclable(false);
                holder.pic(R.id.iv_productPic, orderItem.getProductPic());
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.start);
                // The item's rate is unboxed with intValue, so it must be non-null when the row
                // binds.
                ratingBar.setStar(orderItem.getEvaluateRate().intValue());
                ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float ratingCount) {
                        // The cast drops any fraction, so 3.5 is stored as 3.
                        orderItem.setEvaluateRate((int) ratingCount);
                    }
                });
                EditText remark = (EditText) holder.getView(R.id.et_text);
                remark.setText(orderItem.getEvaluateRemark());
                remark.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit is written straight into the item, so the confirm button
                        // sends whatever the field holds at that moment.
                        orderItem.setEvaluateRemark(s.toString());
                    }
                });
                RecyclerView rv_pic = (RecyclerView) holder.getView(R.id.recyclerView);
                // The grid shows the picture list at the outer row's position, so uploads and
                // deletions for this row change the matching item's list.
                rv_pic.setAdapter(new BaseAdapter(getContext(), R.layout.item_apply_pic, picData.get(position)) {
                    @Override
                    public void convert(@NotNull ViewHolder holder, int innerPosition, Object item) {
                        // Integer entries render as the add-photo button with no delete icon;
                        // other entries are save names loaded from BaseImageUrl.
                        if (item instanceof Integer) {
                            holder.getView(R.id.iv_del).setVisibility(View.GONE);
                            Glide.with(EvalActivity.this)
                                    .load(R.drawable.btn_photo)
                                    .into((ImageView) holder.getView(R.id.iv_productPic));
                            holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PermissionsChecker mPermissionsChecker = new PermissionsChecker(getContext());
                                    // If the camera or either storage permission is missing, the
                                    // permission screen opens with request code 999.
                                    // onActivityResult does not match 999, so the sheet opens only
                                    // on a later tap once the permissions are granted.
                                    if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        PermissionsActivity.startActivityForResult(EvalActivity.this, 999, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    } else {
                                        // Records which outer row the next upload belongs to;
                                        // onActivityResult reads it.
                                        selectId = position;
                                        showActionSheetDialog();
                                    }
                                }
                            });
                        } else {
                            holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                            Glide.with(EvalActivity.this)
                                    .load(Constants.BaseImageUrl + item.toString())
                                    .into((ImageView) holder.getView(R.id.iv_productPic));
                            holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Index 6 holds a picture only when the list is full at seven
                                    // pictures with no placeholder, so deleting it turns that slot
                                    // back into the placeholder in place.
                                    if (innerPosition == 6) {
                                        getInfoList().set(6, 0);
                                    } else {
                                        // Removing from a full list leaves no placeholder, so one
                                        // is appended. Deleting index 2 from seven pictures gives
                                        // six pictures plus 0; in [a, b, 0] the last entry is
                                        // already 0, so nothing is added.
                                        getInfoList().remove(innerPosition);
                                        if (!(getInfoList().get(getInfoList().size() - 1) instanceof Integer)) {
                                            getInfoList().add(0);
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });

                // Four columns, with vertical scrolling turned off so the grid does not scroll
                // inside the outer list.
                rv_pic.setLayoutManager(new GridLayoutManager(EvalActivity.this, 4) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each label is added with this activity as its listener, so the user's choice arrives in
     * onClick(int).
     */
    public void showActionSheetDialog() {
        ActionSheet actionSheet = new ActionSheet(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < items.length; i++) {
            actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,
                    EvalActivity.this);
        }
        actionSheet.show();
    }

    @Override
    public void onClick(int which) {
        // Only 1 and 2 start a picker; any other value does nothing.
        switch (which) {
            case TAKE_PHOTO:  //是否是拍照
                // Above Android 6.0 the camera writes to a FileProvider uri. Otherwise the capture
                // intent comes from ImageUploadUtil, built around a file it creates.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    startCamera();
                } else {
                    imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName("" + picList.size()));
                    startActivityForResult(ImageUploadUtil.intentImageCapture(imageFile), 1000);
                }
                break;
            case CHOOSE_PHOTO:
                startActivityForResult(ImageUtil.intentChooseImg(), 2);
                break;
            default:
                break;

        }
    }

    private void startCamera() {
        // The images folder on external storage must be covered by the FileProvider paths for
        // authority com.welleno.haohuoyanxuan, or getUriForFile throws.
        File imagePath = new File(Environment.getExternalStorageDirectory(), "images");
        if (!imagePath.exists()) imagePath.mkdirs();
        // The same file name is reused each time, so a new photo overwrites the previous one.
        imageFile = new File(imagePath, "test.jpg");
        //提示用户FileUriExposedException Android 7.0以上要使用FileProvider
        imageUri = FileProvider.getUriForFile(this, "com.welleno.haohuoyanxuan", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Lollipop on, the system copies EXTRA_OUTPUT into the intent's clip data, so the
        // grant flag alone reaches the camera app. On API 16 to 20 the clip is set by hand, and
        // below 16 write access is granted to each activity that can handle the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                ClipData clip = ClipData.newUri(getContentResolver(), "A photo", imageUri);
                intent.setClipData(clip);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                List<ResolveInfo> resInfoList = getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, imageUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1000 routes the result to the camera case in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    private int selectId;
    /**
     * One list per order item, parallel to mOrderDetailResponse's items; each holds Integer
     * placeholders and String save names.
     */
    private ArrayList<ArrayList> picData=new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000:
                // A cancelled capture returns before the upload step.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                // On newer versions imageFile is already the file the camera wrote. On older ones
                // it is processed and may come back null, which ends with a toast saying the image
                // is too large to upload.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                } else {
                    imageFile = ImageUtil.paizhaocreateImagefile(this, imageFile);
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "图片太大无法上传");
                        return;
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_CANCELED) {
                    return;
                } else {
                    // The album result's uri is turned into a local file, sized using getVmWidth
                    // and getVmHeight.
                    imageUri = data.getData();
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空");
                        return;
                    }
                }
                break;
        }
        // Reached only for camera or album results that were not cancelled and produced a file.
        // Other request codes, such as 999, skip the upload.
        if (requestCode == 1000 || requestCode == 2) {
            // selectId is copied now so that a later tap on another row cannot redirect this
            // upload's result.
            int tempId = selectId;
            uploadDisposables.add(RetrofitUtils.apiService().upLoad(RetrofitUtils.getFile(imageFile)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpLoadImageInfo>() {
                @Override
                public void accept(@NonNull UpLoadImageInfo upLoadImageInfo) throws Exception {
                    // keep the add-photo placeholder last until the seventh slot (index 6) is filled
                    if (picData.get(tempId).size() <= 6) {
                        // Inserting at size - 1 puts the name just before the placeholder, so [a,
                        // 0] becomes [a, b, 0].
                        picData.get(tempId).add(picData.get(tempId).size() - 1, upLoadImageInfo.getSaveName());
                    } else {
                        // Reached when the list holds six pictures plus the placeholder at index
                        // 6. Replacing the placeholder leaves seven pictures and no add button.
                        picData.get(tempId).set(6, upLoadImageInfo.getSaveName());
                    }
                    // Refreshing the outer adapter rebinds the rows, and each bind gives its grid
                    // a new inner adapter over the updated picture list.
                    adapter.notifyDataSetChanged();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // On failure the picture list is left unchanged.
                    ToastUtils.shortToast(EvalActivity.this, "图片上传失败");
                }
            }));
        }
    }
}
