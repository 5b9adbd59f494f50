package com.android.niudiao.client.ui.adapter;

import android.content.Context;

/**
 * GoodsFragment's name for the goods and class tiles that EquipageAdapter draws.
 */
public class GoodsAdapter extends EquipageAdapter {
    public GoodsAdapter(Context context) {
        super(context);
    }
}
