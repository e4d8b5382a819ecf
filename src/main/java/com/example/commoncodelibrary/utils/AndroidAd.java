/*
 * Holds one promotional app entry: an id, a title, a market link, a web store link and an icon
 * resource id, all set at construction. Only the icon, the id and the market link have getters;
 * the title and store link are stored but not exposed.
 */
package com.example.commoncodelibrary.utils;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidAd {
    private final String marketUri;
    private final String playStoreUri;
    private int iconResId;
    private int id;
    private final String title;

    public AndroidAd(int id, String title, String marketUri, String playStoreUri, int iconResId) {
        Intrinsics.checkNotNullParameter(marketUri, "marketUri");
        Intrinsics.checkNotNullParameter(playStoreUri, "playStoreUri");
        this.id = id;
        this.title = title;
        this.marketUri = marketUri;
        this.playStoreUri = playStoreUri;
        this.iconResId = iconResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getId() {
        return this.id;
    }

    public final String getMarketUri() {
        return this.marketUri;
    }
}
