/*
 * Draws a filled pie that shrinks as setPhase lowers its value, redrawing each time the value
 * changes.
 */
package com.alsalio.auth.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.alsalio.auth.R

/**
 * The code screen's countdown icon: a pie showing the share of the 30 s window still left.
 */
class CountdownIcon(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.primary) }
    private val bounds = RectF()
    private var phase = 1.0

    /**
     * [phase] runs from 1 (the whole window left) down to 0.
     */
    fun setPhase(phase: Double) {
        this.phase = phase
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Reset on each draw so the pie fills the view's current size.
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // The sweep starts at -90°, 12 o'clock, and runs clockwise: phase 0.25 sweeps 90° to 3
        // o'clock. useCenter true closes the arc into a wedge.
        canvas.drawArc(bounds, -90f, (360 * phase).toFloat(), true, paint)
    }
}
