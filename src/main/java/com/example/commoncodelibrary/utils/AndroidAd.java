package com.example.commoncodelibrary.utils;

import T4.m_2;

public final class AndroidAd {
    private final String marketUri;
    private final String playStoreUri;
    private int iconResId;
    private int id;
    private final String title;

    public AndroidAd(int id, String title, String marketUri, String playStoreUri, int iconResId) {
        m_2.f(marketUri, "marketUri");
        m_2.f(playStoreUri, "playStoreUri");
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
