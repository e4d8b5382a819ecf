/*
 * Refreshes the screen's app list from a deferred collection, but only when a name is present;
 * with a null name the deferred is never awaited.
 */
package com.fentetec.activity

import com.fentetec.pojo.AppsPojo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class AwaitAndFillCoroutine(
    private val name: String?,
    private val screen: HomeScreen,
    private val deferred: Deferred<Collection<AppsPojo>>,
) {
    suspend fun runInScope(scope: CoroutineScope) {
        if (name == null) {
            screen.defaultApps
        } else {
            val collection = deferred.await()
            screen.updateAppsFromCollection(collection)
        }
    }
}
