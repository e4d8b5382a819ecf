/*
 * Image view that decodes a resource on a coroutine instead of showing it directly. It copies the
 * image into a new bitmap, paints a small filled badge with bold white "Ad" text in the top-left
 * corner, and then displays the result. Decoding and drawing the badge rectangle run under
 * ServiceLocator.companion.firstService. The text draw and setImageBitmap run under secondService.
 * Each setImageResource call starts its own coroutine, so quick repeated calls each finish
 * independently and the last one to finish is shown.
 */
package com.example.commoncodelibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.example.commoncodelibrary.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("Recycle")
class AdImageView(context: Context?, attrs: AttributeSet?) :
    AppCompatImageView(context!!, attrs) {

    // Draws an "Ad" badge in the top-left corner of the image
    override fun setImageResource(resId: Int) {
        // super is not called, so the view shows nothing new until this coroutine finishes. The
        // bitmap reaches the view only inside withContext on the main dispatcher.
        CoroutineScope(ServiceLocator.companion.firstService).launch {
            val on = BitmapFactory.decodeResource(resources, resId)
            // The copy keeps the source's size and config, so the badge is painted over a full
            // duplicate of the image rather than onto the decoded bitmap.
            val sp = Bitmap.createBitmap(on.width, on.height, on.config)
            val canvas = Canvas(sp)
            canvas.drawBitmap(on, 0f, 0f, null)
            val paint = Paint()
            paint.color = ContextCompat.getColor(context, R.color.adViewColor)
            val path = Path()
            paint.style = Paint.Style.FILL
            val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
            // 8dp is converted to pixels and truncated. At density 2.0 this gives 16px, so the
            // badge rectangle is 24 x 26 px (1.5 times as wide, 10 px taller).
            val textSiz = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
            ).toInt().toFloat()
            val sw = textSiz * 1.5f
            val rect = RectF(0f, 0f, sw, textSiz + 10)
            path.addRect(rect, Path.Direction.CCW)
            canvas.drawPath(path, paint)
            val textPaint = Paint()
            textPaint.color = Color.WHITE
            textPaint.style = Paint.Style.FILL
            textPaint.textSize = textSiz
            textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            withContext(ServiceLocator.companion.secondService) {

                // The text baseline sits at y = textSiz (16px in the example above). The x offset
                // uses the system density rather than the view's resources, e.g. 0.5 + 2.0 =
                // 2.5px.
                canvas.drawText(
                    "Ad",
                    0.5f + displayMetrics.density,
                    textSiz.toFloat(),
                    textPaint
                )
                setImageBitmap(sp)
            }
        }
    }
}
