/*
 * Item decoration of the city RecyclerView: a 1px grey line under every row.
 */
package com.valvanor.BoltDelivery.user.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    /**
     * Thickness in pixels, used both for the space kept under each row and for the drawn line.
     */
    private int height = 1;

    public DividerDecoration(Context context) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#dddddd"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Keeping height pixels free below every item leaves a gap the line is drawn into, so it
        // never covers a row.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The padding bounds keep the line within the content width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the row's bottom edge, which is where the kept gap begins.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
