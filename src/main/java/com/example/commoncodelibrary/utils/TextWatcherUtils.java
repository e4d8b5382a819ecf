/*
 * Lets callers react to text changes on an EditText by overriding only onTextChanged.
 * SimpleTextWatcher supplies empty defaults for the before and after callbacks, and addTextWatcher
 * wraps it in a TextWatcherWrapper that the EditText calls.
 */
package com.example.commoncodelibrary.utils;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.widget.EditText;

public final class TextWatcherUtils {
    public static final TextWatcherUtils instance = new TextWatcherUtils();

    public abstract static class SimpleTextWatcher {
        public void onAfterTextChanged(Editable editable) {
        }

        public void onBeforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public abstract void onTextChanged(CharSequence charSequence, int start, int before, int count);
    }

    private TextWatcherUtils() {
    }

    /**
     * Each call adds another listener, so adding the same watcher twice makes its callbacks run
     * twice per change.
     */
    public final void addTextWatcher(EditText editText, SimpleTextWatcher simpleTextWatcher) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        Intrinsics.checkNotNullParameter(simpleTextWatcher, "customTextWatcher");
        editText.addTextChangedListener(new TextWatcherWrapper(simpleTextWatcher));
    }
}
