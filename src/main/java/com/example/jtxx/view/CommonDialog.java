/*
 * Confirm dialog with a title, a message, and cancel and confirm buttons. Each button press goes
 * to the listener, which is told whether it was confirm. The dialog never dismisses itself, so
 * closing it is left to the listener.
 */
package com.example.jtxx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.jtxx.R;

/**
 * 确认对话框：标题、一段文字、取消 / 确定，点击结果交给 OnCloseListener
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    private OnCloseListener listener;

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * The title is applied only in onCreate, so it must be set before the dialog is first shown;
     * returns this for chaining.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.but_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only but_confirm reports true; cancel reports false.
            listener.onClick(this, v.getId() == R.id.but_confirm);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
