/*
 * A text span that draws and measures its text in a given Typeface, keeping any bold or italic the
 * paint already had by faking it when the new typeface lacks that style. Drawing and measuring
 * both go through the shared static applier, so measured widths match what is drawn.
 */
package com.fentetec.customView;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;
    /**
     * Holds no state, so one shared instance serves every span.
     */
    public static final StyleApplier applier = new StyleApplier(null);

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        Intrinsics.checkNotNullParameter(typeface, "newType");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        StyleApplier.apply(applier, ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        StyleApplier.apply(applier, paint, this.typeface);
    }

    public static final class StyleApplier {
        private StyleApplier() {
        }

        public StyleApplier(DefaultConstructorMarker marker) {
            this();
        }

        public static final void apply(StyleApplier styleApplier, Paint paint, Typeface typeface) {
            styleApplier.applyStyle(paint, typeface);
        }

        private final void applyStyle(Paint paint, Typeface typeface) {
            int oldStyle;
            Typeface oldTypeface = paint.getTypeface();
            if (oldTypeface != null) {
                oldStyle = oldTypeface.getStyle();
            } else {
                // A paint with no typeface counts as normal style, so nothing is faked.
                oldStyle = 0;
            }
            // Styles the paint had that the new typeface lacks are faked.
            int missingStyle = typeface.getStyle() ^ (-1);
            // Bit 1 is Typeface.BOLD and bit 2 is Typeface.ITALIC. Example: the paint was bold
            // italic (3) and the new face is bold (1); missing is ~1, and 3 & ~1 & 2 is 2, so only
            // the italic skew is added.
            if ((oldStyle & missingStyle & 1) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((oldStyle & missingStyle & 2) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }
    }
}
