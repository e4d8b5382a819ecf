/*
 * Supplies fixed lists of promotional entries: app ads that link to Play Store listings, and
 * banner items with short product codes and icons. buildAdList picks ads from a fixed default list
 * by position and always ends its result with a Premium entry whose id the caller supplies.
 * getBannerItems returns three banners. The static methods on AdCatalog forward to the shared
 * companion object, and every call builds fresh lists.
 */
package com.example.commoncodelibrary.utils;

import com.example.commoncodelibrary.Drawables;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AdCatalog {
    public static final Companion companion = new Companion(null);

    /** The companion's lists, for callers that use AdCatalog itself. */
    public static ArrayList<AndroidAd> buildAdList(int id, List<Integer> indexes) {
        return companion.buildAdList(id, indexes);
    }

    public static ArrayList<BannerItem> getBannerItems() {
        return companion.getBannerItems();
    }

    /**
     * The public constructor taking a DefaultConstructorMarker delegates to the private one, and
     * the static companion field is created through it.
     */
    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds a new list on each call. A caller's indexes refer to positions in this order, 0
         * through 7, not to the id values, which repeat: id 1 appears three times and id 2 twice.
         */
        private final ArrayList<AndroidAd> defaultAndroidAds() {
            ArrayList<AndroidAd> arrayList = new ArrayList<>();
            arrayList.add(new AndroidAd(1, "Medical Reminder", "market://details?id=com.medical_reminder", "https://play.google.com/store/apps/details?id=com.medical_reminder", Drawables.ic_banner_medical_reminder));
            arrayList.add(new AndroidAd(2, "Senior Safety Phone", "market://details?id=com.senior_safety_phone", "https://play.google.com/store/apps/details?id=com.senior_safety_phone", Drawables.ic_banner_senior_safety_phone));
            arrayList.add(new AndroidAd(3, "Vision Enhancer", "market://details?id=com.vision_enhancer", "https://play.google.com/store/apps/details?id=com.vision_enhancer", Drawables.ic_banner_vision_enhancer));
            arrayList.add(new AndroidAd(1, "Call For Help", "market://details?id=com.call_for_help", "https://play.google.com/store/apps/details?id=com.call_for_help", Drawables.ic_banner_call_for_help));
            arrayList.add(new AndroidAd(1, "IP Camera Monitor", "market://details?id=com.ip_camera_monitor", "https://play.google.com/store/apps/details?id=com.ip_camera_monitor", Drawables.ic_banner_ip_camera_monitor));
            arrayList.add(new AndroidAd(5, "Mobile To PC File Transfer", "market://details?id=com.example.pctomobiletransfer", "https://play.google.com/store/apps/details?id=com.example.pctomobiletransfer", Drawables.ic_banner_pc_to_mob_transfer));
            arrayList.add(new AndroidAd(7, "Screen Cast", "market://details?id=com.screencast", "https://play.google.com/store/apps/details?id=com.screencast", Drawables.ic_banner_screen_cast));
            arrayList.add(new AndroidAd(2, "IP Phone Camera", "market://details?id=com.ipphonecamera", "https://play.google.com/store/apps/details?id=com.ipphonecamera", Drawables.ic_banner_ip_phone_camera));
            return arrayList;
        }

        /**
         * Maps each index in order to the default ad at that position, keeping duplicates and
         * their order. Example: indexes [2, 0] give Vision Enhancer, then Medical Reminder, then
         * Premium. An empty list yields just the Premium entry. An index outside 0 to 7 throws
         * IndexOutOfBoundsException from ArrayList.get.
         */
        public final ArrayList<AndroidAd> buildAdList(int i, List<Integer> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "androidAd");
            ArrayList<AndroidAd> arrayList2 = new ArrayList<>();
            Iterator it = arrayList.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
            while (it.hasNext()) {
                Object next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                // A fresh default list is built for each index. A null element fails the preceding
                // null check before the Number cast.
                arrayList2.add(defaultAndroidAds().get(((Number) next).intValue()));
            }
            // Premium takes its id from the first argument and has empty market and store links,
            // which still pass the non-null checks in AndroidAd.
            arrayList2.add(new AndroidAd(i, "Premium", "", "", Drawables.ic_banner_premium));
            return arrayList2;
        }

        /**
         * All three banners share the className value this; only id, product code and icon differ.
         */
        public final ArrayList<BannerItem> getBannerItems() {
            ArrayList<BannerItem> arrayList = new ArrayList<>();
            arrayList.add(new BannerItem(1, "SMP", "this", Drawables.ic_banner_smp));
            arrayList.add(new BannerItem(2, "AFM", "this", Drawables.ic_banner_afm));
            arrayList.add(new BannerItem(3, "MSRP", "this", Drawables.ic_banner_msrp));
            return arrayList;
        }
    }
}
