/*
 * Holds one Android ad's fields, and as a data class its equality compares all five values.
 */
package com.fentetec.pojo

data class AndroidAds(
    var id: Int,
    var productName: String,
    var marketUri: String,
    var playstoreUri: String,
    var bannerImageId: Int,
)
