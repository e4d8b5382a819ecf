/*
 * A Serializable wrapper around a list of ContactsCategory entries. The list is null until set,
 * and the setter stores the given list itself rather than a copy.
 */
package com.fentetec.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContactsCategoryTop implements Serializable {
    private ArrayList<ContactsCategory> contactsCategories;

    public final ArrayList<ContactsCategory> getContactsCategories() {
        return this.contactsCategories;
    }

    public final void setContactsCategories(ArrayList<ContactsCategory> contactsCategories) {
        this.contactsCategories = contactsCategories;
    }
}
