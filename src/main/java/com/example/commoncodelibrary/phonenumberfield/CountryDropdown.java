package com.example.commoncodelibrary.phonenumberfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.example.commoncodelibrary.LayoutIds;
import com.example.commoncodelibrary.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Country picker of a phone field: a spinner over every region libphonenumber knows, showing the
 * flag and calling code (CountryAdapter). A pick by the user reaches OnCountryChangeListener with
 * userClicked true; a change made by setFlagAndCountryCode reaches it with false.
 */
public class CountryDropdown extends AppCompatSpinner {
    private final List<CountryModel> countries = new ArrayList<>();
    private OnCountryChangeListener onCountryChange;
    private OnDropDownClickListener dropDownClickListener;
    private boolean userClickedEvent;

    public CountryDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            countries.add(new CountryModel(region, new Locale("", region).getDisplayCountry(),
                    "+" + util.getCountryCodeForRegion(region), R.drawable.lib_ic_flag));
        }
        Collections.sort(countries, (a, b) -> a.getCountryName().compareToIgnoreCase(b.getCountryName()));
        setAdapter(new CountryAdapter(context, LayoutIds.item_country_seleted, countries));
        setFlagAndCountryCode(PhoneNumberTextWatcher.Companion.getDefaultRegion());
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onCountryChange != null) {
                    onCountryChange.onCountryChange(getISOCode(), userClickedEvent);
                }
                userClickedEvent = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The user opened the list: the next pick counts as the user's.
     */
    @Override
    public boolean performClick() {
        userClickedEvent = true;
        if (dropDownClickListener != null) {
            dropDownClickListener.onDropDownClick();
        }
        return super.performClick();
    }

    public String getISOCode() {
        CountryModel selected = (CountryModel) getSelectedItem();
        return selected != null ? selected.getNameCode() : PhoneNumberTextWatcher.Companion.getDefaultRegion();
    }

    /**
     * Selects the country of the given ISO region code; an unknown code or the country already
     * shown leaves the selection (and fires no change).
     */
    public void setFlagAndCountryCode(String isoCode) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getNameCode().equalsIgnoreCase(isoCode)) {
                if (i != getSelectedItemPosition()) {
                    setSelection(i);
                }
                return;
            }
        }
    }

    public void setUserClickedEvent(boolean userClickedEvent) {
        this.userClickedEvent = userClickedEvent;
    }

    public void setOnCountryChange(OnCountryChangeListener onCountryChange) {
        this.onCountryChange = onCountryChange;
    }

    public void setDropDownClickListener(OnDropDownClickListener dropDownClickListener) {
        this.dropDownClickListener = dropDownClickListener;
    }

    public interface OnCountryChangeListener {
        void onCountryChange(String nameCode, boolean userClicked);
    }

    public interface OnDropDownClickListener {
        void onDropDownClick();
    }
}
