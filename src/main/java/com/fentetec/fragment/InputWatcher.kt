/*
 * Watches the contact edit field and normalizes its text. On each change it hides the title text,
 * sets AppState's text-changed flag and saves the cursor position minus one in the fragment. After
 * each change it starts a coroutine on AppState's UI dispatcher that collapses runs of whitespace
 * to one space and removes periods. Only if that changes the text does it switch to the main
 * dispatcher to write the cleaned text back and restore the cursor.
 */
package com.fentetec.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.alarm.AppState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InputWatcher(fragment: ContactEditFragment) : TextWatcher {
    private val fragment: ContactEditFragment

    init {
        this.fragment = fragment
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.binding.titleText.visibility = View.GONE
        AppState.isTextChanged = true
        // For example, a cursor at 5 after typing is saved as 4.
        fragment.selectedIndex = fragment.binding.inputText.selectionStart - 1
    }

    override fun afterTextChanged(s: Editable) {
        try {
            val text = s.toString()
            synchronized(this) {
                fragment.lifecycleScope.launch(AppState.uiDispatcher()) {
                    var str: String = text
                    str = str.replace("\\s+".toRegex(), " ")
                    // String.replace with a plain string removes literal periods only, not any
                    // character as a regex dot would.
                    str = str.replace(".", "")
                    if (str != text) {
                        // **Ensure UI updates happen on the main thread**
                        withContext(AppState.mainDispatcher()) {
                            fragment.binding.inputText.removeTextChangedListener(this@InputWatcher)
                            fragment.binding.inputText.setText(str) // Update UI

                            // Adjust the cursor position
                            if (fragment.selectedIndex >= text.length){
                                fragment.binding.inputText.setSelection(str.length)
                            } else {
                                // coerceIn keeps the index within the new text, so a saved -1
                                // becomes 0.
                                fragment.binding.inputText.setSelection(fragment.selectedIndex.coerceIn(0, str.length))
                            }

                            fragment.binding.inputText.addTextChangedListener(this@InputWatcher)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            "e: " + e.localizedMessage
        }
    }
}
