package com.fentetec.pojo;

import java.io.Serializable;

/**
 * A phone number category name (Mobile, Home, Work).
 */
public final class ContactsCategory implements Serializable {
    private String name;

    public ContactsCategory(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
