/*
 * Shows the current time in a text view, optionally followed by a second line with the weekday and
 * date, and refreshes it about once a second. Construction reads the date flag from layout
 * attributes, loads two Roboto fonts from assets and picks a 12- or 24-hour pattern. Attaching
 * registers a settings observer, builds a main-thread handler and runnable, and runs the first
 * tick. Each tick redraws the text and posts itself for the next whole second. Detaching sets a
 * flag that makes the next tick return without reposting, which ends the loop.
 */
package com.fentetec.customView

import android.content.Context
import android.database.ContentObserver
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fentetec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CustomDigitalClock(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var handler: Handler? = null
    private var tickRunnable: Runnable? = null
    private var calendar: Calendar? = null
    private var showDate = false
    private var timeFormat: String? = null
    private var boldTypeface: Typeface? = null
    private var regularTypeface: Typeface? = null
    private val mObserver = ClockObserver()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomDigitalClock)
        try {
            for (i in 0 until a.indexCount) {
                val attr = a.getIndex(i)
                when (attr) {
                    // First attribute of the CustomDigitalClock styleable
                    0 -> showDate =
                        a.getBoolean(attr, false)
                }
            }
        } finally {
            a.recycle()
        }
        initialize(context)
    }

    /**
     * Locale.ROOT keeps the casing independent of the device language, so AM/PM markers and day
     * and month names are always fully uppercased.
     */
    private fun String.toUpper():String{
        return this.uppercase(Locale.ROOT)
    }

    private fun initialize(context: Context) {
        boldTypeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Bold.ttf")
        regularTypeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
        // The null check keeps one calendar for the life of the view.
        if (calendar == null) {
            calendar = Calendar.getInstance()
        }
        refreshTimeFormat()
    }

    /** Check if 24 hour time format is selected in settings */
    private val is24HourMode: Boolean
        get() = android.text.format.DateFormat.is24HourFormat(context)

    /** Update [timeFormat] based on current time format  */
    fun refreshTimeFormat() {
        // "HH" runs 0–23, so midnight shows as 00:00; "h:mm a" adds the AM/PM marker.
        timeFormat = if (is24HourMode) "HH:mm" else "h:mm a"
    }

    /** Starts the ticking that updates the displayed time  */
    override fun onAttachedToWindow() {
        isDetached = false
        super.onAttachedToWindow()
        // Passing true for descendants means a change to any system setting triggers the observer,
        // including the 12/24-hour preference.
        this.context.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true,
            mObserver
        )
        refreshTimeFormat()
        // The handler uses the looper of the attaching thread, so ticks and text updates run
        // there.
        handler = Handler(Looper.myLooper()!!)
        tickRunnable = Runnable { tick(this@CustomDigitalClock) }
        // Running the runnable directly draws the time at once, without waiting for the next
        // second.
        tickRunnable!!.run()
    }

    /** Shows the current time again at once and goes on ticking, e.g. when the screen resumes */
    fun start() {
        refreshTimeFormat()
        val tickHandler = handler ?: return
        val runnable = tickRunnable ?: return
        // Removing the pending tick before running again keeps a single tick chain, so the clock
        // does not update twice per second. If the view was never attached, handler is null and
        // this returns early.
        tickHandler.removeCallbacks(runnable)
        isDetached = false
        runnable.run()
    }

    /** Stops further ticks once the view is detached  */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A tick already posted still runs once, but it returns at the isDetached check without
        // reposting.
        isDetached = true
        this.context.contentResolver.unregisterContentObserver(mObserver)
    }

    private var isDetached = false

    companion object {
        /** Update displayed time and set the next time tick event  */
        private fun tick(clock: CustomDigitalClock) {
            if (clock.isDetached) {
                return
            }
            val calendar = clock.calendar
            calendar!!.timeInMillis = System.currentTimeMillis()
            val result: String
            if (!clock.showDate) {
                val time = SimpleDateFormat(clock.timeFormat, Locale.getDefault()).format(Date())
                result = with(clock) { time.toUpper() }
                val spannableString = SpannableString(result)
                // The first five characters are drawn 1.2 times larger. With "HH:mm" that is
                // exactly "14:05", and the rest of the text is shrunk to 0.75.
                spannableString.setSpan(RelativeSizeSpan(1.2f), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(RelativeSizeSpan(0.75f), 5, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                clock.text = spannableString
                clock.typeface = clock.boldTypeface
            } else {
                val dayFormat = SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault())
                // trimIndent strips the raw string's leading newline and indentation, leaving for
                // example "14:05\nMonday, March 04" before uppercasing.
                val time = """
    ${SimpleDateFormat(clock.timeFormat, Locale.getDefault()).format(Date())}
    ${dayFormat.format(Date())}
    """.trimIndent()
                result = with(clock) { time.toUpper() }
                val spannableString = SpannableString(result)
                spannableString.setSpan(RelativeSizeSpan(1.2f), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(RelativeSizeSpan(0.6f), 5, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The time line, up to the newline, gets the bold face, and the newline and date
                // line get the regular face.
                spannableString.setSpan(
                    CustomTypefaceSpan("", clock.boldTypeface!!),
                    0,
                    result.indexOf("\n"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    CustomTypefaceSpan("", clock.regularTypeface!!),
                    result.indexOf("\n"),
                    result.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                clock.text = spannableString
            }
            clock.invalidate()

            // Schedule the next tick at the start of the next second.
            val now = SystemClock.uptimeMillis()
            // Aligns the next tick to a whole second. For now = 12345 the delay is 1000 - 345 =
            // 655, so the tick is posted for 13000. When now is already on a boundary, the delay
            // is a full 1000.
            val threadDelay = 1000 - now % 1000
            val nextTick = now + threadDelay
            clock.handler!!.postAtTime(clock.tickRunnable!!, nextTick)
        }
    }

    /**
     * Each settings change recomputes the pattern. The new format only appears on the next tick,
     * because this does not redraw the text itself.
     */
    private inner class ClockObserver internal constructor() :
        ContentObserver(Handler(Looper.myLooper()!!)) {
        override fun onChange(selfChange: Boolean) {
            refreshTimeFormat()
        }
    }
}
