/*
 * Builds and shows a centred confirmation dialog as soon as a subclass is constructed, then wires
 * its buttons to the subclass callbacks. The initializer inflates the layout, sizes the panel,
 * shows the dialog, and only then fills the title, the optional detail and the buttons. Each
 * button dismisses the dialog before calling onConfirm or onCancel, so those callbacks run only
 * after construction has finished and the dialog has closed.
 */
package com.norrotec.zzh.kotlin

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 弹窗的父类
 * 这个只是一个demo，具体的实现交由子类
 * @param context:上下文
 * @param textStr:提示文字
 * @param cancelMode:true为确认和取消，false为只有确认
 * @param detail:详情，如长度为0则不显示详情部分
 */
abstract class BaseDialog @JvmOverloads constructor(context: Context, textStr: String, cancelMode: Boolean = true, detail: String = "") {

    init {
        val dlg = Dialog(context,R.style.AlertDialogStyle)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.dialog_confirm_order, null)
        dlg.setContentView(layout)
        //自定义对话框的宽高
        val dialogWindow = dlg.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lLayout_bg = layout.findViewById<View>(R.id.lLayout_bg) as LinearLayout
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        // Panel width is 85% of the display width, truncated to whole pixels; a 1080 px display
        // gives 918 px, while the height wraps its content.
        val p = FrameLayout.LayoutParams((display.width * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        lLayout_bg.layoutParams = p
        dlg.setCancelable(true)
        dlg.show()

        // The detail section keeps the visibility the layout gives it unless a non-empty detail is
        // passed.
        if(detail != ""){
            layout.findViewById<View>(R.id.dialog_detail).visibility = View.VISIBLE
            val tvDetail = layout.findViewById<View>(R.id.dialog_tv_detail) as TextView
            tvDetail.text = detail
        }

        val btn_cancel = layout.findViewById<View>(R.id.btn_neg)
        val tvTitle = layout.findViewById<View>(R.id.confirm_order_tv_title) as TextView
        tvTitle.text = textStr
        // Without cancelMode the negative button gets no listener, and its visibility is left as
        // the layout sets it.
        if (cancelMode) {
            btn_cancel.visibility = View.VISIBLE
            btn_cancel.setOnClickListener { dlg.dismiss();onCancel() }
        }
        layout.findViewById<View>(R.id.btn_pos).setOnClickListener {  dlg.dismiss();onConfirm()
        }
    }

    abstract fun onConfirm()
    abstract fun onCancel()
}
