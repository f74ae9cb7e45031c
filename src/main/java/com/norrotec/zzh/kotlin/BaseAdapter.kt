package com.norrotec.zzh.kotlin

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * One-layout list adapter. It keeps the caller's list itself, so a caller that changes its list
 * and calls notifyDataSetChanged sees the change; a null list shows no rows.
 * @param layoutId:每一行的布局
 */
abstract class BaseAdapter<T>(val context: Context, private val layoutId: Int, private val list: MutableList<T>?) :
        RecyclerView.Adapter<ViewHolder>() {

    fun getInfoList(): MutableList<T>? = list

    /** Drops the row at position from the list and redraws the rows. */
    fun minus(position: Int) {
        list?.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder, position, list!![position])
    }

    abstract fun convert(holder: ViewHolder, position: Int, item: T)
}
