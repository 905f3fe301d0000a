/*
 * Stand-in for QuickSideBar's QuickSideBarView (not the real library): draws its letters top to
 * bottom, each in an equal share of the height. While touched it reports the letter under the
 * finger when it changes (letter, index, the letter's centre y) and reports touching true at the
 * start and false at the end.
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickSideBarView extends View {

    private List<String> mLetters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnQuickSideBarTouchListener mListener;
    private int mChoose = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Text size and colours are fixed in this stub, while the library's side bar reads them
        // from its attributes and can also enlarge the chosen letter.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
        mChoose = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        mListener = listener;
    }

    /**
     * The full height is shared equally among the letters, whereas the library's side bar uses a
     * fixed item height from its attributes and centres the column of letters.
     */
    private float itemHeight() {
        return mLetters.isEmpty() ? 0 : (float) getHeight() / mLetters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#ffa239") : Color.GRAY);
            float baseline = itemHeight * i + (itemHeight - mPaint.descent() - mPaint.ascent()) / 2;
            canvas.drawText(mLetters.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        float itemHeight = itemHeight();
        int index = itemHeight > 0 ? (int) (event.getY() / itemHeight) : 0;
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onLetterTouching(true);
                }
                choose(index, itemHeight);
                return true;
            case MotionEvent.ACTION_MOVE:
                choose(index, itemHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onLetterTouching(false);
                }
                return true;
            default:
                return true;
        }
    }

    private void choose(int index, float itemHeight) {
        if (index == mChoose) {
            return;
        }
        mChoose = index;
        invalidate();
        if (mListener != null) {
            mListener.onLetterChanged(mLetters.get(index), index, itemHeight * index + itemHeight / 2);
        }
    }
}
