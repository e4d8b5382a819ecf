/*
 * Holds one process-wide Otto Bus and forwards register, unregister and post calls to it, callable
 * from Java as static methods.
 */
package com.fentetec.utilities

import com.squareup.otto.Bus

object BusProvider {
    private val bus = Bus()

    @JvmStatic
    fun register(`object`: Any) {
        bus.register(`object`)
    }

    @JvmStatic
    fun unregister(`object`: Any) {
        bus.unregister(`object`)
    }

    @JvmStatic
    fun post(event: Any) {
        bus.post(event)
    }
}
