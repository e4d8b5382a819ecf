package com.fentetec.activity

import kotlinx.coroutines.CoroutineScope

class RestartLoaderCoroutine(private val screen: HomeScreen) {
    /**
     * Does nothing when contactLoaderManager is null.
     */
    suspend fun runInScope(scope: CoroutineScope) = screen.contactLoaderManager?.destroyLoader(1)
}
