/*
 * Small View and Int extensions for margins and dp-to-pixel sizes.
 */
package com.alsalio.lib.core.utils

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * Sets the margins given, in pixels, and keeps the others. Needs MarginLayoutParams.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    // Null keeps the current side: margins 8,8,8,8 with setMargins(top = 16) become 8,16,8,8.
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    // Assigning layoutParams back makes the view request a new layout.
    layoutParams = params
}

/**
 * Converts dp to pixels with the screen's density.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
