package com.norrotec.zzh.kotlin

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * List adapter with several row kinds. A view type is an index into layoutIds. It keeps the
 * caller's list itself; a null list shows no rows.
 * @param typeMode:1 takes every view type from getBaseItemViewType; 0 (the default) first takes the
 * types handed in with set(adapter, types), and getBaseItemViewType only for the positions those
 * leave empty. Every caller that passes 1 has no set call, and every caller of set passes no
 * mode, which is what this reading rests on.
 */
abstract class BaseTypeAdapter<T> @JvmOverloads constructor(val context: Context, private val layoutIds: IntArray,
                                                             private val list: MutableList<T>?, private val typeMode: Int = 0) :
        RecyclerView.Adapter<ViewHolder>() {

    /** View types by position, set through set(adapter, types); null entries are not set. */
    internal var types: Array<Int?>? = null

    /** The caller's list; the cart hands it on as the ArrayList it passed in. */
    fun getInfoList(): ArrayList<T>? = list as ArrayList<T>?

    /** Drops the row at position from the list and redraws the rows. */
    fun minus(position: Int) {
        list?.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        if (typeMode == 0) {
            types?.getOrNull(position)?.let { return it }
        }
        return getBaseItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder, position, list!![position], holder.itemViewType)
    }

    abstract fun getBaseItemViewType(position: Int): Int

    abstract fun convert(holder: ViewHolder, position: Int, item: T, type: Int)
}
