package com.norrotec.zzh.kotlin

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Row holder of BaseAdapter and BaseTypeAdapter. Views found by id are cached, so a recycled row
 * looks each one up once.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }

    fun text(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    /** Sets the visibility (View.VISIBLE, INVISIBLE or GONE) of the view with this id. */
    fun v(id: Int, visibility: Int) {
        getView<View>(id).visibility = visibility
    }

    /** Loads the picture at url into the ImageView with this id. */
    fun pic(id: Int, url: String?) {
        Glide.with(itemView.context).load(url).into(getView<ImageView>(id))
    }

    /** Like pic, but keeps both the source and the resized picture in the disk cache. */
    fun picAll(id: Int, url: String?) {
        Glide.with(itemView.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(getView<ImageView>(id))
    }

    /** Like pic, but decodes the picture as a still bitmap, so a GIF shows its first frame. */
    fun picBitmap(id: Int, url: String?) {
        Glide.with(itemView.context).load(url).asBitmap().into(getView<ImageView>(id))
    }
}
