/*
 * Captures the generic type Collection<String?>? so Gson can deserialize into it despite type
 * erasure.
 */
package com.fentetec.activity

import com.google.gson.reflect.TypeToken

class FavouriteContactsTypeToken : TypeToken<Collection<String?>?>()
