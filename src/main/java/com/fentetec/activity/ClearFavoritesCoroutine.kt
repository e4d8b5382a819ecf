/*
 * Resets the screen to its empty favourites state via ShowEmptyStateCoroutine.
 */
package com.fentetec.activity

import kotlinx.coroutines.CoroutineScope

class ClearFavoritesCoroutine(private val screen: HomeScreen) {
    suspend fun runInScope(scope: CoroutineScope) {
        ShowEmptyStateCoroutine(screen).runInScope(scope)
    }
}
