package com.fentetec.activity

import kotlinx.coroutines.CoroutineScope

class RestartLoaderCoroutine(private val screen: HomeScreen) {
    /**
     * Does nothing when loaderManager is null.
     */
    suspend fun runInScope(scope: CoroutineScope) = screen.loaderManager?.a(1)
}
