package com.fentetec.activity

import com.google.gson.reflect.TypeToken
import com.fentetec.pojo.AppsPojo

/**
 * Subclassing keeps the generic type at runtime, so Gson builds AppsPojo elements rather than
 * generic maps.
 */
class AppsListTypeToken : TypeToken<Collection<AppsPojo?>?>()
