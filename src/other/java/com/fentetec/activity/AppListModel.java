/*
 * Holds one app entry as an immutable value: a display name, a package name and a system-app flag.
 * It provides value-based equality, hashing and a readable toString.
 */
package com.fentetec.activity;

import java.util.Objects;

public final class AppListModel {
    private final String name;
    private final String pkgName;
    private final boolean isSystemApp;

    public AppListModel(String name, String pkgName, boolean isSystemApp) {
        this.name = name;
        this.pkgName = pkgName;
        this.isSystemApp = isSystemApp;
    }

    public final String getName() {
        return name;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final boolean isSystemApp() {
        return isSystemApp;
    }

    /**
     * Two entries are equal only when all three fields match; names and package names are compared
     * with Objects.equals, so two null values count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppListModel)) return false;
        AppListModel that = (AppListModel) other;
        if (!Objects.equals(this.name, that.name)) return false;
        if (!Objects.equals(this.pkgName, that.pkgName)) return false;
        return this.isSystemApp == that.isSystemApp;
    }

    /**
     * Combines the fields with the multiplier 31. With name hash a and package hash b, the result
     * is (a*31 + b)*31 + Boolean.hashCode(flag), where Boolean.hashCode gives 1231 for true and
     * 1237 for false.
     */
    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = result * 31 + pkgName.hashCode();
        result = result * 31 + Boolean.hashCode(this.isSystemApp);
        return result;
    }

    @Override
    public String toString() {
        return "AppListModel(name=" + this.name + ", pkgName=" + this.pkgName + ", isSystemApp=" + this.isSystemApp + ")";
    }
}
