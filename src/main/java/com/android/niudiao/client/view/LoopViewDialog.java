/*
 * Shows a bottom-docked, full-width dialog with one NumberPicker over the given strings, and keeps
 * which and whichValue in step with the wheel. The caller's confirm listener reads them after the
 * tap; confirm neither dismisses the dialog nor reads the wheel itself, while cancel only
 * dismisses.
 */
package com.android.niudiao.client.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.android.niudiao.client.R;

import java.util.List;

/**
 * A wheel of strings at the bottom of the screen. which and whichValue hold the current pick;
 * the confirm button (id sure) goes to the caller's listener, cancel just closes.
 */
public class LoopViewDialog extends Dialog {

    /**
     * Index of the picked item. It starts at 0, matching whichValue being set to the first item
     * before the wheel ever moves.
     */
    public int which;
    public String whichValue;

    public LoopViewDialog(Context context, final List<String> items, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loop_view);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        NumberPicker picker = (NumberPicker) findViewById(R.id.picker_first);
        if (!items.isEmpty()) {
            whichValue = items.get(0);
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            picker.setDisplayedValues(items.toArray(new String[items.size()]));
            // This is called after the range is set because NumberPicker recomputes wrapping
            // whenever its min or max changes.
            picker.setWrapSelectorWheel(false);
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                which = newVal;
                // newVal is always within 0 to size-1, the range set above. With an empty list no
                // range is set and whichValue stays null.
                whichValue = items.get(newVal);
            }
        });
        findViewById(R.id.sure).setOnClickListener(listener);
        findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
