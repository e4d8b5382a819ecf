/*
 * Serializable, mutable state for one volume-lock row: title, drawableId, audio stream, current
 * and maximum volume, and whether the stream is locked. isSeekbarEnabled is set only by the
 * constructor and has no getter, so outside the class it appears only in toString output. Nothing
 * ties currentStreamVolume to the range 0 to maxStreamVolume; callers that change either value
 * must keep them consistent.
 */
package com.fentetec.pojo;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class VolumeLockPojo implements Serializable {
    private int currentStreamVolume;
    private int drawableId;
    private boolean isLocked;
    private boolean isSeekbarEnabled;
    private int maxStreamVolume;
    private int stream;
    private String title;

    /**
     * Only title is null-checked; the int and boolean values are stored as given.
     */
    public VolumeLockPojo(String title, int drawableId, int currentStreamVolume, int maxStreamVolume, boolean isSeekbarEnabled, boolean isLocked, int stream) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.drawableId = drawableId;
        this.currentStreamVolume = currentStreamVolume;
        this.maxStreamVolume = maxStreamVolume;
        this.isSeekbarEnabled = isSeekbarEnabled;
        this.isLocked = isLocked;
        this.stream = stream;
    }

    public final int getCurrentStreamVolume() {
        return this.currentStreamVolume;
    }

    public final int getDrawableId() {
        return this.drawableId;
    }

    public final int getMaxStreamVolume() {
        return this.maxStreamVolume;
    }

    public final int getStream() {
        return this.stream;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isLocked() {
        return this.isLocked;
    }

    public final void setCurrentStreamVolume(int currentStreamVolume) {
        this.currentStreamVolume = currentStreamVolume;
    }

    public final void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public final void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public final void setMaxStreamVolume(int maxStreamVolume) {
        this.maxStreamVolume = maxStreamVolume;
    }

    public final void setStream(int stream) {
        this.stream = stream;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    @Override
    public String toString() {
        // Omits stream, so two rows that differ only in stream print the same text.
        return "VolumeLockPojo{, title=" + this.title + ", drawableId=" + this.drawableId + ", maxStreamVolume=" + this.maxStreamVolume + ", currentStreamVolume=" + this.currentStreamVolume + ", isSeekbarEnabled=" + this.isSeekbarEnabled + ", isLocked=" + this.isLocked + "}";
    }
}
