/*
 * Stand-in for QuickSideBar's OnQuickSideBarTouchListener (not the real library).
 */
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {

    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
