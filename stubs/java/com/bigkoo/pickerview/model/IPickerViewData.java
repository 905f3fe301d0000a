/*
 * Stand-in for Android-PickerView's IPickerViewData (not the real library): an item that gives
 * its own wheel label.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
