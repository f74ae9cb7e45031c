/*
 * Shows a centered confirmation dialog as soon as a subclass is constructed and passes button taps
 * on to that subclass. The constructor inflates the layout, sizes it, shows it, then fills in the
 * title and optional detail and wires the buttons.
 */
package com.norrotec.zzh.kotlin

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welleno.haohuoyanxuan.R

abstract class NoClickDialog @JvmOverloads constructor(context: Context, textStr: String, cancelMode: Boolean = true, detail: String = "") {
    abstract fun onCancel()
    abstract fun onConfirm()


    init {
        val tipDialog = Dialog(context, R.style.AlertDialogStyle)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_order, null)
        tipDialog.setContentView(inflate)
        /*获取对话框所在的窗体*/
        val dialogWindow = tipDialog.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER)

        // The width is 85% of the display width, so a 1080 px display gives a panel 918 px wide.
        val lLayout_bg = inflate.findViewById<View>(R.id.lLayout_bg) as LinearLayout
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // 宽度设置为屏幕的0.85，高度自适应
        lLayout_bg.layoutParams = FrameLayout.LayoutParams((display.width * 0.85).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
        // Back presses cannot close the dialog, so only the buttons dismiss it.
        tipDialog.setCancelable(false)

        tipDialog.show()
        // With an empty detail, the detail section keeps whatever visibility the layout gives it.
        if (detail != "") {
            inflate.findViewById<View>(R.id.dialog_detail).setVisibility(View.VISIBLE)
            val view1 = inflate.findViewById<View>(R.id.dialog_tv_detail) as TextView
            view1.setText(detail)
        }
        val btn_cancel = inflate.findViewById<View>(R.id.btn_neg)
        val title = inflate.findViewById<View>(R.id.confirm_order_tv_title) as TextView
        title.setText(textStr)
        // When cancelMode is false, the cancel button is neither made visible nor wired, so
        // onCancel is never called.
        if (cancelMode) {
            btn_cancel.setVisibility(View.VISIBLE)
            btn_cancel.setOnClickListener {
                tipDialog.dismiss()
                onCancel()
            }
        }
        // Each button dismisses the dialog before calling back into the subclass.
        inflate.findViewById<View>(R.id.btn_pos).setOnClickListener {
            tipDialog.dismiss()
            onConfirm()
        }
    }
}
