/*
 * Wraps one ProgressDialog built with a custom theme. show sets a custom spinner drawable and the
 * message, then displays the dialog. Any exception is only printed. dismiss closes the dialog only
 * while it is showing.
 */
package com.fentetec.customView

import android.app.ProgressDialog
import android.content.Context
import androidx.core.content.ContextCompat
import com.fentetec.R

class CustomProgressDialogContact(private val context: Context) {
    private val progressDialog: ProgressDialog = ProgressDialog(context, R.style.ProgressDialogThem)

    fun show(message:String) {
        try {
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.custom_progress_dialog))
            progressDialog.setMessage(message)
            // Back press and outside taps cannot close the dialog, so every show needs a matching
            // dismiss.
            progressDialog.setCancelable(false)
            progressDialog.show()
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
    }

    fun dismiss() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }
}
