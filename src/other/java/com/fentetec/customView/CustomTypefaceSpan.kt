/*
 * Text span that applies a given Typeface for both drawing and measuring, so measured widths match
 * what is drawn. Any bold or italic the paint's old typeface had but the new one lacks is
 * simulated with fake bold or a skew.
 */
package com.fentetec.CustomView

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            // A paint with no typeface counts as style 0 (normal).
            val old: Int = paint.typeface?.style ?: 0
            // Keeps the old styles the new typeface lacks: old BOLD_ITALIC (3) with tf BOLD (1)
            // gives 3 and ~1 = 2, so only italic is faked.
            val fake: Int = old and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
