package com.android.niudiao.client.widget;

import android.content.Context;

/**
 * Shows an ActionSheetDialog with one item per name; which is the 1-based position of the name.
 */
public class SheetDialogUtil {

    public static ActionSheetDialog showActionSheetDialog(Context context, String[] names,
                                                          ActionSheetDialog.OnSheetItemClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        for (String name : names) {
            dialog.addSheetItem(name, listener);
        }
        dialog.show();
        return dialog;
    }
}
