/*
 * Refreshes the favourite contacts when a non-empty list is already held; a null or empty list
 * starts the contact loader instead.
 */
package com.fentetec.activity

fun HomeScreen.FavouriteContactsCheck() {
        if (currentFavContactsList != null) {
            if (currentFavContactsList!!.isNotEmpty()) {
                refreshFavouriteContacts()
            } else {
                initContactLoader()
            }
        } else {
            initContactLoader()
        }
}
