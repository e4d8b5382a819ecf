/*
 * Eleven layout ids copied from R.layout at class initialisation, for the library's classes to
 * inflate.
 */
package com.example.commoncodelibrary;

/**
 * The library's layouts under the names its classes use; the values are R's.
 */
public final class LayoutIds {
    /**
     * Private: the class holds only static fields and cannot be instantiated from outside.
     */
    private LayoutIds() {
    }

    public static final int activity_tutorial = R.layout.activity_tutorial;
    public static final int activity_web_view = R.layout.activity_web_view;
    public static final int custom_dialog = R.layout.custom_dialog;
    /**
     * This and purchase_cancel_dialog are absent from DataBinderMapperImpl, whose getDataBinder
     * returns null for them, while more_apps_list is mapped there but not listed here.
     */
    public static final int custom_dialog_with_stack_full_width_buttons = R.layout.custom_dialog_with_stack_full_width_buttons;
    public static final int fragment_about_us = R.layout.fragment_about_us;
    public static final int fragment_feedback = R.layout.fragment_feedback;
    public static final int item_country_dropdown = R.layout.item_country_dropdown;
    public static final int item_country_seleted = R.layout.item_country_seleted;
    public static final int permission_first_denied_dialog = R.layout.permission_first_denied_dialog;
    public static final int permission_second_denied_dialog = R.layout.permission_second_denied_dialog;
    public static final int purchase_cancel_dialog = R.layout.purchase_cancel_dialog;
}
