/*
 * Shows the detail page for one group-purchase open (type 1) or one bargain open (any other type),
 * picked by the id and type read from the launching intent. getData fetches the matching response
 * and stores it in a field, then initGroupView or initBargainView fills the shared header views
 * and sets the two action buttons' labels before setViewShow reveals the content. A once-a-second
 * runnable posted on the handler reads the stored response to count down to its end time, and
 * onDestroy removes it. Button clicks pass their current label to evenBus, which maps each exact
 * label to navigation, sharing or a network action.
 */
package com.welleno.haohuoyanxuan.ui.mine.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.roundview.RoundTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.BargainOpen;
import com.welleno.haohuoyanxuan.bean.BargainRecord;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseJoin;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseOpen;
import com.welleno.haohuoyanxuan.network.BargainBargainDetailResponse;
import com.welleno.haohuoyanxuan.network.BargainHelpBargainResponse;
import com.welleno.haohuoyanxuan.network.GroupPurchaseJoinGroupResponse;
import com.welleno.haohuoyanxuan.network.GroupPurchaseOpenDetailResponse;
import com.welleno.haohuoyanxuan.receiver.ActionSheetSelected;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.GroupAndBargainActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.ConfirmActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;
import com.welleno.haohuoyanxuan.utils.ProjectUtils;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.anko.ToastsKt;
import org.jetbrains.annotations.NotNull;

public class GroupBargainDetailActivity extends BaseActivity {
    private int id;
    private int type;
    private LinearLayout ll_all;
    private RelativeLayout rl_top;
    private RecyclerView rv_group, rv_bargain;
    private ImageView iv_productPic, iv_pic, iv_flag, iv_top_pic;
    private TextView tv_origin_num, tv_num, tv_people_num, tv_title, tv_time, tv_name, tv_tip, tv_hour, tv_min, tv_sec, tv_top_tip;
    private BaseAdapter<GroupPurchaseJoin> groupAdapter;
    private RelativeLayout rl_time, rl_group, rl_tip;
    private RoundTextView tv_button1, tv_button2;
    private BaseAdapter<BargainRecord> bargainAdapter;
    /**
     * Set only by the bargain path so that reloading after a help-cut does not post a second copy
     * of the countdown, which would make it tick twice per second.
     */
    boolean timeRunning = false;
    Handler handler = new Handler();
    /**
     * Countdown tick: it reads whichever stored response matches type, so it must only be posted
     * after that response has arrived, as both init methods do.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before any work, so the tick keeps running every second even if
            // parsing the end time throws.
            handler.postDelayed(this, 1000);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d1 = df.parse(type == 1 ? mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getEndTime() : mBargainBargainDetailResponse.getBargainOpen().getBargain().getEndTime());
                Date d2 = new Date(System.currentTimeMillis());
                // Once the end time has passed the difference is clamped to zero, so the display
                // stays at 00:00:00 instead of going negative.
                long diff = d1.getTime() - d2.getTime();
                if (diff < 0) diff = 0;
                // Hours are not wrapped at 24, so two days left shows as 48. Example: diff
                // 3,725,000 ms gives hours 1, minutes (3,725,000 - 3,600,000) / 60,000 = 2 and
                // seconds 3725 % 60 = 5, shown as 01, 02, 05.
                long hours = diff / (1000 * 60 * 60);
                long minutes = (diff - hours * (1000 * 60 * 60)) / (1000 * 60);
                long second = diff / 1000 % 60;
                // Values below 10 get a leading zero so each field is always at least two digits.
                tv_hour.setText((hours < 10 ? "0" : "") + hours);
                tv_min.setText((minutes < 10 ? "0" : "") + minutes);
                tv_sec.setText((second < 10 ? "0" : "") + second);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void findViewByIDS() {
        rv_group = findViewsById(R.id.activity_group_bargain_detail_rv_group_people_num);
        tv_button1 = findViewsById(R.id.tv_button1);
        tv_button2 = findViewsById(R.id.tv_button2);
        rl_time = findViewsById(R.id.rl_time);
        iv_flag = findViewsById(R.id.iv_flag);
        tv_name = findViewsById(R.id.tv_name);
        tv_time = findViewsById(R.id.tv_time);
        tv_title = findViewsById(R.id.tv_title);
        tv_people_num = findViewsById(R.id.tv_people_num);
        tv_num = findViewsById(R.id.tv_num);
        tv_origin_num = findViewsById(R.id.tv_origin_num);
        tv_tip = findViewsById(R.id.tv_tip);
        iv_pic = findViewsById(R.id.iv_pic);
        iv_productPic = findViewsById(R.id.iv_productPic);
        this.rl_top = findViewsById(R.id.activity_group_bargain_detail_rl_state);
        this.iv_top_pic = findViewsById(R.id.iv_top_pic);
        tv_top_tip = findViewsById(R.id.tv_top_tip);
        tv_hour = findViewsById(R.id.tv_hour);
        tv_min = findViewsById(R.id.tv_min);
        tv_sec = findViewsById(R.id.tv_sec);
        rv_bargain = findViewsById(R.id.bargain_recyclerView);
        ll_all = findViewsById(R.id.ll_all);
        // Both buttons hand their visible label to evenBus, so the label set in initGroupView or
        // initBargainView is what decides the action.
        tv_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evenBus(tv_button1.getText().toString());
            }
        });
        tv_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evenBus(tv_button2.getText().toString());
            }
        });
        rl_group = findViewsById(R.id.rl_group_add);
        rl_tip = findViewsById(R.id.rl_tip);
    }

    @Override
    protected String titleName() {
        // The page title follows type: 1 shows the group-detail title and anything else the
        // bargain-detail title.
        return type == 1 ? "拼团详情" : "砍价详情";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing type defaults to 1, the group-purchase path; a missing id becomes 0.
        this.id = intent.getIntExtra("id", 0);
        this.type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_bargain_detail);
        // The content stays hidden until a request succeeds and setViewShow runs.
        getData();
    }

    @Override
    protected void onDestroy() {
        // The countdown reposts itself forever, so without this removal it would keep firing
        // against this activity's views after it is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    GroupPurchaseOpenDetailResponse mGroupPurchaseOpenDetailResponse;
    BargainBargainDetailResponse mBargainBargainDetailResponse;

    private void getData() {
        // Type 1 loads a group purchase, and any other value loads a bargain. On fail or error,
        // the content stays hidden and only the loading view is removed.
        if (type == 1) {
            RetrofitUtils.Return(RetrofitUtils.apiService().GroupPurchaseOpenDetail(id), new BaseCallBack<GroupPurchaseOpenDetailResponse>() {
                @Override
                public void success(GroupPurchaseOpenDetailResponse groupPurchaseOpenDetailResponse) {
                    // The response is stored before the views are built because the countdown
                    // runnable and evenBus read it from this field later.
                    mGroupPurchaseOpenDetailResponse = groupPurchaseOpenDetailResponse;
                    initGroupView();
                    setViewShow();
                }

                @Override
                public void fail(GroupPurchaseOpenDetailResponse groupPurchaseOpenDetailResponse) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void error(String msg) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }
            });
        } else {
            RetrofitUtils.Return(RetrofitUtils.apiService().BargainBargainDetail(id), new BaseCallBack<BargainBargainDetailResponse>() {
                @Override
                public void success(BargainBargainDetailResponse bargainBargainDetailResponse) {
                    // Stored first for the same reason as the group branch; this branch also runs
                    // again after a successful help-cut, replacing the old response.
                    mBargainBargainDetailResponse = bargainBargainDetailResponse;
                    initBargainView();
                    setViewShow();
                }

                @Override
                public void fail(BargainBargainDetailResponse bargainBargainDetailResponse) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void error(String msg) {
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }
            });
        }
    }

    private void setViewShow() {
        // Reveals the filled content and removes the loading view; called only after the init
        // method has populated every view.
        ll_all.setVisibility(View.VISIBLE);
        findViewsById(R.id.loading).setVisibility(View.GONE);
    }

    /**
     * Fills the header, product block and member grid from the group-purchase response, and picks
     * the tip, top banner and button labels from the open's state.
     */
    private void initGroupView() {
        int peopleNum = mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getGroupPurchase().getNum();
        GroupPurchaseOpen groupPurchaseOpen = mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen();
        // State 0 is an open group still waiting for members, 1 a completed group, 2 a failed one;
        // any other value skips the switch and keeps the layout's defaults.
        switch (groupPurchaseOpen.getState()) {
            case 0:
                rl_top.setVisibility(View.GONE);
                tv_button2.setVisibility(View.GONE);
                iv_flag.setVisibility(View.VISIBLE);
                // The opener is asked to invite friends, while anyone else sees how many places
                // remain and can join; both the tip and button1's label follow this check.
                if (loginuser.getId().equals(mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getUserId())) {
                    tv_tip.setText(Html.fromHtml("邀请<font color='#BF2A23'>" + mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getNeedJoin() + "位</font>好友参团，团满即可发货"));
                } else {
                    tv_tip.setText(Html.fromHtml(peopleNum + "人团,还差<font color='#BF2A23'>" + mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getNeedJoin() + "人</font>拼团成功"));
                }
                if (loginuser.getId().equals(mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getUserId())) {
                    tv_button1.setText("邀请好友参团");
                } else {
                    tv_button1.setText("我要参团");
                }
                // Starts the countdown only for an open group, since the finished states hide the
                // timer row.
                handler.postDelayed(runnable, 0);
                break;
            case 1:
                tv_button2.setVisibility(View.GONE);
                iv_flag.setVisibility(View.GONE);
                rl_time.setVisibility(View.GONE);
                // Cases 1 and 2 keep the top banner visible and set its picture, unlike case 0,
                // which hides it.
                Glide.with(this).load(R.drawable.icon_bargain_detail_true).into(iv_top_pic);
                tv_tip.setText(Html.fromHtml("<font color='#BF2A23'>团长人气太高，已拼团成功啦！</font>"));
                tv_button1.setText("查看更多拼团商品");
                break;
            case 2:
                rl_time.setVisibility(View.GONE);
                iv_flag.setVisibility(View.GONE);
                tv_button2.setVisibility(View.GONE);
                tv_button1.setText("查看更多拼团商品");
                tv_tip.setText("很遗憾，人数未满，拼团失败");
                tv_tip.setTextColor(getResources().getColor(R.color.themeColor));
                Glide.with(this).load(R.drawable.icon_group_closed).into(iv_top_pic);
                tv_top_tip.setText("很遗憾，拼团失败");
                break;
        }
        Glide.with(this).load(groupPurchaseOpen.getUserPic()).into(iv_pic);
        tv_name.setText(groupPurchaseOpen.getNickname());
        tv_time.setText(groupPurchaseOpen.getCreateTime() + "发布了" + peopleNum + "人团");
        Glide.with(this).load(groupPurchaseOpen.getGroupPurchase().getFirstPicFullPath()).into(iv_productPic);
        tv_title.setText(groupPurchaseOpen.getGroupPurchase().getProductName());
        tv_people_num.setText(peopleNum + "人拼团");
        tv_num.setText("¥" + groupPurchaseOpen.getGroupPurchase().getPrice());
        tv_origin_num.setText("¥" + groupPurchaseOpen.getGroupPurchase().getPriceSale());
        // Replaces the paint flags with strike-through plus anti-aliasing so the sale price reads
        // as the crossed-out original.
        tv_origin_num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ArrayList<GroupPurchaseJoin> groupPurchaseJoins = groupPurchaseOpen.getGroupPurchaseJoinList();
        // While the group still has open places, one entry with a null id is added; the adapter
        // draws that as the waiting icon for the next member.
        if (groupPurchaseJoins.size() < groupPurchaseOpen.getGroupPurchase().getNum()) {
            groupPurchaseJoins.add(new GroupPurchaseJoin());
        }
        int i = 1;
        // Finds the smallest multiple of 7 strictly greater than the list size, matching the
        // 7-column grid. Example: size 3 gives 7, and size 7 gives 14, so a full row always gets a
        // further row of spacers.
        while (groupPurchaseJoins.size() >= i * 7) {
            i++;
        }
        int maxSum = i * 7;
        // Pads with id -1 spacers, appending when the size is even and inserting at the start of
        // the last row (maxSum - 7) when odd, which centres the last row. Example: 3 members
        // become spacer, spacer, three members, spacer, spacer.
        while (groupPurchaseJoins.size() != maxSum) {
            GroupPurchaseJoin groupPurchaseJoin = new GroupPurchaseJoin();
            groupPurchaseJoin.setId(-1);
            if (groupPurchaseJoins.size() % 2 == 0) {
                groupPurchaseJoins.add(groupPurchaseJoins.size(), groupPurchaseJoin);
            } else {
                groupPurchaseJoins.add(maxSum - 7, groupPurchaseJoin);
            }
        }
        groupAdapter = new BaseAdapter<GroupPurchaseJoin>(this, R.layout.item_group_num_list, groupPurchaseJoins) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, GroupPurchaseJoin it) {
                ((CircleImageView) holder.getView(R.id.item_group_num_iv_pic)).setBorderWidth(0);
                // Three cases: id -1 is an invisible spacer, a null entry or null id is the
                // waiting slot, and anything else is a real member.
                if (it != null && it.getId() != null) {
                    if (it.getId() == -1) {
                        holder.getView(R.id.item_group_num_iv_pic).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.item_group_num_tv_leader).setVisibility(View.INVISIBLE);
                    } else {
                        holder.getView(R.id.item_group_num_iv_pic).setVisibility(View.VISIBLE);
                        holder.pic(R.id.item_group_num_iv_pic, it.getPicFullPath());
                        ((CircleImageView) holder.getView(R.id.item_group_num_iv_pic)).setBorderWidth(2);
                        // isOwner 1 marks the group leader, whose tag is shown; every other cell
                        // hides it.
                        if (it.getIsOwner() == 1) {
                            holder.getView(R.id.item_group_num_tv_leader).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.item_group_num_tv_leader).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    holder.getView(R.id.item_group_num_iv_pic).setVisibility(View.VISIBLE);
                    Glide.with(GroupBargainDetailActivity.this).load(R.drawable.icon_group_wait).into((ImageView) holder.getView(R.id.item_group_num_iv_pic));
                    holder.getView(R.id.item_group_num_tv_leader).setVisibility(View.INVISIBLE);
                }
            }
        };
        rv_group.setAdapter(groupAdapter);
        // Seven spans match the padding above; vertical scrolling is turned off so the grid never
        // scrolls on its own.
        rv_group.setLayoutManager(new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Fills the same shared views for a bargain, hiding the group-only banner, grid and group row
     * first, then picks the tip and buttons from the open's state.
     */
    private void initBargainView() {
        BargainOpen bargainOpen = mBargainBargainDetailResponse.getBargainOpen();
        rl_top.setVisibility(View.GONE);
        rv_group.setVisibility(View.GONE);
        rl_group.setVisibility(View.GONE);
        // States 0 to 3 are handled: 0 is still running with a countdown, 1 hides the timer and
        // tip row, and 2 and 3 show the ended banner; other values keep the layout's defaults.
        switch (bargainOpen.getState()) {
            case 0:
                rl_top.setVisibility(View.GONE);
                iv_flag.setVisibility(View.VISIBLE);
                // The opener can buy now, and can also invite helpers unless the response state is
                // 1, which the tip treats as the lowest price already reached.
                if (mBargainBargainDetailResponse.getOpenUserId().equals(loginuser.getId())) {
                    if (mBargainBargainDetailResponse.getState() == 1) {
                        tv_tip.setText(Html.fromHtml("商品已砍到最低价格，快去购买喔~"));
                        tv_button2.setVisibility(View.GONE);
                    } else {
                        tv_button2.setVisibility(View.VISIBLE);
                        tv_tip.setText(Html.fromHtml("商品还可以继续砍价，快邀请好友帮忙砍吧！"));
                    }
                    tv_button1.setText("立即购买");
                    tv_button2.setText("邀请好友帮忙砍价");
                } else {
                    // A visitor who has not cut yet can help or start their own; once they have
                    // cut, the tip shows the amount they took off and only the join button
                    // remains.
                    if (!mBargainBargainDetailResponse.isIsBargained()) {
                        tv_tip.setText(Html.fromHtml("已有<font color='#BF2A23'> " + mBargainBargainDetailResponse.getBargainOpen().getBargainRecordList().size() + "</font>位好友帮忙砍价了，快帮TA砍一刀吧！"));
                        tv_button1.setText("帮朋友砍价");
                        tv_button2.setText("我也要参加");
                    } else {
                        tv_tip.setText(Html.fromHtml("您已成功帮好友砍价¥" + mBargainBargainDetailResponse.getBargainedPrice() + "元"));
                        tv_button2.setVisibility(View.GONE);
                        tv_button1.setText("我也要参加");
                    }
                }
                // Guarded by timeRunning because this method runs again after every help-cut
                // reload.
                if (!timeRunning) {
                    timeRunning = true;
                    handler.postDelayed(runnable, 0);
                }
                break;
            case 1:
                rl_time.setVisibility(View.GONE);
                iv_flag.setVisibility(View.GONE);
                tv_button2.setVisibility(View.GONE);
                tv_button1.setText("查看更多砍价商品");
                rl_tip.setVisibility(View.GONE);
                break;
            case 2:
                rl_time.setVisibility(View.GONE);
                iv_flag.setVisibility(View.VISIBLE);
                tv_button2.setVisibility(View.GONE);
                tv_button1.setText("查看更多砍价商品");
                tv_tip.setText("活动已经结束了，下次记得早点喔~");
                Glide.with(this).load(R.drawable.icon_group_closed).into(iv_top_pic);
                tv_top_tip.setText("很遗憾，拼团失败");
                break;
            case 3:
                rl_time.setVisibility(View.GONE);
                iv_flag.setVisibility(View.VISIBLE);
                tv_button2.setVisibility(View.GONE);
                tv_button1.setText("查看更多砍价商品");
                tv_tip.setText("活动已经结束了，下次记得早点喔~");
                Glide.with(this).load(R.drawable.icon_group_closed).into(iv_top_pic);
                tv_top_tip.setText("很遗憾，砍价失败");
                break;
        }
        Glide.with(this).load(bargainOpen.getUserPic()).into(iv_pic);
        tv_name.setText(bargainOpen.getNickName());
        tv_time.setText(bargainOpen.getCreateTime() + " 发起了砍价");
        Glide.with(this).load(bargainOpen.getBargain().getFirstPicFullPath()).into(iv_productPic);
        tv_title.setText(bargainOpen.getBargain().getProductName());
        // tv_people_num is reused here to show the amount already cut, and tv_num shows the price
        // still to pay.
        tv_people_num.setText("已砍¥" + bargainOpen.getBargainPrice());
        tv_num.setText("¥" + bargainOpen.getPayPrice());
        tv_origin_num.setText("¥" + bargainOpen.getBargain().getProductPrice());
        tv_origin_num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Lists each helper's avatar, nickname and amount cut, in the order of the response's
        // record list.
        bargainAdapter = new BaseAdapter<BargainRecord>(this, R.layout.item_bargain_record, mBargainBargainDetailResponse.getBargainOpen().getBargainRecordList()) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, BargainRecord it) {
                holder.pic(R.id.iv_pic, it.getPicFullPath());
                ((TextView) holder.getView(R.id.tv_name)).setText(Html.fromHtml("<font color='#333333'>" + it.getNickName() + "</font> 砍了"));
                holder.text(R.id.tv_price, "¥" + it.getPrice().toString());
            }
        };
        rv_bargain.setAdapter(bargainAdapter);
        // A plain vertical list that never scrolls vertically itself.
        rv_bargain.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Dispatches on the exact button label, so a label changed in either init method without
     * changing its branch here leaves that button doing nothing.
     */
    private void evenBus(String s) {
        if (s.equals("查看更多拼团商品")) {
            Intent intent = new Intent(this, GroupAndBargainActivity.class);
            // Passes 1 for the group list and 2 below for the bargain list, matching which "see
            // more" label was tapped.
            intent.putExtra("id", 1);
            startActivity(intent);
        } else if (s.equals("查看更多砍价商品")) {
            Intent intent = new Intent(this, GroupAndBargainActivity.class);
            intent.putExtra("id", 2);
            startActivity(intent);
        } else if (s.equals("邀请好友参团")) {
            // The share link carries this open's id plus the current user's id as shareId.
            String str = "http://shop.example/#/groupDetail/" + id + "?shareId=" + loginuser.getId();
            // The action sheet offers sharing as a web card to the two WeChat targets, or copying
            // a text with the link to the clipboard.
            ProjectUtils.initShareAction(this, new ActionSheetSelected() {
                @Override
                public void share() {
                    UMWeb web = new UMWeb(str);
                    web.setTitle(mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getGroupPurchase().getName());
                    web.setThumb(new UMImage(GroupBargainDetailActivity.this, mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getGroupPurchase().getFirstPicFullPath()));
                    web.setDescription("价格:¥ " + mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getGroupPurchase().getPrice());
                    new ShareAction(GroupBargainDetailActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener).open();
                }

                @Override
                public void copy() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getGroupPurchase().getName() + " 正在火热拼团中，快来参加" + str + " 点击链接，跳转微信端好获，或者复制这条链接后打开app版好获");
                    ToastsKt.toast(MyApplication.getInstance(), "复制成功，可以发给朋友们了。");
                }
            });
        } else if (s.equals("邀请好友帮忙砍价")) {
            // Same share-or-copy sheet as the group invite, but the link and wording point at this
            // bargain open.
            String str = "http://shop.example/#/detailBargain/" + id + "?shareId=" + loginuser.getId();
            ProjectUtils.initShareAction(this, new ActionSheetSelected() {
                @Override
                public void share() {
                    UMWeb web = new UMWeb(str);
                    web.setTitle("小伙伴儿快来一起砍价，好获爆品福利抢先得");
                    web.setThumb(new UMImage(GroupBargainDetailActivity.this, mBargainBargainDetailResponse.getBargainOpen().getBargain().getFirstPicFullPath()));
                    web.setDescription(mBargainBargainDetailResponse.getBargainOpen().getBargain().getProductName());
                    new ShareAction(GroupBargainDetailActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener).open();
                }

                @Override
                public void copy() {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText("我正在参加砍价活动，快快帮我砍一刀 " + str + " 点击链接，跳转微信端好获，或者复制这条链接后打开app版好获");
                    ToastsKt.toast(MyApplication.getInstance(), "复制成功，可以发给朋友们了。");
                }
            });
        } else if (s.equals("立即购买")) {
            Intent intent = new Intent(this, GoPayActivity.class);
            // Buying opens the payment screen for the order id held by the bargain open.
            intent.putExtra("orderId", mBargainBargainDetailResponse.getBargainOpen().getOrderId());
            startActivity(intent);
        } else if (s.equals("我要参团")) {
            // The same timestamp is sent with the join request and passed on as serialNumber, so
            // the confirm screen receives the value the server was given.
            Long time = System.currentTimeMillis();
            RetrofitUtils.Return(
                    RetrofitUtils.apiService().GroupPurchaseJoinGroup(mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getGroupPurchase().getProductId(), time, mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getGroupPurchase().getId(), mGroupPurchaseOpenDetailResponse.getGroupPurchaseOpen().getId()),
                    new BaseCallBack<GroupPurchaseJoinGroupResponse>() {
                        @Override
                        public void success(GroupPurchaseJoinGroupResponse groupPurchaseJoinGroupResponse) {
                            // Only a successful join moves on to the confirm screen; fail and
                            // error leave the user on this page with no message.
                            Intent intent = new Intent(GroupBargainDetailActivity.this, ConfirmActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("serialNumber", time);
                            startActivity(intent);
                        }

                        @Override
                        public void fail(GroupPurchaseJoinGroupResponse groupPurchaseJoinGroupResponse) {
                        }

                        @Override
                        public void error(String msg) {
                        }
                    });
        } else if (s.equals("我也要参加")) {
            Intent intent = new Intent(this, GoodDetailActivity.class);
            intent.putExtra("productId", mBargainBargainDetailResponse.getBargainOpen().getBargain().getProductId());
            startActivity(intent);
        } else if (s.equals("帮朋友砍价")) {
            // Cuts the price of this bargain open on the user's behalf; on success the popup shows
            // the amount taken off.
            RetrofitUtils.Return(RetrofitUtils.apiService().BargainHelpBargain(mBargainBargainDetailResponse.getBargainOpen().getId()), new BaseCallBack<BargainHelpBargainResponse>() {
                @Override
                public void success(BargainHelpBargainResponse bargainHelpBargainResponse) {
                    initBargainPop(bargainHelpBargainResponse.getBargainPrice());
                }

                @Override
                public void fail(BargainHelpBargainResponse bargainHelpBargainResponse) {
                    // A refused cut shows the server's info text as a toast.
                    ToastsKt.toast(MyApplication.getContext(), bargainHelpBargainResponse.getInfo());
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    /**
     * Shows the amount just cut in a popup that any tap on its root closes.
     */
    private void initBargainPop(BigDecimal bargainPrice) {
        BasePopupWindow basePopupWindow = new BasePopupWindow(this, R.layout.pop_bargain, -1, -1, 0, 0) {
            @Override
            public void initView(@NotNull View view) {
                ((TextView) view.findViewById(R.id.tv_price)).setText(bargainPrice.toString());
                view.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        basePopupWindow.showBg(findViewsById(R.id.top_tv_title), Gravity.CENTER, 0, 0);
        // Reloads the detail right away so the page picks up the new record, prices and the user's
        // already-cut state.
        getData();
    }

    /**
     * Reports the outcome of a share started from either invite branch with a long toast for
     * success, failure (with the error message) or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyApplication.applicationContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyApplication.applicationContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

}
