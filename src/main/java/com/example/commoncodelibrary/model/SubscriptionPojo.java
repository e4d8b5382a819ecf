/*
 * Serializable holder for one subscription option's icon, title and subtitle plus a premium flag.
 * Icon and subtitle are fixed at construction, while title and the flag can change later through
 * their setters.
 */
package com.example.commoncodelibrary.model;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionPojo implements Serializable {
    private final int icon;
    /**
     * Read through isPremium() and changed through setPremium, so one instance can be updated in
     * place rather than rebuilt.
     */
    private boolean isPremium;
    @NotNull
    private final String subTitle;
    @NotNull
    private String title;

    public SubscriptionPojo(int icon, @NotNull String title, @NotNull String subTitle, boolean isPremium) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
        this.isPremium = isPremium;
    }

    public final int getIcon() {
        return this.icon;
    }

    @NotNull
    public final String getSubTitle() {
        return this.subTitle;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    public final boolean isPremium() {
        return this.isPremium;
    }

    public final void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public final void setTitle(@NotNull String title) {
        this.title = title;
    }
}
