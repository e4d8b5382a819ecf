/*
 * Gives the library's twelve ic_banner_ drawables int constants that its classes can use in place
 * of R.drawable, each copied from R when the class initialises.
 */
package com.example.commoncodelibrary;

/**
 * The library's drawables under the names its classes use; the values are R's.
 */
public final class Drawables {
    /**
     * Private, so no instance can be made from outside; the class only holds static fields.
     */
    private Drawables() {
    }

    /**
     * Each value is a resource id, not an image; load it with ContextCompat.getDrawable or a
     * view's setImageResource.
     */
    public static final int ic_banner_afm = R.drawable.ic_banner_afm;
    public static final int ic_banner_call_for_help = R.drawable.ic_banner_call_for_help;
    public static final int ic_banner_ip_camera_monitor = R.drawable.ic_banner_ip_camera_monitor;
    public static final int ic_banner_ip_phone_camera = R.drawable.ic_banner_ip_phone_camera;
    public static final int ic_banner_medical_reminder = R.drawable.ic_banner_medical_reminder;
    public static final int ic_banner_msrp = R.drawable.ic_banner_msrp;
    public static final int ic_banner_pc_to_mob_transfer = R.drawable.ic_banner_pc_to_mob_transfer;
    public static final int ic_banner_premium = R.drawable.ic_banner_premium;
    public static final int ic_banner_screen_cast = R.drawable.ic_banner_screen_cast;
    public static final int ic_banner_senior_safety_phone = R.drawable.ic_banner_senior_safety_phone;
    public static final int ic_banner_smp = R.drawable.ic_banner_smp;
    public static final int ic_banner_vision_enhancer = R.drawable.ic_banner_vision_enhancer;
}
