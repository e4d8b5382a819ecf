/*
 * Reports whether the active network has cellular, Wi-Fi or Ethernet transport, checking afresh on
 * every call with nothing cached.
 */
package com.example.commoncodelibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkChecker(private val context : Context?) {
    fun hasNetworkTransport() : Boolean{
        // The context must be non-null here; a null context throws at this line.
        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // With no active network or no capabilities, this check fails and the method returns
        // false. Other transports on their own also give false.
        if (networkCapabilities != null){
            when{
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)->{
                    return true
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)->{
                    return true
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)->{
                    return true
                }
            }
        }
        return false
    }
}
