/*
 * Shows a picker for three registration grades, loads their prices and pictures from the server,
 * and opens the sign-up screen that matches the grade. findViewByIDS binds the views, builds the
 * button labels from the stored levels and highlights grade 0; onCreate requests
 * RegisterOptimization, whose success fills in the prices and pictures. selectGrade is the state
 * that links the row taps, the highlight drawn by selecter, the label taken from gradeText and the
 * button's target. Grade 0 opens Register199Activity, and grades 1 and 2 open Register3999Activity
 * with type 0 or 1.
 */
package com.welleno.haohuoyanxuan.ui.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.base.BaseActivity;
import com.welleno.haohuoyanxuan.base.BaseCallBack;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.network.RegisterOptimizationRespone;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_dispark, ll_advanced, ll_bluediamond;
    private TextView tv_register, tv_advancedPrice, tv_blueDiamondPrice;
    private ImageView bigIcon, disparkIcon, advancedIcon, blueDiamondIcon;

    private int dispark = 0, advanced = 1, bluediamond = 2;
    /**
     * Index of the chosen grade, from 0 to 2. It selects the highlight, the label in gradeText and
     * the target screen.
     */
    private int selectGrade = 0;

    /**
     * Button labels indexed by grade, each built from the level name at the same position.
     */
    private String[] gradeText = new String[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getData();
    }

    @Override
    protected void findViewByIDS() {
        bigIcon = (ImageView) findViewById(R.id.register_iv_bigIcon);
        disparkIcon = (ImageView) findViewsById(R.id.register_iv_disparkIcon);
        advancedIcon = (ImageView) findViewsById(R.id.register_iv_advancedIcon);
        blueDiamondIcon = (ImageView) findViewById(R.id.register_iv_blueDiamondIcon);
        ll_dispark = (LinearLayout) findViewById(R.id.register_ll_dispark);
        ll_advanced = (LinearLayout) findViewById(R.id.register_ll_advanced);
        ll_bluediamond = (LinearLayout) findViewById(R.id.register_ll_bluediamond);
        tv_register = (TextView) findViewById(R.id.register_tv_register);
        tv_advancedPrice = (TextView) findViewById(R.id.register_tv_advancedPrice);
        tv_blueDiamondPrice = (TextView) findViewById(R.id.register_tv_blueDiamondPrice);

        // The levels list needs at least 3 entries, or get(2) throws IndexOutOfBoundsException.
        // Entry 0 takes the first level.
        ArrayList<HhUserLevel> levels = MyApplication.getInstance().readLevels();
        gradeText[0] = "立即注册" + levels.get(0).getName();
        gradeText[1] = "立即注册" + levels.get(1).getName();
        gradeText[2] = "立即注册" + levels.get(2).getName();
        ll_dispark.setOnClickListener(this);
        ll_advanced.setOnClickListener(this);
        ll_bluediamond.setOnClickListener(this);
        // Reads selectGrade when tapped, so the target is whichever row was chosen last; grade 0
        // if no row was tapped.
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                switch (selectGrade) {
                    case 0:
                        intent = new Intent(RegisterActivity.this, Register199Activity.class);
                        break;
                    case 1:
                        intent = new Intent(RegisterActivity.this, Register3999Activity.class);
                        intent.putExtra("type", 0);
                        break;
                    case 2:
                        intent = new Intent(RegisterActivity.this, Register3999Activity.class);
                        intent.putExtra("type", 1);
                        break;
                }
                startActivity(intent);

            }
        });
        // Highlights the first row at start; the button text is taken from gradeText only after a
        // row is tapped.
        selecter(0);
    }

    @Override
    protected String titleName() {
        return "注册";
    }

    /**
     * Gives the chosen row the pressed background and the other two the normal one, and shows only
     * the chosen row's icon. Values other than 0 to 2 change nothing.
     */
    private void selecter(int type) {
        switch (type) {
            case 0:
                ll_dispark.setBackgroundResource(R.drawable.pressed);
                ll_advanced.setBackgroundResource(R.drawable.normal);
                ll_bluediamond.setBackgroundResource(R.drawable.normal);
                disparkIcon.setVisibility(View.VISIBLE);
                advancedIcon.setVisibility(View.GONE);
                blueDiamondIcon.setVisibility(View.GONE);
                break;
            case 1:
                ll_dispark.setBackgroundResource(R.drawable.normal);
                ll_advanced.setBackgroundResource(R.drawable.pressed);
                ll_bluediamond.setBackgroundResource(R.drawable.normal);
                disparkIcon.setVisibility(View.GONE);
                advancedIcon.setVisibility(View.VISIBLE);
                blueDiamondIcon.setVisibility(View.GONE);
                break;
            case 2:
                ll_dispark.setBackgroundResource(R.drawable.normal);
                ll_advanced.setBackgroundResource(R.drawable.normal);
                ll_bluediamond.setBackgroundResource(R.drawable.pressed);
                disparkIcon.setVisibility(View.GONE);
                advancedIcon.setVisibility(View.GONE);
                blueDiamondIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void getIntent(Intent intent) {

    }


    @Override
    public void onClick(View view) {
        // Maps the tapped row to its grade; an unknown id keeps the previous grade, which is then
        // drawn again.
        int id = view.getId();
        switch (id) {
            case R.id.register_ll_dispark:
                selectGrade = 0;
                break;
            case R.id.register_ll_advanced:
                selectGrade = 1;
                break;
            case R.id.register_ll_bluediamond:
                selectGrade = 2;
                break;
        }

        selecter(selectGrade);
        tv_register.setText(gradeText[selectGrade]);
    }


    public void getData() {
        // The loading overlay is hidden on success, fail and error alike, so the screen never
        // stays blocked.
        RetrofitUtils.Return(RetrofitUtils.apiService().RegisterOptimization(), new BaseCallBack<RegisterOptimizationRespone>() {
            @Override
            public void success(RegisterOptimizationRespone registerOptimizationRespone) {
                // Prices come from the response's toString with a "元" suffix; getPioneerPrice and
                // getBluePrice must be non-null.
                tv_advancedPrice.setText(registerOptimizationRespone.getPioneerPrice().toString() + "元");
                tv_blueDiamondPrice.setText(registerOptimizationRespone.getBluePrice().toString() + "元");
                Log.e("test", registerOptimizationRespone.getRegChangePic() + "," + registerOptimizationRespone.getOpenPic() + ":" + registerOptimizationRespone.getPoineerPic() + ":" + registerOptimizationRespone.getBluePic());
                intoIcon(disparkIcon, registerOptimizationRespone.getOpenPic());
                intoIcon(advancedIcon, registerOptimizationRespone.getPoineerPic());
                intoIcon(blueDiamondIcon, registerOptimizationRespone.getBluePic());
                // The large picture is loaded directly; its measured width sets the size of the
                // three icons in intoIcon.
                Glide.with(RegisterActivity.this).load(registerOptimizationRespone.getRegChangePic()).into(bigIcon);
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void fail(RegisterOptimizationRespone registerOptimizationRespone) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }

            @Override
            public void error(String msg) {
                findViewsById(R.id.loading).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the picture as a bitmap and sets the view's height so the bitmap keeps its aspect
     * ratio at bigIcon's measured width. For example, a 300x100 bitmap with bigIcon measured at
     * 900 gets height 900*100/300 = 300. If bigIcon has not been measured yet, its width is 0 and
     * the height becomes 0. The cast requires the image's parent to be a LinearLayout.
     */
    public void intoIcon(final ImageView image, String iconPath) {
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();//计算出图片的长度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
                int measureWidth = bigIcon.getMeasuredWidth();
                int measureHeight = measureWidth * height / width;
                params.height = measureHeight;
                params.weight = measureWidth;//计算出适配后的长宽。
                image.setLayoutParams(params);
                image.setImageBitmap(bitmap);
            }
        };
        Glide.with(this).load(iconPath).asBitmap().into(target);
    }
}
