/*
 * Turns each broadcast it receives into a connected or disconnected callback on one listener. The
 * result depends on whether the active network uses Wi-Fi, cellular or Ethernet transport.
 * setListener stores the listener, replacing any earlier one. onReceive runs isNetworkAvailable
 * and then calls onConnected or onDisconnected. Until a listener is set, broadcasts are still
 * checked but nothing is reported.
 */
package com.example.commoncodelibrary.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityReceiver() : BroadcastReceiver() {

    private var listener: ConnectivityListener? = null

    private fun isNetworkAvailable(context: Context): Boolean {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or one with no capabilities, counts as unavailable and reaches
            // the listener as onDisconnected.
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } catch (e : NullPointerException) {
            "onCreate: ${e.message}"
        }
        // Reached only when the try block throws a NullPointerException.
        return false
    }

    fun setListener(listener: ConnectivityListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (isNetworkAvailable(context)) {
                listener?.onConnected()
            } else {
                listener?.onDisconnected()
            }
        }catch (e: NullPointerException){
            "onCreate: ${e.message}"
        }
    }

    interface ConnectivityListener {
        fun onConnected()
        fun onDisconnected()
    }

}
