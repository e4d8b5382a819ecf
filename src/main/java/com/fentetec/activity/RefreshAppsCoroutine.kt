/*
 * Rebuilds the favourite contacts shown on the home screen.
 */
package com.fentetec.activity

import kotlinx.coroutines.CoroutineScope

class RefreshAppsCoroutine(private val screen: HomeScreen) {
    suspend fun runInScope(scope: CoroutineScope) {
        screen.setFavouriteContacts()
    }
}
