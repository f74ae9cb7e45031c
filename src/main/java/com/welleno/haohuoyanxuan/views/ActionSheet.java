package com.welleno.haohuoyanxuan.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices sliding up from the bottom of the screen, with a cancel button under them.
 * Use: new ActionSheet(context).builder(), then addSheetItem for each choice, then show(). A tapped
 * choice closes the sheet and reports its position, counting from 1 in the order added.
 */
public class ActionSheet {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF"), BLACK("#333333");

        private final int color;

        SheetItemColor(String color) {
            this.color = Color.parseColor(color);
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private final List<SheetItem> sheetItems = new ArrayList<>();
    private Dialog dialog;
    private LinearLayout itemsLayout;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int gap = DensityUtils.dp2px(context, 8);
        root.setPadding(gap, gap, gap, gap);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.parseColor("#DDDDDD"));
        root.addView(itemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow("取消", Color.parseColor("#E4393C"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = gap;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheet addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color == null ? SheetItemColor.Blue : color, listener));
        return this;
    }

    public void show() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < sheetItems.size(); i++) {
            final SheetItem item = sheetItems.get(i);
            final int which = i + 1;
            TextView row = createRow(item.name, item.color.color);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The grey sheet background shows through as a 1px line between rows.
            params.topMargin = i == 0 ? 0 : 1;
            itemsLayout.addView(row, params);
        }
        dialog.show();
    }

    /**
     * One white row, grey while pressed.
     */
    private TextView createRow(String text, int textColor) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(textColor);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(DensityUtils.dp2px(context, 48));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#E5E5E5")));
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        row.setBackground(background);
        row.setClickable(true);
        return row;
    }
}
