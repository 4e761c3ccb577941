/*
 * EditText subclass for layouts; it adds only the two-argument constructor that XML inflation
 * calls.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（布局中使用）
 */
public class ClearableEditText extends EditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
