/*
 * Shows a bitmap in a title-less, frameless dialog placed at a given screen point, with a round
 * 32dp close button on the top-right corner. The constructor installs a single RelativeLayout as
 * content. execute sizes both the window and that layout, adds margins around the image so the
 * icon can overhang its corner, and positions the window using top-left gravity. Tapping the icon
 * removes an item from the adapter's list, saves the list as JSON in preferences and dismisses.
 */
package com.fentetec.customView

import android.app.Dialog
import app.alarm.AlarmHelper
import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.fentetec.R
import com.fentetec.adapter.HomescreenAppsAdapter

class CustomBitmapDialog(context: Context, private val homescreenAppsAdapter: HomescreenAppsAdapter) : Dialog(context) {

    private val relativeLayout: RelativeLayout = RelativeLayout(context)
    private val ctx: Context = context
    /**
     * x and y are the screen pixels where the bitmap's top-left corner should appear.
     * adapterPosition is the list item removed when the close icon is tapped.
     */
    fun execute(bitmap: Bitmap, x: Int, y: Int, adapterPosition: Int) {
        execute(relativeLayout, bitmap, x, y, adapterPosition)
    }

    private fun execute(relativeLayout: RelativeLayout, bitmap: Bitmap, x: Int, y: Int, adapterPosition: Int) {

        val window = window!!
        val layoutParams = window.attributes
        val closeIcon = ImageView(ctx)
        closeIcon.scaleType= ImageView.ScaleType.CENTER
        closeIcon.background = ContextCompat.getDrawable(ctx,R.drawable.red_circle_background)
        val closeIconWidth = AlarmHelper.dpToPx(32)
        val closeIconHeight = AlarmHelper.dpToPx(32)
        // Half the icon size is reserved as image margin on each side, so the icon aligned to the
        // top-right overlaps the image corner by half its width and height.
        var closeIconLeft = closeIconWidth / 2
        var closeIconTop = closeIconHeight / 2
        val imageView = ImageView(ctx)
        val imageParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val closeParam = RelativeLayout.LayoutParams(AlarmHelper.dpToPx(32), AlarmHelper.dpToPx(32))
        val layParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The window origin moves up and left by half an icon, so after the image's left and top
        // margins the bitmap itself starts at (x, y).
        var left = x - closeIconLeft
        var top = y - closeIconTop
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val closeIconRight: Int
        // Example with a 64px icon (half 32): x=10 gives left=-22. The window is pinned at 0, the
        // left margin becomes 0 and the width becomes bitmap+32, so the image sits at 0 rather
        // than 10.
        if (left < 0) {
            layoutParams.width = bitmapWidth + closeIconLeft
            layParams.width = bitmapWidth + closeIconLeft
            closeIconRight = closeIconLeft
            closeIconLeft = 0
        } else if (x + bitmapWidth + closeIconLeft > getWindowWidth(ctx)) {
            layoutParams.width = bitmapWidth + closeIconLeft
            layParams.width = bitmapWidth + closeIconLeft
            closeIconRight = 0
        } else {
            layoutParams.width = bitmapWidth + closeIconWidth
            layParams.width = bitmapWidth + closeIconWidth
            closeIconRight = closeIconLeft
        }

        val closeIconBottom: Int
        // Same three cases vertically: pinned at the top with no top margin, no bottom margin when
        // it would overflow the screen height, otherwise half an icon of room above and below.
        if (top < 0) {
            layoutParams.height = bitmapHeight + closeIconTop
            layParams.height = bitmapHeight + closeIconTop
            closeIconBottom = closeIconTop
            closeIconTop = 0
        } else if (y + closeIconTop + bitmapHeight > getWindowHeight(ctx)) {
            layoutParams.height = bitmapHeight + closeIconTop
            layParams.height = bitmapHeight + closeIconTop
            closeIconBottom = 0
        } else {
            layoutParams.height = bitmapHeight + closeIconHeight
            layParams.height = bitmapHeight + closeIconHeight
            closeIconBottom = closeIconTop
        }
        // The layout gets the same width and height as the window so both agree on the content
        // size.
        relativeLayout.layoutParams = layParams
        imageParam.setMargins(closeIconLeft, closeIconTop, closeIconRight, closeIconBottom) //leave room for the close icon around the image
        imageView.layoutParams = imageParam
        imageView.setImageBitmap(bitmap)
        relativeLayout.addView(imageView)
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        closeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        closeIcon.layoutParams = closeParam
        closeIcon.setImageDrawable(ContextCompat.getDrawable(ctx,R.drawable.ic_close_white))
        relativeLayout.addView(closeIcon)
        window.setGravity(Gravity.TOP or Gravity.LEFT) // Position the dialog from its top-left corner
        layoutParams.x = if(left<0) 0 else left //horizontal position in pixels from the left
        layoutParams.y = if(top<0) 0 else top //vertical position in pixels from the top
        // Reassigning attributes is what applies the changed width, height, x and y to the window.
        window.attributes = layoutParams
        // A transparent background leaves only the image and the icon visible.
        window.setBackgroundDrawable(ContextCompat.getDrawable(ctx,android.R.color.transparent))
        closeIcon.setOnClickListener {
            try {
                // Removing from appsList and notifying with the same position keeps the adapter in
                // step. An out-of-range position throws and is caught, so nothing is saved but the
                // dialog still closes.
                homescreenAppsAdapter.appsList.removeAt(adapterPosition)
                homescreenAppsAdapter.notifyItemRemoved(adapterPosition)
                // The whole remaining list is serialised with Gson and stored under the
                // homescreenAppList key.
                AlarmHelper.appPrefs(ctx).putString("homescreenAppList", Gson().toJson(homescreenAppsAdapter.appsList))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismiss()
        }
    }

    init {
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        relativeLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true) //cancel dialog when touched outside
        setContentView(relativeLayout) //Set Relative Layout that holds the Image View as Dialog Content View
    }

    companion object {
        /**
         * Display width in pixels, used as the right-edge limit when placing the window.
         */
        private fun getWindowWidth(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

        /**
         * Display height in pixels, used as the bottom-edge limit when placing the window.
         */
        private fun getWindowHeight(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
    }
}
