/*
 * Shows income in a two-tab pager, with a popup list that filters the first tab by income type.
 * The popup is built once in initEven and reused each time it opens. Picking a row does four
 * things: it records the row index in mPosition for highlighting, maps the index to a type number,
 * passes that number to the first IncomeFragment, and renames the first tab to the picked label.
 * The "more" control switches to the first page before opening the popup. setMoney shows an amount
 * and forwards it to the hosting MyProfitActivity.
 */
package com.welleno.haohuoyanxuan.ui.store.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrotec.zzh.kotlin.BaseAdapter;
import com.norrotec.zzh.kotlin.BasePopupWindow;
import com.norrotec.zzh.kotlin.ViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.base.BaseFragment;
import com.welleno.haohuoyanxuan.ui.store.activity.MyProfitActivity;
import com.welleno.haohuoyanxuan.ui.home.adapter.LayoutAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MyProfitFragment extends BaseFragment {

    private ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    private String[] titleList = new String[2];
    private ArrayList<Fragment> fragmentList;
    private LayoutAdapter layoutAdapter;
    private int type;
    private TextView tv_money;
    private RelativeLayout rl_more;
    private ImageView iv_more;

    private BasePopupWindow popupWindow;
    /**
     * Index into data of the selected filter. It starts at 0 and decides which row convert paints
     * in the theme color; it persists between openings because the popup is reused.
     */
    private int mPosition = 0;
    /**
     * An anonymous ArrayList subclass whose instance initializer adds ten labels. Their positions,
     * 0 to 9, are what the click handler maps to type numbers.
     */
    private ArrayList<String> data = new ArrayList<String>(){
        {
            add("全部");
            add("消费提成");
            add("一级消费提成");
            add("注册创业一级推荐奖");
            add("注册创业二级推荐奖");
            add("注册用户推荐");
            add("后台增加");
            add("售后");
            add("奖池职称奖分配");
            add("推荐供应商");
        }
    };

    public static MyProfitFragment setType(int type) {
        MyProfitFragment result = new MyProfitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        result.setArguments(bundle);
        return result;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View result = inflater.inflate(R.layout.fragment_my_profit, container, false);
        tabLayout = result.findViewById(R.id.e_myorder_tablayout2);
        viewPager = result.findViewById(R.id.e_myorder_viewpager2);
        type = getArguments().getInt("type");
        tv_money = result.findViewById(R.id.tv_money);
        rl_more = (RelativeLayout) result.findViewById(R.id.rl_more);
        iv_more = (ImageView) result.findViewById(R.id.iv_more);
        // initEven runs before initMyData fills fragmentList. This works because fragmentList is
        // read only inside the row click handler, after both have run.
        initEven();
        initMyData();
        return result;
    }

    private void initEven() {
        popupWindow = new BasePopupWindow(getContext(), R.layout.pop_profit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1, 0) {

            @Override
            public void initView(@NotNull View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setAdapter(new BaseAdapter<String>(MyProfitFragment.this.getContext(),R.layout.item_title,data) {

                    @Override
                    public void convert(@NotNull ViewHolder holder, final int position, final String s) {
                        holder.text(R.id.tv_name,s);
                        // Every row bound here is repainted, because holders are recycled: the
                        // selected row gets themeColor and all other rows get colorGray.
                        if(mPosition == position){
                            ((TextView)holder.getView(R.id.tv_name)).setTextColor(MyProfitFragment.this.getResources().getColor(R.color.themeColor));
                        }else {
                            ((TextView)holder.getView(R.id.tv_name)).setTextColor(MyProfitFragment.this.getResources().getColor(R.color.colorGray));
                        }
                        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // notifyDataSetChanged rebinds every row, so the old selection
                                // loses its highlight and the new one gains it.
                                mPosition = position;
                                notifyDataSetChanged();
                                // map the list position to the income type value
                                int value = position;
                                // Worked values after the final minus one: position 0 gives -1,
                                // positions 1 to 6 give 0 to 5, position 7 becomes 9 and gives 8,
                                // and positions 8 and 9 become 11 and 12 and give 10 and 11. The
                                // results 6, 7 and 9 are never produced.
                                if(value==7){
                                    value=9;
                                }else if(value>=8){
                                    value=value+3;
                                }
                                ((IncomeFragment)fragmentList.get(0)).setTypeData(value-1);
                                popupWindow.dismiss();
                                // Position 0 restores the label "全部", which matches the original
                                // first tab title.
                                tabLayout.getTitleView(0).setText(s);
                            }
                        });
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(MyProfitFragment.this.getContext()));
            }
        };
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter only affects page 0, so the pager jumps there without animation
                // before the popup drops down beneath iv_more.
                if(viewPager.getCurrentItem()!=0){
                    viewPager.setCurrentItem(0,false);
                }
                popupWindow.showAsDropDown(iv_more);
            }
        });
    }

    private void initMyData() {
        addTitle();
        addFragment();
        initTab();
    }

    private void addTitle() {
        titleList[0] = "全部";
        titleList[1] = "支出收益";
    }

    private void addFragment() {
        fragmentList = new ArrayList<>();
        // The popup handler casts index 0 to IncomeFragment, which holds because an IncomeFragment
        // is placed there.
        Fragment bill1 = IncomeFragment.setType(1);
        Fragment bill2 = IncomeFragment.setType(2);
        fragmentList.add(bill1);
        fragmentList.add(bill2);
    }

    private void initTab() {
        layoutAdapter = new LayoutAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
    }



    /**
     * The text uses money's own scale through toString, so 12.5 displays as "¥12.5". The same
     * value then goes to the host, and the cast requires that the host is MyProfitActivity.
     */
    public void setMoney(BigDecimal money){
        tv_money.setText("¥"+money.toString());
        ((MyProfitActivity)getActivity()).setScore(money);
    }
}
