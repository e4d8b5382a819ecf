/*
 * Describes one selectable country by its name code, display name, calling code and an int flag,
 * with value equality: two instances holding the same four values compare equal and hash alike.
 */
package com.example.commoncodelibrary.phonenumberfield;

import kotlin.jvm.internal.Intrinsics;

public final class CountryModel {
    private String callingCode;
    private String countryName;
    private int flag;
    private String nameCode;

    public CountryModel(String nameCode, String countryName, String callingCode, int flag) {
        this.nameCode = nameCode;
        this.countryName = countryName;
        this.callingCode = callingCode;
        this.flag = flag;
    }

    public final String getCallingCode() {
        return this.callingCode;
    }

    public final String getCountryName() {
        return this.countryName;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final String getNameCode() {
        return this.nameCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountryModel)) {
            return false;
        }
        CountryModel countryModel = (CountryModel) obj;
        // Intrinsics.areEqual treats two nulls as equal, so this comparison accepts null strings.
        if (!Intrinsics.areEqual(this.nameCode, countryModel.nameCode) || !Intrinsics.areEqual(this.countryName, countryModel.countryName) || !Intrinsics.areEqual(this.callingCode, countryModel.callingCode) || this.flag != countryModel.flag) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the usual 31 multiplier. Unlike equals, it
        // calls hashCode on each string directly, so all three strings must be non-null before an
        // instance is hashed, for example as a map key.
        return (((((this.nameCode.hashCode() * 31) + this.countryName.hashCode()) * 31) + this.callingCode.hashCode()) * 31) + Integer.hashCode(this.flag);
    }

    @Override
    public String toString() {
        return "CountryModel(nameCode=" + this.nameCode + ", countryName=" + this.countryName + ", callingCode=" + this.callingCode + ", flag=" + this.flag + ")";
    }
}
