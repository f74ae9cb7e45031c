/*
 * Popup that lists coupons with one action button per row, working in one of two modes chosen by
 * type. With type 0 each button claims its coupon through the API and removes the row on success.
 * With any other type the buttons toggle a single selection, which callers read through
 * getSelectPosition. The constructor lets the base popup set up, then myInitView wires the confirm
 * and background dismiss handlers and binds the list adapter.
 */
package com.welleno.haohuoyanxuan.views;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.UtilsKt;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Coupon;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

import org.jetbrains.anko.ToastsKt;

public class CouponsPop extends BasePopupWindow {
    /**
     * Has no initializer, so a value assigned by initView while the super constructor runs is not
     * reset afterwards; fields with initializers are reset to them once super returns.
     */
    View view;
        ArrayList<Coupon> coupons = new ArrayList<>();
        int type=0;
        /**
         * Adapter position of the chosen coupon in selection mode, or -1 when none is chosen.
         */
        int selectPosition=-1;


    private Context context;

    public CouponsPop(Context context, int layoutId, int width, int height,int animationStyle,int pickerColor,ArrayList<Coupon> coupons,int type) {
        super(context, layoutId,width,height,animationStyle,pickerColor  );
        this.context=context;
        this.coupons=coupons;
        this.type=type;
        // Runs after coupons and type are assigned, since the adapter and the button labels read
        // them.
        myInitView(view);
    }



    @Override
    public void initView(View v) {


        view=v;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void myInitView(View view){
        ((TextView)view.findViewById(R.id.tv_confirm)).setText(type==0?"完成":"确定");
        // The confirm button and the rl_all area both only dismiss and restore the background
        // alpha to 1; the selection is left for the caller to read afterwards.
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                UtilsKt.setBackgroundAlpha(context,1f);


            }
        });
        view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                UtilsKt.setBackgroundAlpha(context,1f);

            
            }
        });

        // Vertical scrolling is disabled on the list itself. Change animations are switched off so
        // that rebinding a row after a selection change swaps its label without a cross-fade.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recyclerView);


        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        BaseAdapter<Coupon> couponBaseAdapter=new BaseAdapter<Coupon>(context,R.layout.item_pop_coupons, coupons) {
            @Override
            public void convert(ViewHolder holder, final int position, final Coupon coupon) {
                Glide.with(getContext()).load(R.drawable.bg_coupons)
                        .into( ((ImageView)holder.getView(R.id.iv_coupons)));
                holder.text(R.id.tv_name,coupon.getName());
                holder.text(R.id.tv_num,""+ProjectUtils.getBigDecimalString(coupon.getMoney()));
                holder.text(R.id.tv_time,"有效期:"+coupon.getUseBeginTimeApiStr()+"-"+coupon.getUseEndTimeApiStr());
                holder.text(R.id.tv_des,"满"+ProjectUtils.getBigDecimalString(coupon.getCondMoney())+"元使用");
                // The selected row shows a selected label; every other row shows the claim or use
                // label for the current mode.
                if (selectPosition==position){
                    holder.text(R.id.tv_confirm,"已选择优惠券");
                }else {
                    holder.text(R.id.tv_confirm,type==0?"立即领取":"使用优惠券");
                }

                holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type==0){
                            // Claims by coupon id. A failed server reply shows its info as a
                            // toast, and network errors are ignored.
                            RetrofitUtils.Return(RetrofitUtils.apiService().postCouponTakeCoupon(coupon.getId()), new BaseCallBack<BaseResponse>() {
                                @Override
                                public void success(BaseResponse baseResponse) {
                                    // Looks the coupon up again instead of using the bound
                                    // position, because earlier removals can shift rows; index -1
                                    // means it is already gone, and nothing is removed.
                                    int index=coupons.indexOf(coupon);
                                    if (index>=0){
                                        minus(index);
                                    }

                                }

                                @Override
                                public void fail(BaseResponse baseResponse) {
                                    ToastsKt.toast(MyApplication.getContext(),baseResponse.getInfo());

                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                        }else{
                            // Example: with row 2 selected, tapping row 5 sets selectPosition to 5
                            // and refreshes rows 5 and 2; tapping row 5 again sets it to -1 and
                            // refreshes row 5.
                            int tempPosition=selectPosition;
                            if (selectPosition==position){//如果已选中则变成未选中状态

                                selectPosition=-1;
                            }else{
                                selectPosition=position;

                            }

                            notifyItemChanged(position);
                            notifyItemChanged(tempPosition);

                        }

                    }
                });




            }
        };
        recyclerView.setAdapter(couponBaseAdapter);

    }



}
