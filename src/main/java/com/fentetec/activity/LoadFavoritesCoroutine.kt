package com.fentetec.activity

import android.database.Cursor
import app.alarm.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import X.c_2

class LoadFavoritesCoroutine(
    private val loader: c_2,
    private val screen: HomeScreen,
    private val cursor: Cursor?,
) {
    suspend fun runInScope(scope: CoroutineScope) {
        // Stops unless loader.j() returns 1 and appsAdapter is set.
        if (loader.j() != 1 || screen.appsAdapter == null) return

        val favList = screen.processContactCursor(cursor).await()
        // An empty list is cleared first but still passed on below.
        if (favList.isEmpty()) {
            withContext(AppState.mainDispatcher()) { ClearFavoritesCoroutine(screen).runInScope(this) }
        }

        withContext(AppState.mainDispatcher()) { ApplyCursorCoroutine(screen, favList, cursor).runInScope(this) }
    }
}
