/*
 * Index bar that draws # and A to Z in equal vertical slots and reports the letter under the
 * finger on press and drag.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条："#" 和 A-Z，按下或滑动时回调所在字母
 */
public class LetterBarView extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectListener listener;

    public LetterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterSelectListener(OnLetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal slice, with text at 70% of the slice and its baseline 80%
        // down; a 540 px view gives slices of 20 px.
        float h = getHeight() / (float) LETTERS.length;
        paint.setTextSize(h * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch y to a slot: y 250 in a 540 px bar gives 250*27/540 = 12, which is L.
        int i = (int) (event.getY() * LETTERS.length / getHeight());
        // Touches above or below the bar give out-of-range slots and are ignored; release reports
        // nothing.
        if (listener != null && i >= 0 && i < LETTERS.length && event.getAction() != MotionEvent.ACTION_UP) {
            listener.onLetterSelect(LETTERS[i]);
        }
        // Consumes every event, so moves keep arriving after the down.
        return true;
    }

    public interface OnLetterSelectListener {
        void onLetterSelect(String s);
    }
}
