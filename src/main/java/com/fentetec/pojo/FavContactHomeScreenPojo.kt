/*
 * Immutable record of a required id with an optional name and uri.
 */
package com.fentetec.pojo

import androidx.annotation.Keep

@Keep
data class FavContactHomeScreenPojo (
        val id: String,
        val name: String?,
        val uri: String?,
)
