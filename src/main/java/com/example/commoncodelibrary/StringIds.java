/*
 * Seventeen string ids copied from R.string at class initialisation, for the library's classes to
 * read through Resources.
 */
package com.example.commoncodelibrary;

/**
 * The library's strings under the names its classes use; the values are R's.
 */
public final class StringIds {
    /**
     * Private, so the class cannot be instantiated from outside and serves only as a holder of
     * static fields.
     */
    private StringIds() {
    }

    /**
     * Each value is an int id, not text: Context.getString resolves it to the string for the
     * current locale, and TextView.setText has an int overload that takes it directly.
     */
    public static final int app_name = R.string.app_name;
    public static final int cancel = R.string.cancel;
    public static final int check_settings = R.string.check_settings;
    public static final int connection_error = R.string.connection_error;
    public static final int dialog_auth_ok = R.string.dialog_auth_ok;
    public static final int enable_now = R.string.enable_now;
    public static final int error_localing_video = R.string.error_localing_video;
    /**
     * Names with _link beside a plain name, such as privacy_policy and privacy_policy_link, are
     * two separate resources with separate ids.
     */
    public static final int facebook_page_link = R.string.facebook_page_link;
    public static final int follow_us_on_facebook = R.string.follow_us_on_facebook;
    public static final int google_play_store_is_disabled = R.string.google_play_store_is_disabled;
    public static final int our_application_requires_the_google_play_store_to_be_enabled_for_all_features_to_function_correctly = R.string.our_application_requires_the_google_play_store_to_be_enabled_for_all_features_to_function_correctly;
    public static final int please_turn_on_network = R.string.please_turn_on_network;
    public static final int privacy_policy = R.string.privacy_policy;
    public static final int privacy_policy_link = R.string.privacy_policy_link;
    public static final int retry = R.string.retry;
    public static final int unable_to_access_the_internet_please_check = R.string.unable_to_access_the_internet_please_check;
    public static final int you_have_canceled_the_purchase = R.string.you_have_canceled_the_purchase;
}
