package com.norrotec.zzh.kotlin

import android.app.Activity
import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 设置activity窗口的透明度，弹窗时变暗
 * @param bgAlpha:0到1，1为不透明
 */
fun setBackgroundAlpha(context: Context, bgAlpha: Float) {
    val window = (context as Activity).window
    val lp = window.attributes
    lp.alpha = bgAlpha
    window.attributes = lp
}

/** Gives the adapter the view type of each position; see BaseTypeAdapter. Returns the adapter. */
fun <T> set(adapter: BaseTypeAdapter<T>, types: Array<Int?>): BaseTypeAdapter<T> {
    adapter.types = types
    return adapter
}

/** A price with two decimals, rounded half up: 12.5 gives "12.50". */
fun toF(price: BigDecimal): String = price.setScale(2, RoundingMode.HALF_UP).toPlainString()
