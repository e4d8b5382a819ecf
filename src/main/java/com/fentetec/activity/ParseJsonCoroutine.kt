/*
 * Parses JSON into a collection of AppsPojo with the screen's Gson; a null gson throws.
 */
package com.fentetec.activity

import com.fentetec.pojo.AppsPojo
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Type

class ParseJsonCoroutine(
    private val screen: HomeScreen,
    private val json: String,
    private val type: Type,
) {
    suspend fun runInScope(scope: CoroutineScope) = screen.gson!!.fromJson<Collection<AppsPojo>>(json, type)
}
