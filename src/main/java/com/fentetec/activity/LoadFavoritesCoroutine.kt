/*
 * Reads favourites from loader 1's cursor and shows them on the main dispatcher, first showing the
 * empty state when none come back.
 */
package com.fentetec.activity

import android.database.Cursor
import app.alarm.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import androidx.loader.content.Loader

class LoadFavoritesCoroutine(
    private val loader: Loader<Cursor?>,
    private val screen: HomeScreen,
    private val cursor: Cursor?,
) {
    suspend fun runInScope(scope: CoroutineScope) {
        // Stops unless loader.id is 1 and contactsGridAdapter is set.
        if (loader.id != 1 || screen.contactsGridAdapter == null) return

        val favList = screen.readRecentContactsAsync(cursor).await()
        // An empty result still reaches ApplyCursorCoroutine below, so the grid gets an empty list
        // and show-more is rechecked.
        if (favList.isEmpty()) {
            withContext(AppState.mainDispatcher()) { ClearFavoritesCoroutine(screen).runInScope(this) }
        }

        withContext(AppState.mainDispatcher()) { ApplyCursorCoroutine(screen, favList, cursor).runInScope(this) }
    }
}
