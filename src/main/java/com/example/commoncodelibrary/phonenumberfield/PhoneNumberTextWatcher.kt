/*
 * Watches a phone-number EditText. It extends the platform formatting watcher, which is seeded
 * with defaultRegion. After each edit it launches coroutines on
 * ServiceLocator.companion.secondService. One strips a last character the pattern rejects. Another
 * reads the country from an international prefix, updates the dropdown and cuts the prefix from
 * the field. A third validates the number to either hide the keyboard or reset the field's input
 * filters. The CustomPhoneNumberListener supplies the field and the dropdown and receives every UI
 * callback. Region state and the shared-calling-code table sit in the companion, so all instances
 * share them.
 */
package com.example.commoncodelibrary.phonenumberfield

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.InputFilter
import android.util.Log
import android.widget.EditText
import com.example.commoncodelibrary.utils.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.regex.Pattern

/**
 * The listener supplies the EditText and the CountryDropdown on each edit rather than having them
 * stored here.
 */
class PhoneNumberTextWatcher(private var listener: CustomPhoneNumberListener) : PhoneNumberFormattingTextWatcher(
    defaultRegion
) {
    companion object {
        /**
         * This value is read once when each watcher is built and passed to the platform formatter.
         * Later writes from updateFlagFromNumber reach only validateNumber calls, and they also
         * apply to every other instance.
         */
        var defaultRegion: String = Locale.getDefault().country

        /**
         * These are calling codes that several regions share. matchKnownPrefix tests them in list
         * order.
         */
        private var knownPrefixes =
            listOf(
                "+1",
                "+61",
                "+599",
                "+44",
                "+7",
                "+262",
                "+590",
                "+47",
                "+290",
                "+39",
                "+212",
                "+358"
            )


        /**
         * Builds a new map on every call. Outer keys are calling codes with '+'. Inner maps key
         * digit strings without '+' to region codes, and they include the group's own code as a
         * fallback entry, e.g. "44" gives GB alongside "441481" giving GG.
         */
        fun getCountryCodeMap(): HashMap<String, Map<String, String>> {
            val countryCodeMap = HashMap<String, Map<String, String>>()

            // +1 group (NANP)
            val nanpCountries = HashMap<String, String>()
            nanpCountries["1684"] = "AS" // American Samoa
            nanpCountries["1264"] = "AI" // Anguilla
            nanpCountries["1268"] = "AG" // Antigua & Barbuda
            nanpCountries["1242"] = "BS" // Bahamas
            nanpCountries["1246"] = "BB" // Barbados
            nanpCountries["1441"] = "BM" // Bermuda
            nanpCountries["1284"] = "VG" // British Virgin Islands
            nanpCountries["1345"] = "KY" // Cayman Islands
            nanpCountries["1767"] = "DM" // Dominica
            nanpCountries["1809"] = "DO" // Dominican Republic
            nanpCountries["1829"] = "DO" // Dominican Republic
            nanpCountries["1849"] = "DO" // Dominican Republic
            nanpCountries["1473"] = "GD" // Grenada
            nanpCountries["1671"] = "GU" // Guam
            nanpCountries["1876"] = "JM" // Jamaica
            nanpCountries["1664"] = "MS" // Montserrat
            nanpCountries["1670"] = "MP" // Northern Mariana Islands
            nanpCountries["1721"] = "SX" // Sint Maarten
            nanpCountries["1869"] = "KN" // St. Kitts & Nevis
            nanpCountries["1758"] = "LC" // St. Lucia
            nanpCountries["1784"] = "VC" // St. Vincent & Grenadines
            nanpCountries["1868"] = "TT" // Trinidad & Tobago
            nanpCountries["1649"] = "TC" // Turks & Caicos Islands
            nanpCountries["1340"] = "VI" // U.S. Virgin Islands
            nanpCountries["1787"] = "PR" // Puerto Rico
            nanpCountries["1"] = "US"    // United States
            nanpCountries["1"] = "CA"    // Canada
            countryCodeMap["+1"] = nanpCountries

            // +61 group (Australia)
            val australiaRegions = HashMap<String, String>()
            australiaRegions["61"] = "AU" // Australia
            australiaRegions["6189164"] = "CX" // Christmas Island
            australiaRegions["6189162"] = "CC" // Cocos (Keeling) Islands
            countryCodeMap["+61"] = australiaRegions

            // +599 group (Caribbean Netherlands)
            val caribbeanNetherlands = HashMap<String, String>()
            caribbeanNetherlands["5997"] = "BQ" // Bonaire/Sint Eustatius/Saba
            caribbeanNetherlands["5999"] = "CW" // Curaçao
            countryCodeMap["+599"] = caribbeanNetherlands

            // +44 group (United Kingdom)
            val ukRegions = HashMap<String, String>()
            ukRegions["441481"] = "GG" // Guernsey
            ukRegions["441624"] = "IM" // Isle of Man
            ukRegions["441534"] = "JE" // Jersey
            ukRegions["44"] = "GB"     // United Kingdom
            countryCodeMap["+44"] = ukRegions

            // +7 group (Kazakhstan/Russia)
            val kazRuRegions = HashMap<String, String>()
            kazRuRegions["77"] = "KZ"   // Kazakhstan
            kazRuRegions["7"] = "RU"   // Russia
            countryCodeMap["+7"] = kazRuRegions

            // +262 group (Reunion/Mayotte)
            val reunionRegions = HashMap<String, String>()
            reunionRegions["262269"] = "YT" // Mayotte
            reunionRegions["262"] = "RE" // Réunion
            countryCodeMap["+262"] = reunionRegions

            // +590 group (Guadeloupe/Saint Barthélemy/Saint Martin)
            val guadeloupeRegions = HashMap<String, String>()
            guadeloupeRegions["590"] = "GP" // Guadeloupe
            guadeloupeRegions["59059027"] = "BL" // Saint Barthélemy
            guadeloupeRegions["59059087"] = "MF" // Saint Martin
            countryCodeMap["+590"] = guadeloupeRegions

            // +47 group (Norway/Svalbard)
            val norwayRegions = HashMap<String, String>()
            norwayRegions["4779"] = "SJ" // Svalbard and Jan Mayen
            norwayRegions["47"] = "NO"   // Norway
            countryCodeMap["+47"] = norwayRegions

            // +290 group (Saint Helena)
            val sthelenaRegions = HashMap<String, String>()
            sthelenaRegions["2908"] = "TA" // Tristan da Cunha
            sthelenaRegions["290"] = "SH"  // Saint Helena
            countryCodeMap["+290"] = sthelenaRegions

            // +39 group (Italy/Vatican)
            val italyRegions = HashMap<String, String>()
            italyRegions["39"] = "IT" // Italy
            italyRegions["3906698"] = "VA" // Vatican City
            countryCodeMap["+39"] = italyRegions

            // +212 group (Morocco/Western Sahara)
            val moroccoRegions = HashMap<String, String>()
            moroccoRegions["2125288"] = "EH" // Western Sahara
            moroccoRegions["212"] = "MA"     // Morocco
            countryCodeMap["+212"] = moroccoRegions

            // +358 group (Finland/Åland)
            val finlandRegions = HashMap<String, String>()
            finlandRegions["35818"] = "AX" // Åland Islands
            finlandRegions["358"] = "FI"   // Finland
            countryCodeMap["+358"] = finlandRegions

            return countryCodeMap
        }


        /**
         * Returns (true, prefix) for the first entry the number starts with, else (false, ""). For
         * example, "+4479" gives (true, "+44"), while "4479" has no '+' and gives (false, "").
         */
        fun matchKnownPrefix(number: String): Pair<Boolean, String> {
            knownPrefixes.forEach { prefix ->
                if (number.startsWith(prefix)) {
                    return Pair(true, prefix)
                }
            }
            return Pair(false, "")
        }
    }

    /**
     * Both the annotation and the block lock the same monitor. The lock covers only reading the
     * text and launching the coroutine; the coroutine body runs later, outside it.
     */
    @Synchronized
    override fun afterTextChanged(s: Editable) {
        synchronized(this) {
            // The platform formatter runs first, so inputText holds its output rather than the raw
            // keystroke.
            super.afterTextChanged(s)
            val inputText = s.toString()
            val text = listener.getPhoneEditText()
            val countryDropdown = listener.getCountryDropdown()
            CoroutineScope(ServiceLocator.companion.secondService).launch {
                // s is read again inside the coroutine, so it may differ from the inputText
                // snapshot.
                val length = s.length
                if (length > 0) {
                    try {
                        // Drop the last typed character if the input is not a valid phone number
                        Pattern.matches("^\\+?[0-9()\\-\\s]*$", s.toString()).let { result ->
                            if (!result) {
                                withContext(ServiceLocator.companion.secondService) {
                                    s.delete(length - 1, length)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        "onCreate: ${e.message}".logE()
                    }
                }

                // Both calls get the snapshot taken before the character check above.
                if (inputText.isNotEmpty()) {
                    updateFlagFromNumber(inputText, text, countryDropdown)
                    applyNumberFilter(inputText, text, s)
                }
            }
        }
    }

    /**
     * Acts only when the helper returns a region, the field starts with '+', and inputText has a
     * space after index 0. For example, "+44 7911" sets the dropdown and defaultRegion to the
     * returned code and leaves "7911" in the field.
     */
    @Synchronized
    private fun updateFlagFromNumber(inputText: String, text: EditText, countryDropdown: CountryDropdown) {
        synchronized(this) {
            CoroutineScope(ServiceLocator.companion.secondService).launch {
                try {
                    PhoneNumberHelper.INSTANCE.getCountryIsoCode(inputText)?.let { baseIso ->
                        if (inputText.isNotEmpty() && text.text.toString().isNotEmpty() &&
                            text.text.toString()[0] == '+' && inputText.indexOf(" ") > 0
                        ) {

                            // Set the flag and country code
                            countryDropdown.setFlagAndCountryCode(baseIso)

                            // Update the region
                            defaultRegion = baseIso

                            // Process the phone number
                            val edtNumberSetText = inputText.substring(inputText.indexOf(" ") + 1)
                            // If this watcher is attached to the same field, setText runs it again
                            // with the shortened number.
                            text.setText(edtNumberSetText)

                            "edtNumberSetText: $edtNumberSetText".logE()
                            // Moves the cursor to the end of the replaced text so further typing
                            // appends.
                            text.setSelection(edtNumberSetText.length)
                        }
                    }
                } catch (e: Exception) {
                    "e: ${e.message}".logE()
                }
            }
        }
    }

    /**
     * More than four characters clears the listener's selection: "+4412" (5) triggers it, while
     * "+441" (4) does not.
     */
    private fun notifyIfLong(s: Editable) {
        if (s.length > 4) {
            listener.clearSelection()
        }
    }

    /**
     * validateNumber returns (valid, allowed). If valid, only the keyboard is hidden. Otherwise an
     * allowed number gets a 16-character cap, and any other number loses all filters. Both invalid
     * branches then call notifyIfLong.
     */
    @Synchronized
    private fun applyNumberFilter(number: String, text: EditText, s: Editable) {
        synchronized(this) {
            CoroutineScope(ServiceLocator.companion.secondService).launch {
                try {
                    val result = PhoneNumberHelper.INSTANCE.validateNumber(number, defaultRegion)
                    val isValid = result.first
                    val isAllowed = result.second

                    // Valid: the keyboard is hidden; the field still takes more digits.
                    if (isValid) {
                        listener.hideKeyboard()
                    } else {
                        when {
                            isAllowed -> {
                                // Assigning a new array replaces every filter already on the
                                // field, not just a length limit.
                                text.filters = arrayOf(InputFilter.LengthFilter(16))
                            }
                            else -> {
                                text.filters = arrayOf()
                            }
                        }
                        notifyIfLong(s)
                    }
                } catch (e: Exception) {
                    "onCreate: ${e.message}".logE()
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        // count is the number of characters just inserted, so a pure deletion passes 0.
        listener.setFlagResource(count)
    }


}

/**
 * Every caught exception in this file, and the stripped-number trace, is logged at error level
 * under this tag.
 */
private fun String.logE() = Log.e("PhoneNumberTextWatcher", this)
