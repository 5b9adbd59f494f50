// Stands for the picker library's IPickerViewData (not served): own code. Items that implement it
// are shown by this text in OptionsPickerView.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
