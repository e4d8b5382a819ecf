/*
 * Fills the home screen grid with the given favourites, then lets the screen set its show-more
 * control from the cursor.
 */
package com.fentetec.activity

import android.database.Cursor
import com.fentetec.pojo.FavContactHomeScreenPojo
import kotlinx.coroutines.CoroutineScope

class ApplyCursorCoroutine(
    private val screen: HomeScreen,
    private val list: List<FavContactHomeScreenPojo>,
    private val cursor: Cursor?,
) {
    suspend fun runInScope(scope: CoroutineScope) {
        screen.populateAppsGrid(list)
        screen.checkShowMore(cursor)
    }
}
