package com.veldaren.rocketl.base

import android.content.Context
import android.util.AttributeSet
import com.veldaren.rocketl.customcontent.RightSwipeContentView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A content panel whose subscriptions end when it leaves the window.
 */
abstract class RxRightSwipeContentView : RightSwipeContentView {

    private val disposables = CompositeDisposable()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
