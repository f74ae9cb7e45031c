/*
 * Lets the user file or edit a refund request for one order item. It loads the item's current
 * refund data and a notice text, lets the user pick a refund type and reason, enter an amount
 * capped at the item's maximum, and attach up to six photos. picList drives the photo grid: it
 * holds existing image URLs as Strings, new photos as Files, and an Integer 0 as the add-photo
 * cell. On confirm, setDate copies the form into the loaded OrderItem, each photo is turned into a
 * saved name (Files are uploaded, URLs reuse their last path segment), and submitApply posts the
 * item as JSON.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.app.ProgressDialog;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePickerView;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.OrderItem;
import com.welleno.haohuoyanxuan.network.ParamsAboutUsResponse;
import com.welleno.haohuoyanxuan.network.RefundGoRefundResponse;
import com.welleno.haohuoyanxuan.network.UpLoadImageInfo;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.permission.PermissionsChecker;
import com.welleno.haohuoyanxuan.utils.ImageUploadUtil;
import com.welleno.haohuoyanxuan.utils.ImageUtil;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.utils.ToastUtils;
import com.welleno.haohuoyanxuan.views.ActionSheet;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

/**
 * Implements the ActionSheet listener so that the photo-source sheet built in
 * showActionSheetDialog reports the chosen row to onClick(int).
 */
public class ApplyForAfterSalesActivity extends BaseActivity implements ActionSheet.OnSheetItemClickListener {

    private TextView tv_confirm, tv_name, tv_des, tv_tick, tv_backWay, tv_backReason, tv_price;
    private ImageView iv_pic;
    private LinearLayout ll_content, ll_backWay, ll_backReason;
    private RecyclerView rv_pic;
    private EditText et_price, et_remark;
    private View loading;
    /**
     * Read from the launching intent (0 when the extra is absent) and sent with the refund query
     * in getData.
     */
    private int orderItemId;
    private BaseAdapter adapter;
    /**
     * Rows of the photo-source sheet in display order; onClick treats 1 as the camera row and 2 as
     * the album row, matching this order.
     */
    private String[] items = new String[]{"拍照", "我的相册"};
    private final int TAKE_PHOTO = 1;
    private final int CHOOSE_PHOTO = 2;
    private final int SAVE_IMAGE_SUCCESS = 3;
    private String saveFileName = "";
    /**
     * Backing list for the photo grid, holding String URLs, File photos and at most one Integer
     * add cell, which is always the last entry; at most six pictures are kept.
     */
    private ArrayList picList = new ArrayList<>();
    /**
     * Set before the camera is launched and read again in onActivityResult, so it carries the
     * target file across the two calls.
     */
    private File imageFile;
    private int changePosition = 0;
    private Uri imageUri;
    /**
     * setDate compares the chosen text with the first entry to derive refundType: the first entry
     * gives 0, anything else gives 1.
     */
    private ArrayList<String> backWays = new ArrayList<String>() {
        {
            add("仅退款");
            add("退货退款");
        }
    };
    private ArrayList<String> backReasons = new ArrayList<String>() {
        {
            add("多拍/拍错/不想要");
            add("商品质量问题");
            add("商品描述不符");
            add("卖家发错货");
            add("收到商品少件或破损");
            add("其他");
        }
    };
    private BasePickerView wayPick, reasonPick;
    /**
     * Stays null until the refund query succeeds; while it is null, setDate returns "error" and
     * confirm does nothing.
     */
    RefundGoRefundResponse mRefundGoRefundResponse;
    ProgressDialog progressDialog;
    /**
     * Collects upload subscriptions so that onDestroy can cancel uploads still running when the
     * screen closes.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();

    @Override
    protected void findViewByIDS() {
        tv_confirm = (TextView) findViewsById(R.id.activity_apply_tv_confirm);
        rv_pic = (RecyclerView) findViewsById(R.id.activity_apply_rv_pic);
        iv_pic = (ImageView) findViewsById(R.id.activity_apply_iv_pic);
        tv_name = (TextView) findViewsById(R.id.activity_apply_tv_name);
        tv_des = (TextView) findViewsById(R.id.activity_apply_tv_des);
        tv_tick = (TextView) findViewsById(R.id.activity_apply_tv_tick);
        tv_backWay = (TextView) findViewsById(R.id.activity_apply_tv_backWay);
        tv_backReason = (TextView) findViewsById(R.id.activity_apply_tv_backReason);
        tv_price = (TextView) findViewsById(R.id.activity_apply_tv_price);
        et_price = (EditText) findViewsById(R.id.activity_apply_et_price);
        et_remark = (EditText) findViewsById(R.id.activity_apply_et_remark);
        ll_backWay = (LinearLayout) findViewsById(R.id.activity_apply_ll_backWay);
        ll_backReason = (LinearLayout) findViewsById(R.id.activity_apply_ll_backReason);
        loading = findViewsById(R.id.loading);
        ll_content = (LinearLayout) findViewsById(R.id.ll_content);
    }

    @Override
    protected String titleName() {
        return "售后申请";
    }

    @Override
    protected void getIntent(Intent intent) {
        orderItemId = intent.getIntExtra("orderItemId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_after_sales);
        // getData runs before initView, so initDetail may run before or after the adapter exists;
        // that is why initDetail checks the adapter for null before refreshing it.
        getData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every upload subscription, so no upload callback touches the dialog or
        // views after destruction.
        uploadDisposables.clear();
        super.onDestroy();
    }

    /**
     * Issues two independent requests: the refund detail for orderItemId, which fills the form,
     * and the notice text shown in tv_tick.
     */
    private void getData() {
        RetrofitUtils.Return(RetrofitUtils.apiService().queryRefundGoRefund(orderItemId), new BaseCallBack<RefundGoRefundResponse>() {
            @Override
            public void success(RefundGoRefundResponse refundGoRefundResponse) {
                mRefundGoRefundResponse = refundGoRefundResponse;
                initDetail();
                // The form is revealed only on success; on fail or error the loading view stays up
                // and the content stays hidden.
                ll_content.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void fail(RefundGoRefundResponse refundGoRefundResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
        // Fetches the entry keyed "afterTitle" and renders its value as HTML into tv_tick.
        RetrofitUtils.Return(RetrofitUtils.apiService().queryAboutUs(5, "afterTitle"), new BaseCallBack<ParamsAboutUsResponse>() {
            @Override
            public void success(ParamsAboutUsResponse paramsAboutUsResponse) {
                RichText.fromHtml(paramsAboutUsResponse.getParams().getValue()).into(tv_tick);
            }

            @Override
            public void fail(ParamsAboutUsResponse paramsAboutUsResponse) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    private void initView() {
        // One dialog is reused for every submission; it is dismissed in submitApply's callbacks or
        // in upload onError.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在提交，请稍候");
        // Any Integer entry is drawn as the add-photo button with no delete icon; every other
        // entry is loaded through Glide as a picture with a delete icon.
        adapter = new BaseAdapter(this, R.layout.item_apply_pic, picList) {
            @Override
            public void convert(ViewHolder holder, final int position, Object o) {
                if (o instanceof Integer) {
                    holder.getView(R.id.iv_del).setVisibility(View.GONE);
                    Glide.with(ApplyForAfterSalesActivity.this).load(R.drawable.btn_photo).into((ImageView) holder.getView(R.id.iv_productPic));
                    holder.getView(R.id.iv_productPic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //创建PermissionsChecker对象
                            PermissionsChecker mPermissionsChecker = new PermissionsChecker(getContext());
                            /**判断是否已经打开了权限许可*/

                            if (mPermissionsChecker.lacksPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                // If any of the three permissions is missing, the permission
                                // screen is opened with request code 999 and the sheet is not
                                // shown, so the user taps again after granting.
                                PermissionsActivity.startActivityForResult(ApplyForAfterSalesActivity.this, 999, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                            } else {
                                showActionSheetDialog();
                            }
                        }
                    });
                } else {
                    holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                    Glide.with(ApplyForAfterSalesActivity.this).load(o).into((ImageView) holder.getView(R.id.iv_productPic));
                    holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Slot 5 holds a picture only when the grid is full with no add cell,
                            // so deleting it turns that slot back into the add cell; e.g. six
                            // files become five files plus the add cell.
                            if (position == 5) {
                                adapter.getInfoList().set(5, 0);
                            } else {
                                // After removal, the add cell is appended if it is missing; e.g.
                                // deleting index 2 of six files leaves five files, the last is a
                                // File, so 0 is added.
                                adapter.getInfoList().remove(position);
                                if (adapter.getInfoList().isEmpty() || !(adapter.getInfoList().get(adapter.getInfoList().size() - 1) instanceof Integer)) {
                                    adapter.getInfoList().add(new Integer(0));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        // Four columns; disabling vertical scrolling makes the grid lay out every row inside the
        // surrounding page instead of scrolling by itself.
        rv_pic.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_pic.setAdapter(adapter);
        // The picker reports the selected index, which is mapped back to the same list's text.
        wayPick = new BasePickerView().init(this).setData(backWays).
                start(new BasePickerView.PickerListener() {
                    @Override
                    public void onPicked(int options, int options2, int options3) {
                        tv_backWay.setText(backWays.get(options));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        ll_backWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wayPick.show();
            }
        });
        reasonPick = new BasePickerView().init(this).setData(backReasons).
                start(new BasePickerView.PickerListener() {
                    @Override
                    public void onPicked(int options, int options2, int options3) {
                        tv_backReason.setText(backReasons.get(options));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        ll_backReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonPick.show();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background colour doubles as a lock: only the theme colour allows a submit,
                // and it is set to gray while a submission is in flight.
                if (((ColorDrawable) tv_confirm.getBackground()).getColor() == getResources().getColor(R.color.themeColor)) {
                    String answer = setDate();
                    // setDate returns "error" when no data has loaded (ignored silently), a
                    // message to toast when the amount is invalid, or "" when the form is ready.
                    if (answer.equals("error")) {
                        return;
                    } else if (!answer.equals("")) {
                        ToastsKt.toast(MyApplication.getContext(), answer);
                    } else {
                        progressDialog.show();
                        // Graying the button here blocks a second tap until onError, fail or error
                        // restore the theme colour.
                        tv_confirm.setBackgroundColor(getResources().getColor(R.color.colorGray));
                        // Drops the add cell so that only real pictures turn into saved names.
                        Observable.fromIterable(picList).filter(new Predicate() {
                            @Override
                            public boolean test(@io.reactivex.annotations.NonNull Object o) throws Exception {
                                return !(o instanceof Integer);
                            }
                        }).flatMap(new Function<Object, Observable<UpLoadImageInfo>>() {
                            @Override
                            public Observable<UpLoadImageInfo> apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                                Observable<UpLoadImageInfo> file;
                                // New photos are uploaded as multipart, and the server's
                                // UpLoadImageInfo supplies their saved name.
                                if (o instanceof File) {
                                    file = RetrofitUtils.apiService().upLoad(getFile((File) o));
                                } else {
                                    final UpLoadImageInfo upLoadImageInfo = new UpLoadImageInfo();
                                    // Existing pictures are already stored, so their saved name is
                                    // the last URL segment; e.g. ".../img/abc.jpg" gives
                                    // "abc.jpg".
                                    String[] links = ((String) o).split("/");
                                    upLoadImageInfo.setSaveName(links[links.length - 1]);
                                    // This emitter sends one item and never completes, so the
                                    // merged stream may never finish on its own; onNext counts the
                                    // names to decide when to submit.
                                    file = Observable.create(new ObservableOnSubscribe<UpLoadImageInfo>() {
                                        @Override
                                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<UpLoadImageInfo> observableEmitter) throws Exception {
                                            observableEmitter.onNext(upLoadImageInfo);
                                        }
                                    });
                                }
                                return file;
                            }
                        }).map(new Function<UpLoadImageInfo, String>() {
                            @Override
                            public String apply(@NonNull UpLoadImageInfo upLoadImageInfo) throws Exception {
                                return upLoadImageInfo.getSaveName();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    Disposable disposable;
                                    ArrayList<String> answer = new ArrayList<>();

                                    @Override
                                    public void onSubscribe(@NonNull Disposable disposable) {
                                        this.disposable = disposable;
                                        uploadDisposables.add(disposable);
                                    }

                                    @Override
                                    public void onNext(@NonNull String s) {
                                        answer.add(s);
                                        // The expected count is the number of real pictures:
                                        // picList minus the trailing add cell if there is one. For
                                        // [url, file, 0], submission starts after the second name.
                                        if (picList.get(picList.size() - 1) instanceof Integer) {
                                            if (picList.size() - 1 == answer.size()) {
                                                onComplete();
                                            }
                                        } else {
                                            if (picList.size() == answer.size()) {
                                                onComplete();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                                        ToastsKt.toast(ApplyForAfterSalesActivity.this, "网络错误，请重试");
                                        disposable.dispose();
                                        progressDialog.dismiss();
                                        tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Disposing first stops the upstream, so a later natural
                                        // completion does not submit a second time; with no
                                        // pictures at all, the stream completes at once and an
                                        // empty list is submitted.
                                        disposable.dispose();
                                        submitApply(answer);
                                    }
                                });
                    }
                }
            }
        });
    }

    private void initDetail() {
        // Declared final because the price watcher below reads its maximum refund price.
        final OrderItem it = mRefundGoRefundResponse.getOrderItem();
        Glide.with(this).load(it.getProductPic()).into(iv_pic);
        // Existing preview images enter the grid as URL strings, which the submit path maps back
        // to saved names.
        picList.addAll(it.getPreviewImageUrl());
        // The Integer 0 appended here, while fewer than six pictures are stored, is the add-photo
        // cell that the adapter draws for any Integer entry.
        if (picList.size() < 6) {
            picList.add(new Integer(0));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        tv_name.setText(it.getProductName());
        tv_des.setText("规格:" + ProjectUtils.splitPoint(it.getOptionStrs()));
        // Refund type 0 is shown as the first backWays entry; any other value is shown as the
        // second.
        tv_backWay.setText(it.getRefundType() == 0 ? "仅退款" : "退货退款");
        tv_backReason.setText(it.getRefundReason());
        // The hint shows the cap, for example "(最多¥99.00)", with the brackets in gray.
        tv_price.setText(Html.fromHtml("<font color='#808080'>(最多</font>¥" + ProjectUtils.getBigDecimalString(it.getMaxRefundPrice()) + "<font color='#808080'>)</font>"));
        et_remark.setText(it.getRefundRemark());
        // A missing amount leaves the field empty, which setDate later rejects with "请输入价格".
        et_price.setText(it.getRefundApplyPrice() == null ? "" : it.getRefundApplyPrice().toString());
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clamps input to the maximum: with a cap of 50.00, typing 60 resets the text to
                // 50.00. The reset calls this method again, but the equal value no longer exceeds
                // the cap, so there is no loop.
                try{
                    BigDecimal price = new BigDecimal(editable.toString());
                    if (price.compareTo(it.getMaxRefundPrice()) > 0) {
                        et_price.setText(ProjectUtils.getBigDecimalString(it.getMaxRefundPrice()));
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Writes the form into the loaded OrderItem and returns "" when it is ready to submit, "error"
     * when nothing has loaded, or a user-facing message for a bad amount.
     */
    private String setDate() {
        if (mRefundGoRefundResponse == null || mRefundGoRefundResponse.getOrderItem() == null) {
            return "error";
        } else {
            OrderItem it = mRefundGoRefundResponse.getOrderItem();
            // Only the exact text "仅退款" yields 0; anything else, including the loaded default,
            // yields 1.
            it.setRefundType(tv_backWay.getText().toString().equals("仅退款") ? 0 : 1);
            it.setRefundReason(tv_backReason.getText().toString());
            it.setRefundRemark(et_remark.getText().toString());
            // Type, reason and remark are already written into the item before the amount is
            // checked, so a rejected amount still leaves them updated.
            if (StringUtils.isBlank(et_price.getText().toString()))
                return "请输入价格";
            else {
                try {
                    it.setRefundApplyPrice(new BigDecimal(et_price.getText().toString()));
                } catch (NumberFormatException e) {
                    return "请输入价格";
                }
            }
        }
        return "";
    }

    private void submitApply(ArrayList<String> picSaveNames) {
        // The saved names replace the item's preview images before the whole item is serialised
        // with fastjson as the request body.
        mRefundGoRefundResponse.getOrderItem().setPreviewImage(picSaveNames);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(mRefundGoRefundResponse.getOrderItem()));
        RetrofitUtils.Return(RetrofitUtils.apiService().postRefundNewRefund(body), new BaseCallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse) {
                Log.i("test", "提交售后成功");
                Intent intent = new Intent(ApplyForAfterSalesActivity.this, RefundDetailActivity.class);
                // The new refund's id is read from the response's state field and passed to the
                // detail screen before this screen finishes.
                intent.putExtra("refundId", baseResponse.getState());
                startActivity(intent);
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                // A server-side rejection shows the server's message and unlocks the button.
                ToastsKt.toast(ApplyForAfterSalesActivity.this, baseResponse.getInfo());
                progressDialog.dismiss();
                tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }

            @Override
            public void error(String msg) {
                // Transport errors only dismiss the dialog and unlock the button, without a
                // message.
                progressDialog.dismiss();
                tv_confirm.setBackgroundColor(getResources().getColor(R.color.themeColor));
            }
        });
    }

    /**
     * Adds one blue row per entry of items, with this activity as the click listener for each row.
     */
    public void showActionSheetDialog() {
        ActionSheet actionSheet = new ActionSheet(this).builder();
        actionSheet.setCancelable(false).setCanceledOnTouchOutside(true);
        for (int i = 0; i < items.length; i++) {
            actionSheet.addSheetItem(items[i],
                    ActionSheet.SheetItemColor.Blue, this);
        }
        actionSheet.show();
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case 1:
                // Above API 23 the photo goes through a FileProvider URI; otherwise
                // ImageUploadUtil builds the file and intent. Both use request code 1000, so
                // onActivityResult handles them alike.
                if (android.os.Build.VERSION.SDK_INT > 23) {
                    startCamera();
                } else {
                    imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2,
                            ImageUploadUtil.createImageName(new Date().toString()));
                    startActivityForResult(ImageUploadUtil.intentImageCapture(imageFile), 1000);
                }
                break;
            case 2:
                startActivityForResult(ImageUtil.intentChooseImg(), CHOOSE_PHOTO);
                break;
        }
    }

    /**
     * Creates an "images" folder on external storage, names the file after the current Date text,
     * and asks the camera to write to it through a content URI.
     */
    private void startCamera() {
        //创建File对象，用于存储拍/选中照片后的图片
        File imagePath = new File(Environment.getExternalStorageDirectory(), "images");
        if (!imagePath.exists()) imagePath.mkdirs();
        imageFile = new File(imagePath, new Date().toString() + ".jpg");

        // The authority must match the FileProvider declared for the app, otherwise getUriForFile
        // throws.
        imageUri = FileProvider.getUriForFile(this, "com.welleno.haohuoyanxuan", imageFile);
        //创建Intent对象，并指定Action为MediaStore.ACTION_IMAGE_CAPTURE，用于打开系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // On Lollipop and later, Android copies EXTRA_OUTPUT into the intent's ClipData, so the
        // flag alone grants write access; JELLY_BEAN sets the ClipData explicitly, and older
        // versions grant the URI to each resolving camera app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            ClipData clip= ClipData.newUri(getContentResolver(), "A photo", imageUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else {
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        //指定照片的输出地址为imageUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        //启动活动
        startActivityForResult(intent, 1000);
    }

    /**
     * Both request codes add the resulting file to the grid the same way; result code 0
     * (RESULT_CANCELED) is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                if (resultCode != 0) {
                    imageUri = data.getData();
                    // The album URI is turned into a local file scaled to the screen size; null
                    // means it could not be produced, and nothing is added.
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空");
                        return;
                    }
                    // While the add cell still fits, the photo is inserted just before it: [url,
                    // 0] becomes [url, file, 0]. At six entries, slot 5 is the add cell and is
                    // replaced, filling the grid.
                    if (adapter.getInfoList().size() <= 5) {
                        adapter.getInfoList().add(adapter.getInfoList().size() - 1, imageFile);
                    } else {
                        adapter.getInfoList().set(5, imageFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1000:
                if (resultCode != 0) {
                    // Only the older camera path post-processes the captured file; null is
                    // reported as too large and nothing is added.
                    if (Build.VERSION.SDK_INT <= 23) {
                        imageFile = ImageUtil.paizhaocreateImagefile(this, imageFile);
                        if (imageFile == null) {
                            ToastUtils.shortToast(this, "图片太大无法上传");
                            return;
                        }
                    }
                    if (adapter.getInfoList().size() <= 5) {
                        adapter.getInfoList().add(adapter.getInfoList().size() - 1, imageFile);
                    } else {
                        adapter.getInfoList().set(5, imageFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Builds the part map for one upload, with the file sent as multipart/form-data.
     */
    public HashMap<String, RequestBody> getFile(final File file) {
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        return map;
    }
}
