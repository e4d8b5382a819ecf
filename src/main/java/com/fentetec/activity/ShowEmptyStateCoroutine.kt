/*
 * Shows the empty favourites state: clears the grid, shows the add-favourite row and hides the
 * show-more row.
 */
package com.fentetec.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

class ShowEmptyStateCoroutine(private val screen: HomeScreen) {
    suspend fun runInScope(scope: CoroutineScope) {
        screen.populateAppsGrid(ArrayList())
        screen.binding.addFavouriteLayout.setVisibility(View.VISIBLE)
        screen.binding.showMoreLayout.setVisibility(View.GONE)
    }
}
