/*
 * Carries a title plus free and premium markers, all as mutable strings, and is Serializable.
 */
package com.example.commoncodelibrary.model

import java.io.Serializable

data class IntroPojo( var title : String,var isFree :String,var isPremium :String):Serializable {


}
