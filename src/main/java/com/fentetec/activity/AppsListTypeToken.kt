package com.fentetec.activity

import com.google.gson.reflect.TypeToken
import com.fentetec.pojo.AppsPojo

/**
 * Keeps the element type at runtime so Gson can build Collection<AppsPojo>.
 */
object AppsListTypeToken : TypeToken<Collection<AppsPojo>>()
