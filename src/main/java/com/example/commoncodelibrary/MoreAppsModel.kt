/*
 * Immutable row data that MoreAppsAdapter binds into the more-apps list.
 */
package com.example.commoncodelibrary

class MoreAppsModel(val mainTitle: String, val name: String, val imageView: Int, val desc:String, val link: String, val appType:Int, val videolink:String) {

}
