/*
 * Builds a bottom-docked, full-width dialog whose choices are added one by one with addSheetItem.
 * Each choice is a 50dp centred text row in the sheet_items container, with a 1px divider between
 * rows. A row tap closes the dialog first and then reports the row's 1-based number to its
 * listener; the cancel row and an outside tap only close it.
 */
package com.android.niudiao.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.niudiao.client.R;

/**
 * A list of choices docked to the bottom of the screen with a cancel row below. Items report
 * their position counted from 1.
 */
public class ActionSheetDialog extends Dialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private LinearLayout mItems;
    /**
     * Rows added so far; it also gives each new row its number.
     */
    private int mCount;

    public ActionSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
        Window window = getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        mItems = (LinearLayout) findViewById(R.id.sheet_items);
        findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ActionSheetDialog addSheetItem(String name, final OnSheetItemClickListener listener) {
        // Pre-increment makes numbers start at 1; for example, the third call yields which 3.
        final int which = ++mCount;
        // The divider goes before every row but the first, so n rows get n-1 lines.
        if (which > 1) {
            View line = new View(getContext());
            line.setBackgroundColor(0xffdddddd);
            mItems.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(0xff333333);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener is allowed; the row then only closes the sheet.
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // Computed per row; for example, density 2 gives 100px.
        int height = (int) (50 * getContext().getResources().getDisplayMetrics().density);
        mItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Returning this lets calls chain.
        return this;
    }
}
