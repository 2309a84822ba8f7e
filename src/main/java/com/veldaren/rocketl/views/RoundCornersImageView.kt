/*
 * Draws an image clipped to a rounded rectangle with a fixed radius of 50 pixels, not dp. The view
 * keeps the measured height from the superclass but sets its width from the width spec argument.
 */
package com.veldaren.rocketl.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundCornersImageView : AppCompatImageView {
    private val radius = 50.0f
    private val path: Path = Path()
    private val rect: RectF = RectF()


    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw from the current size, so the clip follows any resize.
        rect.set(0F, 0F, this.width.toFloat(), this.height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The clip has to be set before super.onDraw, so the corners of the image fall outside it.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
