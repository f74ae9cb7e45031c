/*
 * Sets up a PopupWindow from a layout resource in its initializer, letting the subclass bind views
 * through initView before the background and animation are applied. showBg displays the window and
 * calls setBackgroundAlpha with 0.5f, and the overridden dismiss calls it with 1f after closing,
 * so each dismiss resets the value that showBg set.
 */
package com.norrotec.zzh.kotlin

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 弹窗的父类
 * @param context:上下文
 * @param layout：布局的id
 * @param animationStyle:-1没有动画，0为xunleiDialogAnimation，1为popAnimation
 * @param color:背景颜色
 */
abstract class BasePopupWindow constructor(context: Context, layout: Int, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                                                         height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, animationStyle: Int = 0, color: Int = 0) : PopupWindow() {
    val thisContext: Context

    init {
        val contentView = LayoutInflater.from(context).inflate(layout, null)
        this.contentView = contentView
        this.width = width
        this.height = height
        this.isFocusable = true
        this.isOutsideTouchable = false
        //设置弹出窗体的背景
        val dw = ColorDrawable(color)

        // initView runs inside this superclass initializer, before subclass property initializers
        // and before thisContext is assigned, so an override must not read either.
        initView(contentView)
        this.setBackgroundDrawable(dw)

        if (animationStyle != -1) {
            // Values other than 0 and 1 leave the window's default animation style unchanged, just
            // like -1.
            when (animationStyle) {
                0 -> this.animationStyle = R.style.xunleiDialogAnimation
                1 -> this.animationStyle = R.style.popAnimation
            }
        }
        this.thisContext = context

    }

    /**
     * 在当前activity初始化控件
     * @param view:初始化后的view
     */
    abstract fun initView(view: View)

    /**
     * 窗口消除时背景透明度恢复
     */
    override fun dismiss() {
        super.dismiss()
        setBackgroundAlpha(thisContext, 1f)
    }

    /**
     * 显示PopupWindow窗口，并使背景变暗
     */
    fun showBg(parent: View, gravity: Int, x: Int, y: Int) {
        this.showAtLocation(parent, gravity, x, y)
        setBackgroundAlpha(thisContext, 0.5f)
    }
}
