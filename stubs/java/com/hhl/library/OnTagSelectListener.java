/*
 * Stand-in for FlowTagLayout's OnTagSelectListener (not the real library).
 */
package com.hhl.library;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
