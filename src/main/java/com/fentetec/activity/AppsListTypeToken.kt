package com.fentetec.activity

import com.google.gson.reflect.TypeToken
import com.fentetec.pojo.AppsPojo

/**
 * Keeps the element type at runtime so Gson can build Collection<AppsPojo>.
 * Subclassing keeps the generic type at runtime, so Gson builds AppsPojo elements rather than
 * generic maps.
 */
object AppsListTypeToken : TypeToken<Collection<AppsPojo>>()
