/*
 * A Serializable holder for a suggested contact: id, number, name, photo URI and an int category.
 * Its three constructors fill different subsets, and fields not given keep Java defaults: 0 for id
 * and category, null for strings. No value is checked for null. photoUri has no setter, so only
 * the five-argument constructor sets it.
 */
package com.fentetec.pojo;

import java.io.Serializable;

public final class ContactSuggestionPojo implements Serializable {
    private long contactId;
    private int category;
    private String contactName;
    private String contactNumber;
    private String photoUri;

    /**
     * Every field keeps its default until a setter runs.
     */
    public ContactSuggestionPojo() {
    }

    public final int getCategory() {
        return this.category;
    }

    public final long getContactId() {
        return this.contactId;
    }

    public final String getContactName() {
        return this.contactName;
    }

    public final String getContactNumber() {
        return this.contactNumber;
    }

    public final String getPhotoUri() {
        return this.photoUri;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public final void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public final void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * Leaves contactId at 0, and contactName and photoUri null.
     */
    public ContactSuggestionPojo(String contactNumber, int category) {
        this.contactNumber = contactNumber;
        this.category = category;
    }

    public ContactSuggestionPojo(long contactId, String contactNumber, String contactName, int category, String photoUri) {
        this.contactId = contactId;
        this.contactNumber = contactNumber;
        this.contactName = contactName;
        this.category = category;
        this.photoUri = photoUri;
    }
}
