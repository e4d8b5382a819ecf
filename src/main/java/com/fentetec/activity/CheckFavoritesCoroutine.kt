/*
 * Asks AlarmHelper whether contacts exist, then on the main dispatcher either rebuilds the
 * favourites list or opens the contacts picker.
 */
package com.fentetec.activity

import app.alarm.AlarmHelper
import app.alarm.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CheckFavoritesCoroutine(private val screen: HomeScreen) {
    suspend fun runInScope(scope: CoroutineScope) {
        // Suspends until the check finishes, so the UI branch is chosen only after the answer is
        // known.
        val hasContacts = AlarmHelper.checkContactsAsync(screen).await()
        if (hasContacts) {
            withContext(AppState.mainDispatcher()) { UpdateListCoroutine(screen).runInScope(this) }
        } else {
            withContext(AppState.mainDispatcher()) { HideListCoroutine(screen).runInScope(this) }
        }
    }
}
