/*
 * An immutable settings row: a required non-null title, an int icon and an isHideicon flag, all
 * fixed at construction and exposed only through getters. Unlike the other records here, it is not
 * Serializable.
 */
package com.fentetec.pojo;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsPojo {
    private final int icon;
    private final boolean isHideicon;
    private final String title;

    public SettingsPojo(String title, int icon, boolean isHideicon) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.icon = icon;
        this.isHideicon = isHideicon;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isHideicon() {
        return this.isHideicon;
    }
}
