// Stands for com.bigkoo.pickerview.view.OptionsPickerView (not served): own 1-3 level picker. A
// bottom dialog shows one list per level (items by IPickerViewData text, else toString); choosing in
// a level refills the levels after it, and the confirm button reports the chosen indices.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * The library draws scrolling wheels whose middle item is the selection; here each level is a
 * plain list, a tap selects an item, and textColorCenter colours the tapped item.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int dividerColor, textColorCenter, textSize;
    private final int[] selected = new int[3];
    private final BaseAdapter[] levels = new BaseAdapter[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int textSize) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
    }

    private List<?> items(int level) {
        if (level == 0) return options1;
        if (level == 1) return options2 == null || selected[0] >= options2.size() ? null : options2.get(selected[0]);
        if (options3 == null || selected[0] >= options3.size()) return null;
        List<? extends List<?>> cities = options3.get(selected[0]);
        return selected[1] >= cities.size() ? null : cities.get(selected[1]);
    }

    public void show() {
        // The library shows the picker as an overlay on the activity's window by default, while
        // this stub always uses a Dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text("取消", 0xFF999999, pad), head = text(title, Color.BLACK, pad), ok = text("确定", 0xFF407FCC, pad);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        });
        bar.addView(cancel);
        bar.addView(head, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout lists = new LinearLayout(context);
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            final int level = i;
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            levels[i] = new Level(level, pad);
            list.setAdapter(levels[i]);
            list.setOnItemClickListener((parent, view, position, id) -> {
                selected[level] = position;
                for (int j = level + 1; j < 3; j++) selected[j] = 0;
                for (int j = 0; j < count; j++) levels[j].notifyDataSetChanged();
            });
            lists.addView(list, new LinearLayout.LayoutParams(0, (int) (240 * density), 1));
        }
        root.addView(lists);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView text(String s, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private class Level extends BaseAdapter {
        private final int level, pad;

        Level(int level, int pad) {
            this.level = level;
            this.pad = pad;
        }

        @Override
        public int getCount() {
            List<?> items = items(level);
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView != null ? (TextView) convertView : text("", 0, pad / 2);
            Object item = getItem(position);
            tv.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setTextColor(position == selected[level] ? textColorCenter : 0xFFAAAAAA);
            return tv;
        }
    }
}
