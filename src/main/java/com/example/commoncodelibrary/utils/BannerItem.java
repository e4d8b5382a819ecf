/*
 * Holds one banner's id, product name, class name and icon resource id, all set at construction.
 * The product name and class name must be non-null, and only the id and icon have getters.
 */
package com.example.commoncodelibrary.utils;

import kotlin.jvm.internal.Intrinsics;

public final class BannerItem {
    private int iconResId;
    private int id;
    private String className;
    private String productName;

    public BannerItem(int id, String productName, String className, int iconResId) {
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(className, "className");
        this.id = id;
        this.productName = productName;
        this.className = className;
        this.iconResId = iconResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getId() {
        return this.id;
    }
}
