/*
 * Shows a custom alert dialog with a message and one action button whose label and click behaviour
 * are both chosen by a callFrom code from the companion constants. Two when blocks read that code,
 * one for the label and one for the click, so they must stay in step. Every button click ends by
 * dismissing the dialog. The actions open connectivity settings, restart at a given activity,
 * launch the Play Store or its app-info page, or launch the store when no Google account exists.
 */
package com.example.commoncodelibrary.utils

import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.example.commoncodelibrary.R

class UpgradeErrorMsg {


    /**
     * Any callFrom value outside the companion codes keeps the layout's button text and the Cancel
     * button, and its click only dismisses. className is read only for OPEN_HOME.
     */
    fun showErrorMsg(context:Activity,msgToShow:String,callFrom:Int,className: Class<*>){

        val dialogBuilder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.internet_connection_dialog, null)
        // The dialog is created before the view is attached so the click listeners can capture
        // alertDialog. The view is set just before show.
        val alertDialog = dialogBuilder.create()
        val openSettings  = dialogView.findViewById<Button>(R.id.openSettings)
        val btnCancel  = dialogView.findViewById<Button>(R.id.btnCancel)

        btnCancel.setOnClickListener { alertDialog.dismiss() }

        when(callFrom){

            OPEN_INTERNET_SETTINGS->{
                // CLOSE_DIALOG, OPEN_INTERNET_SETTINGS and OPEN_HOME hide Cancel and leave a
                // single button. OPEN_PLAY_STORE and SIGN_IN keep Cancel.
                btnCancel.visibility = View.GONE
                openSettings.text=context.getString(R.string.open_internet_settings)

            }
            CLOSE_DIALOG->{
                btnCancel.visibility = View.GONE
                openSettings.text=context.getString(R.string.dialog_auth_ok)

            }
            OPEN_HOME->{
                btnCancel.visibility = View.GONE
                openSettings.text=context.getString(R.string.dialog_auth_ok)

            }
            OPEN_PLAY_STORE->{
                openSettings.text=context.getString(R.string.try_again)
            }
            SIGN_IN->{
                openSettings.text=context.getString(R.string.common_signin_button_text)
            }
        }

        openSettings.setOnClickListener {

            when(callFrom){

                OPEN_INTERNET_SETTINGS->{
                    openInternetConnectionSettings(context)
                }
                CLOSE_DIALOG->{
                    alertDialog.dismiss()
                }
                OPEN_HOME->{
                    openHomeScreen(context, className)
                }
                OPEN_PLAY_STORE->{
                    openPlayStoreOrAppInfo(context)
                }
                SIGN_IN->{
                    checkIfGoogleAccountAdded(context)
                }
            }
            // Runs after every action branch, so the dialog closes whichever code was passed.
            alertDialog.dismiss()
        }
        val textView = dialogView.findViewById<TextView>(R.id.textView3)
        textView.text = msgToShow
        alertDialog.setView(dialogView)
        alertDialog.show()

    }

    private fun openPlayStoreOrAppInfo(context: Activity) {
        try {
            // Any exception from getting or starting the store's launch intent falls through to
            // the app-details settings page for that package.
            val intent = context.packageManager.getLaunchIntentForPackage("com.android.vending")
            context.startActivity(intent)
        } catch (ae: Exception) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = Uri.parse("package:" + "com.android.vending") }
            context.startActivity(intent)
        }
    }

    private fun openHomeScreen(context: Activity, className: Class<*>) {
        context.startActivity(Intent(context,className))
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so the newly started class becomes the remaining screen.
        context.finishAffinity()
    }

    private fun checkIfGoogleAccountAdded(context: Activity) {
        try {
            // The store is launched only when no account of type com.google is registered.
            // Exceptions are swallowed, so the dialog still gets dismissed.
            if(!deviceHasGoogleAccount(context)) {
                val intent = context.packageManager.getLaunchIntentForPackage("com.android.vending")
                context.startActivity(intent)
            }
        } catch (ae: Exception) {
        }
    }

    private fun deviceHasGoogleAccount(context: Context): Boolean {
        val accMan = AccountManager.get(context)
        val accArray = accMan.getAccountsByType("com.google")
        // True when at least one account of that type is registered.
        return !(accArray.size == 0)
    }

    private fun openInternetConnectionSettings(context: Activity) {
        // API 29 and later open the connectivity panel over the app. Older versions open the full
        // wireless settings screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Android Version 10 Internet Connectivity Settings Panel
            context.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
        } else {
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))}
    }

    companion object{
        @JvmField
        val CLOSE_DIALOG:Int = 0
        @JvmField
        val OPEN_INTERNET_SETTINGS:Int = 1
        @JvmField
        val OPEN_HOME:Int = 2
        @JvmField
        val OPEN_PLAY_STORE:Int = 3
        @JvmField
        val SIGN_IN:Int = 4
    }
}
