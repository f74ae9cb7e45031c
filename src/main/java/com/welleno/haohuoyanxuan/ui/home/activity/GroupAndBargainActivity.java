/*
 * Builds one five-column grid list showing a banner, a grid of category buttons and a list of
 * group-buy or bargain goods, chosen by the "id" intent extra. getData fetches the buttons and ad
 * images for that type. It appends a marker for the banner row, then the buttons, then blank
 * buttons that pad the last row. Only after that does it call getGoodData, which appends one page
 * of goods and refreshes the adapter. The adapter and the span lookup both classify each dataArray
 * element by its runtime class, so the order of appends decides the on-screen order.
 */
package com.welleno.haohuoyanxuan.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrotec.zzh.kotlin.BaseTypeAdapter;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.youth.banner.Banner;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.base.GlideImageLoader;
import com.welleno.haohuoyanxuan.bean.Bargain;
import com.welleno.haohuoyanxuan.bean.GroupBargainButton;
import com.welleno.haohuoyanxuan.bean.GroupPurchase;
import com.welleno.haohuoyanxuan.network.BargainListResponse;
import com.welleno.haohuoyanxuan.network.GroupBargainButtonIndexResponse;
import com.welleno.haohuoyanxuan.network.GroupPurchaseListResponse;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;
import com.welleno.haohuoyanxuan.views.Utils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

//拼团和砍价界面
public class GroupAndBargainActivity extends BaseActivity {
    public static final int GROUP = 1;  //拼团
    public static final int BARGAIN = 2;  //砍价
    private RecyclerView rv_recyclerView; //分类（最上面那块）
    /**
     * Not assigned anywhere in this class; goods are read straight from the response into
     * dataArray.
     */
    GroupPurchaseListResponse mGroupPurchaseListResponse; //拼团list商品
    private Banner banner_ad;
    /**
     * Filled from the button response and read by the banner each time the banner row is bound.
     */
    private ArrayList<String> ads = new ArrayList<>(); //顶部图片list

    private Integer startIndex = 1; //当前页第一条数据的序号，默认1
    private Integer pageSize = 5; //一页多少条数据，默认5
    private BaseTypeAdapter adapter;
    /**
     * Raw list mixing an Integer banner marker, GroupBargainButton cells and goods beans; both
     * network callbacks append to it and the adapter reads it.
     */
    private ArrayList dataArray = new ArrayList<>();
    private Integer type; //1拼团 2砍价
    GroupBargainButtonIndexResponse mGroupBargainButtonIndexResponse;

    @Override
    protected String titleName() {
        // A type of 1 gives the group-buy title; any other value gives the bargain title.
        return type == GROUP ? "拼团" : "砍价";
    }

    @Override
    protected void getIntent(Intent intent) {
        // A missing "id" extra yields 0, which is not GROUP, so titleName, getGoodData and convert
        // all treat the screen as bargain.
        type = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_bargain);
        // The adapter and layout manager are set up before getData starts, so the callbacks append
        // into a list the adapter already holds.
        initView();
        getData();
    }

    @Override
    protected void findViewByIDS() {
        rv_recyclerView = Utils.findViewsById(this, R.id.activity_group_bargain_rv_type_list);
    }


    private void initView() {
        adapter = new BaseTypeAdapter(this,//第一个为viewType0，第二个viewType1，第三个为viewType2
                new int[]{R.layout.item_main_banner, R.layout.item_group_bargain_type_list, R.layout.item_group_bargain_good}, dataArray, 1) {
            @Override
            public void convert(@NotNull ViewHolder holder, int position, Object it, int type) {
                switch (type) {
                    case 0://广告栏,解析上面的固定布局(和初始化一样哦)
                        // The banner is reconfigured on every bind of row 0 using the current ads
                        // list, so a bind after the ads arrive shows them.
                        banner_ad = holder.getView(R.id.fragment_main_banner_ad);
                        //设置图片加载器
                        banner_ad.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        banner_ad.setImages(ads);
                        //banner设置方法全部调用完毕时最后调用
                        banner_ad.start();
                        break;
                    case 1:
                        final GroupBargainButton item1 = (GroupBargainButton) it;
                        // Only buttons with an id get a picture, a name and a click handler; other
                        // button cells, including the padding entries, are bound with nothing.
                        if (item1.getId() != null) {
                            holder.pic(R.id.item_group_bargain_iv_pic, item1.getPicFullPath());
                            holder.text(R.id.item_group_bargain_tv_name, item1.getName());
                            //跳转列表页
                            holder.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent1 = new Intent(GroupAndBargainActivity.this, SearchActivity.class);
                                    // Hands the button's referId and type to SearchActivity under
                                    // the keys "productTypeId" and "productType".
                                    intent1.putExtra("productTypeId", item1.getReferId());
                                    intent1.putExtra("productType", item1.getType());
                                    startActivity(intent1);
                                }
                            });
                        }

                        break;
                    case 2:
                        //拼团，砍价商品
                        if (GroupAndBargainActivity.this.type == GROUP) {
                            //拼团
                            final GroupPurchase groupPurchase = (GroupPurchase) it;
                            holder.pic(R.id.item_group_bargain_goods_iv_pic, groupPurchase.getFirstPicFullPath());
                            holder.text(R.id.item_group_bargain_goods_tv_title, groupPurchase.getProductName());
                            // The member count is wrapped in brackets; for example, num 3 shows
                            // "【3人团】".
                            holder.text(R.id.item_group_bargain_goods_tv_group_num, "【" + groupPurchase.getNum() + "人团】");
                            holder.text(R.id.item_group_bargain_goods_tv_group_price, "¥" + groupPurchase.getPrice());
                            holder.text(R.id.tv_go, "去开团");
                            holder.getView(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent1 = new Intent(getContext(), GoodDetailActivity.class);
                                    intent1.putExtra("productId", groupPurchase.getProductId());

                                    startActivity(intent1);
                                }
                            });
                        } else {
                            //砍价
                            final Bargain bargain = (Bargain) it;
                            holder.pic(R.id.item_group_bargain_goods_iv_pic, bargain.getFirstPicFullPath());
                            holder.text(R.id.item_group_bargain_goods_tv_title, bargain.getProductName());
                            // For bargains, the minimum price goes into the field that group-buy
                            // uses for the team size, e.g. "【最低¥9.9】", and the product price goes
                            // into the price field.
                            holder.text(R.id.item_group_bargain_goods_tv_group_num, "【最低¥" + bargain.getMinPrice() + "】");
                            holder.text(R.id.item_group_bargain_goods_tv_group_price, "¥" + bargain.getProductPrice());
                            holder.text(R.id.tv_go, "去砍价");
                            holder.getView(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent1 = new Intent(getContext(), GoodDetailActivity.class);
                                    intent1.putExtra("productId", bargain.getProductId());

                                    startActivity(intent1);
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public int getBaseItemViewType(int position) {

                // The check order matters: an Integer is the banner, then GroupBargainButton, and
                // every other element falls to goods type 2.
                if (dataArray.get(position) instanceof Integer) {
                    return 0;
                } else if (dataArray.get(position) instanceof GroupBargainButton) {
                    return 1;
                } else {
                    return 2;
                }

            }
        };
        // Five columns; the padding in getData is computed modulo the same 5, so the goods rows
        // start on a fresh line.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The banner and goods rows span all five columns, and each category button takes
                // one column.
                if (dataArray.get(position) instanceof Integer) {
                    return 5;
                } else if (dataArray.get(position) instanceof GroupBargainButton) {
                    return 1;
                } else {
                    return 5;
                }
            }
        });
        //五列
        rv_recyclerView.setLayoutManager(gridLayoutManager);
        rv_recyclerView.setAdapter(adapter);
    }

    private void initTypeData() {

    }

    private void initGoodData() {

    }

    /**
     * Starts the banner with a fixed list of three image addresses; it needs banner_ad to have
     * been set by binding row 0 first.
     */
    private void initAds() {
        ArrayList<String> pics = new ArrayList<>();
        pics.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508231470032&di=9fbf5439e111a7cd9a7c4d3f910f85ca&imgtype=0&src=http%3A%2F%2Fc.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2F6a600c338744ebf8d87dd1ffd0f9d72a6159a7e6.jpg");
        pics.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508231470032&di=a497183007fdd50de1dd1a5aa6b4a8e8&imgtype=0&src=http%3A%2F%2Fa.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2Faec379310a55b3198bac25b74aa98226cefc179e.jpg");
        pics.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508231470033&di=cf7719e118bdb7a5a48ab20381ae298e&imgtype=0&src=http%3A%2F%2Fb.hiphotos.baidu.com%2Fimage%2Fpic%2Fitem%2Fdcc451da81cb39dbbf279a97d9160924aa18300f.jpg");
        //设置图片加载器
        banner_ad.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner_ad.setImages(pics);
        //banner设置方法全部调用完毕时最后调用
        banner_ad.start();
    }

    //加载数据以及处理
    private void getData() {
        // The button and ad request is sent with the screen type, so the server returns the
        // category set for group-buy or bargain.
        RetrofitUtils.Return(RetrofitUtils.apiService().GroupBargainButtonIndex(type), new BaseCallBack<GroupBargainButtonIndexResponse>() {
            @Override
            public void error(String e) {

            }

            @Override
            public void success(GroupBargainButtonIndexResponse response) {
                // The Integer's value is never read; only its class marks index 0 as the banner
                // row.
                dataArray.add(new Integer(1));
                dataArray.addAll(response.getButtons());//填充数据
                for (int i = 0; i < response.getAds().size(); i++) {
                    ads.add(response.getAds().get(i).getCoverPicUrl());
                }
                int num = response.getButtons().size();
                int i = 5;
                // Blank cells needed to finish the last row: 7 buttons gives 7 % 5 = 2, then (5 -
                // 2) % 5 = 3 blanks, making 10. With 10 buttons it gives (5 - 0) % 5 = 0, so no
                // padding is added.
                num = (i - num % 5) % 5;//补满一行需要填充的个数
                for (i = 0; i < num; i++) {
                    dataArray.add(new GroupBargainButton());//填充空白数据
                }
                // Goods are requested only after the buttons are appended, so the goods rows
                // always follow the button grid in dataArray.
                getGoodData();
            }

            @Override
            public void fail(GroupBargainButtonIndexResponse response) {

            }
        });
    }

    private void getGoodData() {

        if (type == GROUP) {
            // The arguments go in the order pageSize, startIndex here, the reverse of the
            // BargainList call below; with the defaults, the first page is 5 items starting at 1.
            RetrofitUtils.Return(RetrofitUtils.apiService().GroupPurchaseList(pageSize, startIndex), new BaseCallBack<GroupPurchaseListResponse>() {
                @Override
                public void error(String e) {

                }

                @Override
                public void success(GroupPurchaseListResponse response) {
                    // The page is appended after the banner, buttons and padding, then one full
                    // refresh redraws every row, including the banner with the now-filled ads.
                    dataArray.addAll(response.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The loading view is hidden once the goods page is in the list.
                    findViewsById(R.id.loading).setVisibility(View.GONE);

                }

                @Override
                public void fail(GroupPurchaseListResponse groupPurchaseListResponse) {

                }
            });
        } else {
            RetrofitUtils.Return(RetrofitUtils.apiService().BargainList(startIndex, pageSize), new BaseCallBack<BargainListResponse>() {
                @Override
                public void error(String e) {

                }

                @Override
                public void success(BargainListResponse response) {
                    // Same flow as the group-buy branch, but the list holds Bargain beans, which
                    // convert casts when type is not GROUP.
                    dataArray.addAll(response.getList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    findViewsById(R.id.loading).setVisibility(View.GONE);
                }

                @Override
                public void fail(BargainListResponse bargainListResponse) {

                }
            });
        }


    }
}
