/*
 * Adapts a plain function to a LiveData Observer, forwarding each value and comparing observers by
 * the wrapped function.
 */
package com.fentetec.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Matches equals, so observers around the same function hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
