/*
 * Turns contact ids into grid entries with name and photo from AlarmHelper, shows the empty state
 * when there are none, then sets the show-more row.
 */
package com.fentetec.activity

import android.view.View
import app.alarm.AlarmHelper
import com.fentetec.pojo.FavContactHomeScreenPojo
import kotlinx.coroutines.CoroutineScope

class BuildFavoritesCoroutine(
    private val names: List<String>,
    private val screen: HomeScreen,
) {
    suspend fun runInScope(scope: CoroutineScope) {
        val favouritesList = mutableListOf<FavContactHomeScreenPojo>()
        names.forEach {
            val name = AlarmHelper.getContactName(screen, it!!)
            val uri = AlarmHelper.getContactPhotoUri(screen, it)
            favouritesList.add(FavContactHomeScreenPojo(it, name, uri))
        }

        if (favouritesList.isEmpty()) ShowEmptyStateCoroutine(screen).runInScope(scope)

        screen.populateAppsGrid(favouritesList)

        // Counts the input ids, not the built entries: four or more show the show-more row, so 3
        // ids give GONE and 4 give VISIBLE.
        if (names.size <= 3)
            screen.binding.showMoreLayout.setVisibility(View.GONE)
        else
            screen.binding.showMoreLayout.setVisibility(View.VISIBLE)
    }
}
