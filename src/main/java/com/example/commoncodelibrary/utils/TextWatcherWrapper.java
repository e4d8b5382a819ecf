/*
 * Adapts a SimpleTextWatcher to Android's TextWatcher by forwarding each of the three callbacks
 * with its arguments unchanged, so an override sees exactly what the EditText reports.
 */
package com.example.commoncodelibrary.utils;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextWatcherWrapper implements TextWatcher {

    final TextWatcherUtils.SimpleTextWatcher textWatcher;

    /**
     * Package-private, so instances come from TextWatcherUtils or other code in the same package.
     * A null watcher is accepted here but fails on the first callback.
     */
    TextWatcherWrapper(TextWatcherUtils.SimpleTextWatcher customTextWatcher) {
        this.textWatcher = customTextWatcher;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        textWatcher.onAfterTextChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        textWatcher.onBeforeTextChanged(charSequence, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        textWatcher.onTextChanged(charSequence, start, before, count);
    }
}
