/*
 * Host contract exposing a phone EditText, its country dropdown and hooks for code, flag,
 * selection and keyboard; PhoneNumberHelper.bind wires through it.
 */
package com.example.commoncodelibrary.phonenumberfield;

import android.widget.EditText;

public interface CustomPhoneNumberListener {
    void clearSelection();

    CountryDropdown getCountryDropdown();

    CountryDropdown getCountryPicker();

    EditText getPhoneEditText();

    void hideKeyboard();

    void setCountryCode(String countryCode);

    void setFlagResource(int flagResource);
}
