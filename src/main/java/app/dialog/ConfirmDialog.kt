/*
 * Shows a dialog built in code, with a title, an editable text field and No / Yes buttons side by
 * side; the buttons only call the listener, so closing the dialog is up to the listener. The view
 * tree is made in onCreate, so the field gets initialText on first showing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.fentetec.R

/**
 * A dialog with a title, a text field holding [initialText] and Yes / No buttons. The edited text
 * is read back with [getMessage].
 */
class ConfirmDialog(
    activity: Activity,
    title: String,
    private val initialText: String?,
    private val yesText: String,
    private val noText: String,
    private val listener: ConfirmDialogListener
) : Dialog(activity) {

    interface ConfirmDialogListener {
        fun onYesClick()
        fun onNoClick()
    }

    private val titleView = TextView(activity)
    private val messageField = EditText(activity)

    /**
     * This block must stay below the two view fields: Kotlin runs initializers in order, and
     * titleView would still be null here otherwise.
     */
    init {
        titleView.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 16 dp in pixels: at density 2.0 this is 32 px on every side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        titleView.textSize = 18f
        messageField.setText(initialText ?: "")
        messageField.hint = context.getString(R.string.confirm_dialog_hint)
        // Puts the cursor after the text, e.g. at 5 for "hello".
        messageField.setSelection(messageField.text.length)
        val buttons = LinearLayout(context)
        val noButton = Button(context)
        noButton.text = noText
        noButton.setOnClickListener { listener.onNoClick() }
        val yesButton = Button(context)
        yesButton.text = yesText
        yesButton.setOnClickListener { listener.onYesClick() }
        buttons.addView(noButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(yesButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        layout.addView(titleView)
        layout.addView(messageField)
        layout.addView(buttons)
        setContentView(layout)
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /**
     * Before onCreate has run the field is still empty, not initialText.
     */
    fun getMessage(): String = messageField.text.toString()
}
