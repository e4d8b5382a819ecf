/*
 * Describes an installed app by id, display name, package name and an optional system-app flag.
 * Equality and hashing use only the package name, while ordering uses only the name, so two
 * entries can compare as 0 and still be unequal.
 */
package com.fentetec.pojo;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class AppsPojo implements Serializable, Comparable<AppsPojo> {
    private final int id;
    /**
     * Declared as Boolean, not boolean: the three-argument constructor leaves it null, and
     * toString then prints null.
     */
    private Boolean isSystemApp;
    private String name;
    private String packageName;

    public AppsPojo(int id, String name, String packageName) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.id = id;
        this.name = name;
        this.packageName = packageName;
    }

    @Override
    public int compareTo(AppsPojo other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Uses case-sensitive String order: "Zoo" sorts before "apple" because uppercase letters
        // have lower char values.
        return this.name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppsPojo)) {
            return false;
        }
        return Intrinsics.areEqual(this.packageName, ((AppsPojo) other).packageName);
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public int hashCode() {
        // Matches equals by using packageName alone. Changing the package name with setPackageName
        // while the entry is in a hash set or used as a map key leaves it in the wrong bucket.
        return this.packageName.hashCode();
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPackageName(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "<set-?>");
        this.packageName = packageName;
    }

    public AppsPojo(int id, String name, String packageName, Boolean isSystemApp) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.isSystemApp = isSystemApp;
    }

    @Override
    public String toString() {
        return "AppsPojo{id=" + this.id + ", name='" + this.name + "', packageName='" + this.packageName + "', isSystemApp=" + this.isSystemApp + "}";
    }
}
