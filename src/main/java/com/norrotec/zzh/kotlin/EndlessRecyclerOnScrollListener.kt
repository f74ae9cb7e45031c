package com.norrotec.zzh.kotlin

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * Calls onLoadMore once the last row comes into view while scrolling down. It then waits until the
 * list has grown before it asks again, so a page that brings no rows ends the loading; clear()
 * starts over from page 1 for a list that is being reloaded.
 */
abstract class EndlessRecyclerOnScrollListener(private val layoutManager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {
    private var currentPage = 1
    private var previousTotal = 0
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val totalItemCount = layoutManager.itemCount
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            currentPage++
            loading = true
            onLoadMore(currentPage)
        }
    }

    fun clear() {
        currentPage = 1
        previousTotal = 0
        loading = true
    }

    abstract fun onLoadMore(currentPage: Int)
}
