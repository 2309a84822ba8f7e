/*
 * Draws a circle centred in the view using circlePaint, with size as its radius. onMeasure forces
 * the view to an exact square whose side is twice size, so the circle fills it. If circlePaint is
 * null, nothing is drawn.
 */
package com.veldaren.rocketl.tutorials

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class TouchPointView : View {

    var circlePaint: Paint? = null
    var radius = 16
    private var size = 16
    var color = 0xFFFFFF

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onDraw(canvas: Canvas?) {
        val xCenter = measuredWidth / 2f
        val yCenter = measuredHeight / 2f

        circlePaint?.run {
            // With size 16 the view is 32 by 32, so the centre is (16, 16) and a radius of 16
            // reaches each edge.
            canvas?.drawCircle(xCenter, yCenter, size.toFloat(), circlePaint!!)
        }


        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's measure specs are ignored, and both dimensions are set to exactly size * 2.
        val size = MeasureSpec.makeMeasureSpec(size * 2, MeasureSpec.EXACTLY)
        super.onMeasure(size, size)
    }


}
