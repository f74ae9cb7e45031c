/*
 * Shows a one-column picker of strings and reports either the chosen indexes or a close without a
 * choice. Call init, setData and start in that order, then show as often as needed: start builds
 * the picker from the context and data set so far, and show does nothing before start.
 */
package com.norrotec.zzh.kotlin

import android.content.Context
import com.bigkoo.pickerview.OptionsPickerView

/**
 * 单列选择器：init(context).setData(list).start(listener)，之后每次show()弹出
 * onPicked gets the chosen indexes; onCancel hears a close without a choice.
 */
class BasePickerView {
    private lateinit var context: Context
    private var data: List<String> = emptyList()
    private var picker: OptionsPickerView<String>? = null
    /**
     * Set by the select callback and cleared by show, so the dismiss listener can tell a choice
     * from a cancel.
     */
    private var picked = false

    fun init(context: Context): BasePickerView {
        this.context = context
        return this
    }

    fun setData(data: List<String>): BasePickerView {
        this.data = data
        return this
    }

    fun start(listener: PickerListener): BasePickerView {
        val view = OptionsPickerView.Builder(context, OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, _ ->
            picked = true
            listener.onPicked(options1, options2, options3)
        }).setCancelText("取消").setSubmitText("确定").build<String>()
        view.setPicker(data)
        view.setOnDismissListener { _ ->
            if (!picked) listener.onCancel()
        }
        picker = view
        return this
    }

    fun show() {
        picked = false
        picker?.show()
    }

    interface PickerListener {
        fun onPicked(options1: Int, options2: Int, options3: Int)
        fun onCancel()
    }
}
