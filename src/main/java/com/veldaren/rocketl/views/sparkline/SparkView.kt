/*
 * Draws a white stroked polyline through the adapter's Y values. The points are spread evenly
 * across the width and scaled between the lowest and highest value, and assigning a new adapter
 * triggers a redraw.
 */
package com.veldaren.rocketl.views.sparkline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** A line through its adapter's points, scaled to the view. */
class SparkView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = Color.WHITE
    }

    var adapter: SparkAdapter? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val adapter = adapter ?: return
        val count = adapter.getCount()
        // Fewer than two points draws nothing, which also keeps count - 1 from being zero below.
        if (count < 2) return
        val ys = (0 until count).map { adapter.getY(it) }
        val min = ys.minOrNull()!!
        // A flat series would give a range of 0, so 1 is used instead, and every point is then
        // drawn along the bottom.
        val range = (ys.maxOrNull()!! - min).takeIf { it > 0f } ?: 1f
        // Insetting by the stroke width keeps the line from being clipped at the edges.
        val pad = paint.strokeWidth
        val stepX = (width - 2 * pad) / (count - 1)
        val path = Path()
        ys.forEachIndexed { i, y ->
            val x = pad + i * stepX
            // Canvas y grows downward, so values are flipped. With min 0 and max 10, y = 10 lands
            // at pad and y = 0 at height - pad.
            val top = pad + (height - 2 * pad) * (1 - (y - min) / range)
            if (i == 0) path.moveTo(x, top) else path.lineTo(x, top)
        }
        canvas.drawPath(path, paint)
    }
}
