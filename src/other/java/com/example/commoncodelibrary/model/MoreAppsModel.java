/*
 * Immutable holder of seven values, five non-null strings and two ints, set once through the
 * constructor and read through getters. It overrides neither equals nor hashCode, so two instances
 * compare by identity.
 */
package com.example.commoncodelibrary.model;

import org.jetbrains.annotations.NotNull;

public final class MoreAppsModel {
    private final int appType;
    @NotNull
    private final String desc;
    private final int imageView;
    @NotNull
    private final String link;
    @NotNull
    private final String mainTitle;
    @NotNull
    private final String name;
    @NotNull
    private final String videolink;

    /**
     * Parameters run mainTitle, name, imageView, desc, link, appType, videolink, which differs
     * from the field declaration order. Callers must follow this order, since several neighbours
     * share the String type.
     */
    public MoreAppsModel(@NotNull String mainTitle, @NotNull String name, int imageView, @NotNull String desc, @NotNull String link, int appType, @NotNull String videolink) {
        this.mainTitle = mainTitle;
        this.name = name;
        this.imageView = imageView;
        this.desc = desc;
        this.link = link;
        this.appType = appType;
        this.videolink = videolink;
    }

    public final int getAppType() {
        return this.appType;
    }

    @NotNull
    public final String getDesc() {
        return this.desc;
    }

    public final int getImageView() {
        return this.imageView;
    }

    @NotNull
    public final String getLink() {
        return this.link;
    }

    @NotNull
    public final String getMainTitle() {
        return this.mainTitle;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getVideolink() {
        return this.videolink;
    }
}
