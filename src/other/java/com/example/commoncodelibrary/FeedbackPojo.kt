/*
 * Immutable bundle of a user's rating and comment with app, device and contact details.
 */
package com.example.commoncodelibrary

class FeedbackPojo(val rating: Float, val comment: String, val appId: Int, val appVer: String, val appLang: String,
                   val subStatus:String, val osVer: String, val buildNo: Int, val userAgent: String, val emailAddress: String) {
}
