package com.fentetec.activity

/**
 * A null list and an empty list both trigger a fresh contact load.
 */
fun HomeScreen.FavouriteContactsCheck() {
        if (favouriteContacts != null) {
            if (favouriteContacts!!.isNotEmpty()) {
                refreshFavouriteContacts()
            } else {
                triggerContactLoader()
            }
        } else {
            triggerContactLoader()
        }
}
