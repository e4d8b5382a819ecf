/*
 * Opens the home screen's contacts picker and does nothing else.
 */
package com.fentetec.activity

import kotlinx.coroutines.CoroutineScope

class HideListCoroutine(private val screen: HomeScreen) {
    suspend fun runInScope(scope: CoroutineScope) {
        screen.openContactsPicker()
    }
}
