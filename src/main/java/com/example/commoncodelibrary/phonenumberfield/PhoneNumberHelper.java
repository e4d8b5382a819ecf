/*
 * Wraps libphonenumber to parse, format and validate phone numbers, to work out which region an
 * international number belongs to, and to wire a phone field to its country dropdown.
 * getCountryIsoCode finds the calling code through PhoneNumberTextWatcher.Companion. It hands the
 * number to a per-code resolver that checks longer prefixes before the base code, then falls back
 * to the shared default region or to libphonenumber. bind attaches a PhoneNumberTextWatcher and
 * dropdown listeners. When a country is picked, onCountrySelected updates the default region held
 * in PhoneNumberTextWatcher.Companion and replaces the watcher. Both library instances are created
 * once, when the class loads.
 */
package com.example.commoncodelibrary.phonenumberfield;

import android.app.Activity;

import com.example.commoncodelibrary.utils.AppUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class PhoneNumberHelper {
    public static final PhoneNumberHelper INSTANCE = new PhoneNumberHelper();
    /**
     * Second name for the same singleton; both fields refer to one object.
     */
    public static final PhoneNumberHelper instance = INSTANCE;
    private static final PhoneNumberUtil phoneNumberUtil;
    private static final ShortNumberInfo shortNumberUtil;

    static {
        phoneNumberUtil = PhoneNumberUtil.getInstance();
        shortNumberUtil = ShortNumberInfo.getInstance();
    }

    private PhoneNumberHelper() {
    }

    /**
     * Each resolver below takes the space-free number with its leading "+" and the region map for
     * one calling code, whose keys are digit prefixes without "+". It checks the longer, more
     * specific prefix before the base code. If the chosen key is absent the result is null and
     * getCountryIsoCode falls back. For example, "+358181234" starts with "+35818", so key "35818"
     * is read.
     */
    private final String resolveFinlandIso(String number, HashMap<String, String> regionMap) {
        String isoCode;
        if (StringsKt.startsWith(number, "+35818", false)) {
            isoCode = regionMap.get("35818");
        } else {
            isoCode = regionMap.get("358");
        }
        return isoCode;
    }

    private final String resolveMoroccoIso(String number, HashMap<String, String> regionMap) {
        String isoCode;
        if (StringsKt.startsWith(number, "+2125288", false)) {
            isoCode = regionMap.get("2125288");
        } else {
            isoCode = regionMap.get("212");
        }
        return isoCode;
    }

    private final String resolveNetherlandsCaribbeanIso(String number, HashMap<String, String> regionMap) {
        String isoCode;
        if (StringsKt.startsWith(number, "+5997", false)) {
            isoCode = regionMap.get("5997");
        } else {
            isoCode = regionMap.get("5999");
        }
        return isoCode;
    }

    private final String resolveNorwayIso(String number, HashMap<String, String> regionMap) {
        String isoCode;
        if (StringsKt.startsWith(number, "+4779", false)) {
            isoCode = regionMap.get("4779");
        } else {
            isoCode = regionMap.get("47");
        }
        return isoCode;
    }

    private final String resolveSaintHelenaIso(String number, HashMap<String, String> regionMap) {
        String isoCode;
        if (StringsKt.startsWith(number, "+2908", false)) {
            isoCode = regionMap.get("2908");
        } else {
            isoCode = regionMap.get("290");
        }
        return isoCode;
    }

    private final String resolveUkIso(String number, HashMap<String, String> regionMap) {
        String isoCode;
        // The three longer prefixes cannot overlap one another, so only keeping the plain "44"
        // lookup last matters. "+441534123456" reads key "441534", while "+442071234567" reads
        // "44".
        if (StringsKt.startsWith(number, "+441481", false)) {
            isoCode = regionMap.get("441481");
        } else if (StringsKt.startsWith(number, "+441624", false)) {
            isoCode = regionMap.get("441624");
        } else if (StringsKt.startsWith(number, "+441534", false)) {
            isoCode = regionMap.get("441534");
        } else {
            isoCode = regionMap.get("44");
        }
        return isoCode;
    }

    // Looks the area code up first; unknown area codes fall back to CA or US by the device locale.
    private final String resolveNanpIso(String number, HashMap<String, String> regionMap) {
        // substring(1, 5) needs at least five characters, so shorter input returns null. For
        // "+14165551234" the key is "1416": the "1" after the plus, then the next three digits.
        if (number.length() > 4) {
            String areaCode = number.substring(1, 5);
            boolean containsKey = regionMap.containsKey(areaCode);
            new StringBuilder().append("setPhoneNumberField: hashmap contains =  ").append(containsKey);
            new StringBuilder().append("setPhoneNumberField: num =  ").append(number);
            String isoCode;
            if (regionMap.containsKey(number.substring(1, 5))) {
                isoCode = regionMap.get(number.substring(1, 5));
            } else {
                // With the key absent, a device country of "ca" or "CA" gives "CA"; any other
                // non-empty country, such as "GB", gives "US".
                String country = Locale.getDefault().getCountry();
                String upperCountry = country.toUpperCase(Locale.ROOT);
                isoCode = !Intrinsics.areEqual(upperCountry, "CA") ? "US" : "CA";
            }
            return isoCode;
        }
        return null;
    }

    /**
     * Runs on every country change from the dropdown. The field is cleared only for hand-made
     * choices, and that happens while the old watcher is still attached, so the old watcher sees
     * the clear. The old watcher is then removed and a new one added, leaving one watcher from
     * this holder on the field. The holder is shared with the lambda in bind, so each swap is
     * visible to the next change.
     */
    private static final void onCountrySelected(CustomPhoneNumberListener customPhoneNumberListener, Ref.ObjectRef<PhoneNumberTextWatcher> phoneNumberWatcherHolder, String nameCode, boolean userClicked) {
        PhoneNumberTextWatcher.Companion companion = PhoneNumberTextWatcher.Companion;
        // The default region lives in PhoneNumberTextWatcher.Companion, so this also changes the
        // fallback that getCountryIsoCode uses.
        companion.setDefaultRegion(nameCode);
        customPhoneNumberListener.setCountryCode(companion.getDefaultRegion());
        if (userClicked) {
            customPhoneNumberListener.getPhoneEditText().setText("");
            customPhoneNumberListener.getCountryDropdown().setUserClickedEvent(false);
        }
        customPhoneNumberListener.getPhoneEditText().removeTextChangedListener(phoneNumberWatcherHolder.element);
        phoneNumberWatcherHolder.element = new PhoneNumberTextWatcher(customPhoneNumberListener);
        customPhoneNumberListener.getPhoneEditText().addTextChangedListener(phoneNumberWatcherHolder.element);
    }

    private static final void onDropdownClicked(Activity context) {
        AppUtils.helpers.showCountryList(context);
    }

    /**
     * The region code applies only to numbers written without a leading "+", so formatE164("US",
     * "202 555 0100") gives "+12025550100". A parse failure returns an empty string rather than
     * null, so callers must treat "" as failure.
     */
    public final String formatE164(String nameCodeToUse, String phoneNumber) {
        PhoneNumberUtil util;
        Phonenumber.PhoneNumber parsedNumber;
        try {
            util = phoneNumberUtil;
            parsedNumber = util.parse(phoneNumber, nameCodeToUse);
        } catch (NumberParseException e) {
            String message = e.getMessage();
            StringBuilder sb = new StringBuilder();
            sb.append("onCreate: ");
            sb.append(message);
            return "";
        }
        String format = util.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        return format;
    }

    /**
     * Same parsing and empty-string failure as formatE164, but in the region's national layout,
     * such as "(202) 555-0100" for that US number.
     */
    public final String formatNational(String nameCodeToUse, String phoneNumber) {
        PhoneNumberUtil util;
        Phonenumber.PhoneNumber parsedNumber;
        try {
            util = phoneNumberUtil;
            parsedNumber = util.parse(phoneNumber, nameCodeToUse);
        } catch (NumberParseException e) {
            String message = e.getMessage();
            StringBuilder sb = new StringBuilder();
            sb.append("onCreate: ");
            sb.append(message);
            return "";
        }
        String format = util.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        return format;
    }

    /**
     * Numbers without "+" give null. Otherwise spaces are removed, the calling code is matched,
     * and a per-code resolver picks the region; libphonenumber decides when none does. May return
     * null.
     */
    public final String getCountryIsoCode(String number) {
        // The "+" may appear anywhere in the string, not only at the start.
        if (StringsKt.contains(number, "+", false)) {
            String compactNumber = StringsKt.replace(number, " ", "", false);
            PhoneNumberTextWatcher.Companion companion = PhoneNumberTextWatcher.Companion;
            // component1 tells whether a known calling code was found, and component2 is that code
            // with its "+", which is what the case labels below match.
            Pair<Boolean, String> match = companion.matchKnownPrefix(compactNumber);
            boolean found = match.component1();
            String callingCode = match.component2();
            if (found) {
                HashMap<String, String> regionMap = (HashMap<String, String>) companion.getCountryCodeMap().get(callingCode);
                String isoCode;
                // Trace: "+44 1534 123456" becomes "+441534123456"; if the match gives "+44",
                // resolveUkIso returns the value stored under "441534".
                switch (callingCode) {
                    case "+1":
                        isoCode = resolveNanpIso(compactNumber, regionMap);
                        new StringBuilder().append("getCountryIsoCode: ").append(isoCode);
                        break;
                    case "+44":
                        isoCode = resolveUkIso(compactNumber, regionMap);
                        new StringBuilder().append("getCountryIsoCode: ").append(isoCode);
                        break;
                    case "+47":
                        isoCode = resolveNorwayIso(compactNumber, regionMap);
                        new StringBuilder().append("getCountryIsoCode: ").append(isoCode);
                        break;
                    case "+212":
                        isoCode = resolveMoroccoIso(compactNumber, regionMap);
                        new StringBuilder().append("getCountryIsoCode: ").append(isoCode);
                        break;
                    case "+290":
                        isoCode = resolveSaintHelenaIso(compactNumber, regionMap);
                        new StringBuilder().append("getCountryIsoCode: ").append(isoCode);
                        break;
                    case "+358":
                        isoCode = resolveFinlandIso(compactNumber, regionMap);
                        new StringBuilder().append("getCountryIsoCode: ").append(isoCode);
                        break;
                    case "+599":
                        isoCode = resolveNetherlandsCaribbeanIso(compactNumber, regionMap);
                        new StringBuilder().append("getCountryIsoCode: ").append(isoCode);
                        break;
                    default:
                        isoCode = null;
                        break;
                }
                new StringBuilder().append("setPhoneNumberField: properIsoCode = ").append(isoCode);
                if (isoCode != null) {
                    return isoCode;
                }
                // Reached when a resolver returns null or the calling code has no resolver. The
                // shared default region is kept if it is one of this calling code's regions, so a
                // number that fits the country already picked is not moved elsewhere.
                if (regionMap.containsValue(companion.getDefaultRegion())) {
                    return companion.getDefaultRegion();
                }
            }
            Phonenumber.PhoneNumber parsedNumber = null;
            try {
                // Parses the original string with no default region, which succeeds only for
                // numbers in international form. A failure leaves parsedNumber null, and the
                // method returns null.
                parsedNumber = phoneNumberUtil.parse(number, null);
            } catch (NumberParseException e) {
                // an unparseable number yields null below
            }
            if (parsedNumber == null) {
                return null;
            }
            // Gives libphonenumber's main region for the country code. For a code shared by
            // several regions, this can differ from the number's own region.
            return phoneNumberUtil.getRegionCodeForCountryCode(parsedNumber.getCountryCode());
        }
        return null;
    }

    /**
     * The first value is whether the number parses and is valid for its region. The second is true
     * only when parsing failed with TOO_LONG. So a string with far too many digits gives (false,
     * true), while text with no digits gives (false, false).
     */
    public final Pair<Boolean, Boolean> validateNumber(String phoneNumber, String nameCodeToUse) {
        PhoneNumberUtil util;
        Phonenumber.PhoneNumber parsedNumber;
        try {
            util = phoneNumberUtil;
            parsedNumber = util.parse(phoneNumber, nameCodeToUse);
        } catch (NumberParseException e) {
            boolean tooLong = Intrinsics.areEqual(e.getErrorType().toString(), "TOO_LONG");
            return new Pair<>(Boolean.FALSE, tooLong);
        }
        return new Pair<>(util.isValidNumber(parsedNumber), Boolean.FALSE);
    }

    /**
     * getPhoneEditText and getCountryDropdown are called here, so they must already return the
     * live views. The holder lets the country-change listener replace the watcher attached by this
     * call. The dropdown's click listener opens the country list on the given Activity.
     */
    public final void bind(CustomPhoneNumberListener customPhoneNumberListener, final Activity context) {
        final Ref.ObjectRef<PhoneNumberTextWatcher> phoneNumberWatcherHolder = new Ref.ObjectRef<>();
        phoneNumberWatcherHolder.element = new PhoneNumberTextWatcher(customPhoneNumberListener);
        customPhoneNumberListener.getPhoneEditText().addTextChangedListener(phoneNumberWatcherHolder.element);
        CountryDropdown.OnCountryChangeListener onCountryChangeListener = (nameCode, userClicked) -> onCountrySelected(customPhoneNumberListener, phoneNumberWatcherHolder, nameCode, userClicked);
        CountryDropdown.OnDropDownClickListener onDropDownClickListener = () -> onDropdownClicked(context);
        customPhoneNumberListener.getCountryDropdown().setOnCountryChange(onCountryChangeListener);
        customPhoneNumberListener.getCountryDropdown().setDropDownClickListener(onDropDownClickListener);
    }
}
