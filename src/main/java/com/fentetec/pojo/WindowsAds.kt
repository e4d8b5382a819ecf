/*
 * Holds one Windows ad's fields, and since it is not a data class, equality compares object
 * identity.
 */
package com.fentetec.pojo

class WindowsAds(
    var id: Int,
    var productName: String,
    var className: String,
    var bannerImageId: Int,
)
