/*
 * Gathers request codes, preference keys, intent extra names, a product id and contact-provider
 * column names used across the app, plus mutable flags that act as process-wide state shared
 * between screens. The const values are inlined at compile time; the @JvmField vars are plain
 * static fields that Java code can read and overwrite, and their values live only in memory.
 */
package com.fentetec.utilities

import android.annotation.SuppressLint
import android.net.Uri
import android.provider.ContactsContract

object Constants {
    // constants which used as Identifiers
    const val REQUEST_READ_CONTACTS = 12
    /**
     * Holds the same value, 12, as REQUEST_READ_CONTACTS, so code comparing against either
     * constant matches both.
     */
    const val SOS_SELECT_CONTACT = 12
    const val REQUEST_CALL_PHONE = 17
    const val COMPOSE_MESSAGE_SELECT_CONTACT = 3
    // shared pref keys //
    const val PREF_FAV_CONTACT_LIST = "favouriteContactList"
    const val PREF_IS_AD_FREE_SERVICE_AVAILABLE = "is_ad_free_service_available"
    const val PREF_ALARM_LIST = "Alarm List"
    const val PREF_VOLUME_LOCK_LIST = "volumeLockList"
    @JvmField
    var CALLED_FROM_DIALER_SCREEN = "calledFromDialerScreen"
    @JvmField
    var IS_CONTACT_LIST_CALLED_FROM_DIALER = false
    const val PREF_HOME_SCREEN_APP_LIST = "homescreenAppList"
    @JvmField
    var HAVE_TO_CALL_HOME_SCREEN = "havToCallHomeScreen"
    const val HAVE_TO_CALL_LOCK_HOME_SCREEN_FRAGMENT = "haveToCallLockHomeScreen"
    @JvmField
    var IS_FOR_RESULT_CALLING_APP_LIST = "isForResult"
    var HAVE_TO_CALL_HOME_SCREEN_ON_BACKPRESSED = "haveToCallHomeScreenOnBackpress"
    // constants for close apps
    const val IS_CLOSE_APPS_ENABLED = "is_close_apps_enabled"
    const val IS_LOCK_SCREEN_ENABLED = "is_lockscreen_enabled"
    const val CLOSE_ALL_APPS_TIME_IN_MILLIS = "close_apps_time_in_millis"
    @JvmField
    var isSomethingChanged = false
    // extras for intents
    const val EXTRA_REQUEST_CONTACT_ID = "Contact Id"
    const val EXTRA_REQUEST_CONTACT_NUMBERS_CATEGORY = "Contact Numbers and Category"
    const val EXTRA_REQUEST_CHOOSE_SINGLE_NUMBER = "request choose single number"
    const val EXTRA_CHOOSED_SINGLE_NUMBER = "choose single number"
    const val EXTRA_REQUEST_CONTACT_VIEW = "request contact view"
    const val EXTRA_REQUEST_VIEW = "Request View"
    const val EXTRA_IS_DELETE = "Delete Contact Id"
    const val EXTRA_IS_CLOSE_APPS = "is_close_apps"
    const val EXTRA_NOTIFY_ID = "Notification ID"
    const val EXTRA_IS_UPDATE_AlARM = "Update Alarm"
    const val EXTRA_ALARM_SELECTED_POSTION = "extra_notify_id"
    const val EXTRA_IDENTIFIER = "from_activity"
    const val EXTRA_IS_VIBRATE = "isVibrate"
    // for products
    const val SKU_AD_FREE = "adfree"
    // logic constants for items clicked //
    const val REQUEST_CODE = 123
    const val NOTIFICATION_ID = 100
    const val ALARM_ID = "alarm_id"
    const val NOTIFICATION_ID_ALARM = "notification_id"
    @JvmField
    var FORCE_STOP = "Force stop"
    @JvmField
    var isSomethingChangeWhileAddingContact = false
    @JvmField
    var IS_CALLED_EDIT_FRAG_FOR_EMPTY_CONTACT = true
    @JvmField
    var CONTACT_NUMBER = "contactNumber"
    @JvmField
    var IS_CALLED_FROM_ADDCONTACTS = "isCalledFromAddContacts"
    const val IS_CONTACT_ID_WITHOUT_NUMBER = "isContactIdWithoutNumber"
    @JvmField
    var CALLED_HOMESCREEN_ON_BACK_PRESSED = false
    /*
       From the Contact table we have to get:
      * contact id
      * phone label     | data 2
      * phone number    | data 1
      * contact name    | display_name
    */
    @JvmField
    val CONTENT_URI: Uri = ContactsContract.Contacts.CONTENT_URI
    /**
     * Column names from the Contacts table; HAS_PHONE_NUMBER marks contacts that have at least one
     * number.
     */
    const val HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER
    const val _ID = ContactsContract.Contacts._ID
    const val DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME

    const val TIMES_CONTACTED =  ContactsContract.Contacts.TIMES_CONTACTED



    /**
     * Despite its name, this holds the contact's last-updated timestamp column, not a count; the
     * lint suppression covers inlining a constant from a newer API level than the minimum.
     */
    @SuppressLint("InlinedApi")
    const val TIMES_CONTACTED_10 =  ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP


    /**
     * These name columns of the Phone data rows (the number and its label type), not of the
     * Contacts table.
     */
    const val PHONE_NUMBER =  ContactsContract.CommonDataKinds.Phone.NUMBER
    const val CATEGORY_TYPE =  ContactsContract.CommonDataKinds.Phone.TYPE
    const val CONTACT_CATEGORIES = "contacts_categories"

    /**
     * Process-wide flag kept only in memory; it is false again whenever the process restarts.
     */
    @JvmField
    var isAlarmRunning = false

    @JvmField
    var isCalledFromHome = false
}
