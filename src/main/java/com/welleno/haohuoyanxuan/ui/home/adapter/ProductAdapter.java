/*
 * Binds one product card inside a list cell. Text, main picture, tap-to-detail and the price
 * section come from showDetail. setMarkPic then loads or hides four corner badge images with
 * Glide. The two showProduct overloads differ only in whether Glide is tied to a Fragment or to a
 * Context. showDetail has two views. A guest view, used when there is no userId or the level
 * truncates to 0, shows the saving and a user flag. Otherwise it shows the struck-through price, a
 * computed earnings figure and an add-to-cart button that calls the cart API.
 */
package com.welleno.haohuoyanxuan.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Product;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.anko.ToastsKt;

public class ProductAdapter {
    public static void showProduct(final Fragment fragment, ViewHolder holder, final Product product, int type, BigDecimal company, BigDecimal percent, float levelId) {
        showDetail(fragment.getContext(), holder, product, type, company, percent, levelId);
        setMarkPic(fragment, product.getMarkLeftUpPic(), (ImageView) holder.getView(R.id.iv_topLeft));
        setMarkPic(fragment, product.getMarkLeftDownPic(), (ImageView) holder.getView(R.id.iv_bottomLeft));
        setMarkPic(fragment, product.getMarkRightDownPic(), (ImageView) holder.getView(R.id.iv_bottomRight));
        // The top-right badge shows the sold-out drawable only when getIsNegativeSal() is 0 and
        // stock is 0 or below; otherwise null is passed and the view is hidden.
        setMarkPic(fragment, product.getIsNegativeSal() == 0 && product.getStock() <= 0 ? R.drawable.icon_sale_out : null, (ImageView) holder.getView(R.id.iv_topRight));
    }

    public static void showProduct(final Context context, ViewHolder holder, final Product product, int type, BigDecimal company, BigDecimal percent, float levelId) {
        showDetail(context, holder, product, type, company, percent, levelId);
        setMarkPic(context, product.getMarkLeftUpPic(), (ImageView) holder.getView(R.id.iv_topLeft));
        setMarkPic(context, product.getMarkLeftDownPic(), (ImageView) holder.getView(R.id.iv_bottomLeft));
        setMarkPic(context, product.getMarkRightDownPic(), (ImageView) holder.getView(R.id.iv_bottomRight));
        setMarkPic(context, product.getIsNegativeSal() == 0 && product.getStock() <= 0 ? R.drawable.icon_sale_out : null, (ImageView) holder.getView(R.id.iv_topRight));
    }

    public static void showDetail(final Context context, ViewHolder holder, final Product product, int type, BigDecimal company, BigDecimal percent, float flevelId) {
        // The int copy drives the guest test, while the float is kept for the exact 1.1f check;
        // 1.1f truncates to 1, so that level takes the member branch and shows zero earnings.
        int levelId = (int) flevelId;
        holder.pic(R.id.iv_productPic, product.getFirstPicFullPath());
        holder.text(R.id.tv_name, product.getName());
        holder.text(R.id.tv_num, "¥" + product.getShowPriceSale());
        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("productId", product.getId());
                context.startActivity(intent);
            }
        });
        // Guest branch: with a blank userId or level 0 the card shows the saving and user flag and
        // hides the cart button and earnings views.
        if (StringUtils.isBlank(RetrofitUtils.userId) || levelId == 0) {
            holder.text(R.id.tv_cutDown, "省" + ProjectUtils.getBigDecimalString(product.getThriftPrice()) + "元");
            holder.getView(R.id.rl_shop).setVisibility(View.GONE);
            holder.getView(R.id.iv_userFlag).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_sy).setVisibility(View.GONE);
            holder.getView(R.id.tv_sy).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_sy).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_sy).setVisibility(View.VISIBLE);
            ((TextView) (holder.getView(R.id.tv_num2))).setText("¥" + product.getPrice());
            ((TextView) (holder.getView(R.id.tv_num2))).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            BigDecimal rem = new BigDecimal(0);
            // Deduction chosen by the recommending user's level, 2 to 6; null or any other value
            // leaves rem at zero.
            if (product.getRecomUserLevelId() != null) {
                if (product.getRecomUserLevelId() == 2) {
                    rem = product.getCyRecom();
                } else if (product.getRecomUserLevelId() == 3) {
                    rem = product.getDzRecom();
                } else if (product.getRecomUserLevelId() == 4) {
                    rem = product.getZgRecom();
                } else if (product.getRecomUserLevelId() == 5) {
                    rem = product.getGgRecom();
                } else if (product.getRecomUserLevelId() == 6) {
                    rem = product.getZjRecom();
                }
            }

            // Earnings are (profits × (1 − company) − rem) × percent, rounded to two places with
            // rounding mode 5 (half-down). Example: profits 10, company 0.2, rem 1, percent 0.5
            // gives 8 − 1 = 7, then 3.5, shown as "3.50元".
            if (flevelId == 1.1f) {
                ((TextView) (holder.getView(R.id.tv_sy))).setText("0.00元");
            } else {
                ((TextView) (holder.getView(R.id.tv_sy))).setText(product.getProfits().multiply(new BigDecimal(1).subtract(company)).subtract(rem).multiply(percent).setScale(2, 5).toString() + "元");
            }
            holder.getView(R.id.iv_userFlag).setVisibility(View.GONE);
            holder.getView(R.id.rl_shop).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cart call passes the product id with 1 and 0. Success toasts through the
                    // application instance rather than the card's context. Fail and error
                    // responses are ignored.
                    RetrofitUtils.Return(RetrofitUtils.apiService().queryCartAddCart(product.getId(), 1, 0), new BaseCallBack<BaseResponse>() {
                        @Override
                        public void success(BaseResponse baseResponse) {
                            ToastsKt.toast(MyApplication.getInstance(), "加入购物车成功");
                        }

                        @Override
                        public void fail(BaseResponse baseResponse) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Generic so callers can pass either a URL or a drawable resource Integer; null hides the
     * view, and non-null makes it visible and loads it.
     */
    private static <T> void setMarkPic(Context context, T url, ImageView imageView) {
        if (url != null) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the Context version, but Glide.with(Fragment) ties the image request to the
     * fragment's lifecycle.
     */
    private static <T> void setMarkPic(Fragment context, T url, ImageView imageView) {
        if (url != null) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
