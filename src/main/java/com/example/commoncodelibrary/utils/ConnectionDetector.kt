/*
 * Reports whether the device's active network runs over Wi‑Fi, cellular or Ethernet by reading its
 * NetworkCapabilities from ConnectivityManager. The context must be non-null when isConnected is
 * called.
 */
package com.example.commoncodelibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectionDetector(private val context: Context?) {

    fun isConnected(): Boolean {

        var result = false
        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Below API 23 (M) nothing is checked, so the method returns false even when a network is
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork

            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Capabilities are null when there is no active network, leaving result false; only
            // the transport type is tested, not whether the network reaches the internet.
            if (capabilities != null) {
                when {

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        result = true
                    }

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        result = true
                    }

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        result = true
                    }
                }
            }
        }
        return result

    }
}
