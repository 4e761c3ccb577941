/*
 * EditText that records every watcher added or removed through it. This lets
 * clearTextChangedListeners remove them all, e.g. before a recycled row binds new watchers.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText that remembers its text watchers so a recycled row can drop them all.
 */
public class ExtendedEditText extends EditText {
    private List<TextWatcher> watchers = new ArrayList<>();

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        watchers.remove(watcher);
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        // Iterates over a copy, because removeTextChangedListener removes from watchers itself and
        // would break iteration over the list.
        for (TextWatcher watcher : new ArrayList<>(watchers)) {
            removeTextChangedListener(watcher);
        }
    }
}
