/*
 * Asks the home screen to set up its favourite contacts again.
 */
package com.fentetec.activity

import kotlinx.coroutines.CoroutineScope

class UpdateListCoroutine(private val screen: HomeScreen) {
    suspend fun runInScope(scope: CoroutineScope) {
        screen.setFavouriteContacts()
    }
}
