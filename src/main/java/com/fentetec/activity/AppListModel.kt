/*
 * Data class holding a name, a package-name string and a system-app flag, compared and hashed by
 * all three.
 */
package com.fentetec.activity

data class AppListModel(
    val name: String,
    val pkgName: String,
    val isSystemApp: Boolean
)
