/*
 * Parses saved favourites JSON in a child coroutine, merges the result into the app list and posts
 * appsList to appsLiveData.
 */
package com.fentetec.activity

import com.fentetec.pojo.AppsPojo
import java.lang.reflect.Type
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun HomeScreen.FavouriteLoader(contactsData: String?, type: Type) {
                coroutineScope {
                    val allFav = async {
                        ContactsJsonParser(contactsData, type)
                    }

                    // Parsing is launched even for null data, but its result is awaited and
                    // applied only when data exists.
                    contactsData?.let {
                        updateAppsFromCollection(allFav.await() as Collection<AppsPojo>)
                        appsLiveData.postValue(appsList)
                    }
                }
}
