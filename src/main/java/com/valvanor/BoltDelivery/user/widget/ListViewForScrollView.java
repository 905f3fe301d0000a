/*
 * ListView meant to sit inside a ScrollView: it measures tall enough to show every row, does not
 * scroll itself, and still delivers taps on rows.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

	private int mPosition;

	public ListViewForScrollView(Context context) {
		super(context);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 重写onMeasure方法，让ListView完整的显示在ScrollView中
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MeasureSpec holds the size in its low 30 bits, so Integer.MAX_VALUE >> 2 is the largest
		// size it can carry, and with AT_MOST the list reports the full height of all its rows.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = true;
		switch (ev.getAction()) {
		// ACTION_DOWN returns true without reaching the superclass, so the list still receives the
		// rest of the gesture.
		case MotionEvent.ACTION_DOWN:
			// 点击时回收焦点，如果有的话
			clearFocus();
			break;
		default:
			flag = super.onTouchEvent(ev);
			break;
		}
		return flag;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = true;
		switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			flag = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// move events are swallowed so the list itself never scrolls
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// If the release or cancel lands on a different row from the one recorded on
			// ACTION_DOWN, the pressed state is cleared and true is returned, so no row click is
			// delivered; on the same row, the event goes to the superclass.
			if (pointToPosition((int) ev.getX(), (int) ev.getY()) != mPosition) {
				setPressed(false);
				invalidate();
				return flag;
			}
			flag = super.dispatchTouchEvent(ev);
			break;
		default:
			flag = super.dispatchTouchEvent(ev);
			break;
		}
		return flag;
	}

}
