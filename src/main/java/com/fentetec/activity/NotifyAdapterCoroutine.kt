/*
 * Posts appsList to appsLiveData, which hands it to observers on the main thread.
 */
package com.fentetec.activity

import kotlinx.coroutines.CoroutineScope

class NotifyAdapterCoroutine(private val screen: HomeScreen) {
    suspend fun runInScope(scope: CoroutineScope) {
        screen.appsLiveData.postValue(screen.appsList)
    }
}
