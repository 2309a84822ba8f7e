/*
 * Stops an in-progress RecyclerView scroll at touch start and release without taking over the
 * touch.
 */
package com.veldaren.rocketl.customcontent.weather

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

internal class MainRecyclerTouchListener internal constructor() : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, ev: MotionEvent): Boolean {
        // Stop any ongoing scroll when a touch starts or ends
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> rv.stopScroll()
            MotionEvent.ACTION_UP -> rv.stopScroll()
        }
        // Returning false never intercepts, so children still receive every event and onTouchEvent
        // here is not called.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

}
