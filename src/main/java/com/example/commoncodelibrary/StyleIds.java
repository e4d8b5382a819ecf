package com.example.commoncodelibrary;

/**
 * The library's styles under the names its classes use; the values are R's.
 */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int AlertDialogCustom = R.style.AlertDialogCustom;
}
