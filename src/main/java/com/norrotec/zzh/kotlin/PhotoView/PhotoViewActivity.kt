/*
 * Shows a full-screen pager of pictures loaded from the URLs in the starting Intent, opens it at a
 * chosen index and closes it on a tap on any picture. Each page is a new ImageView, made when the
 * pager asks for it and removed when the pager drops it.
 */
package com.norrotec.zzh.kotlin.PhotoView

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.norrotec.zzh.kotlin.R

/**
 * 查看大图：extras "data" (the list of picture URLs) and "currentPosition" (the index to open at).
 * Swipe between the pictures; a tap closes the viewer.
 */
class PhotoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        // A missing extra, or one that is not a List, gives no pages; each entry is turned into
        // text with toString.
        val urls = (intent.getSerializableExtra("data") as? List<*>).orEmpty().map { it.toString() }
        val pager = findViewById<ViewPager>(R.id.photo_view_pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // This works because instantiateItem returns the ImageView itself as the page key.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@PhotoViewActivity)
                image.setOnClickListener { finish() }
                Glide.with(this@PhotoViewActivity).load(urls[position]).into(image)
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // Set after the adapter so the pages exist; it is 0 when the extra is absent.
        pager.currentItem = intent.getIntExtra("currentPosition", 0)
    }
}
