package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.util.ImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid tiles of a picture and a name, for goods (FirstPageItem: first image and title) or for
 * goods classes (ClassBean: icon and name).
 */
public class GoodsAdapter extends BaseAdapter {

    private Context context;
    private List list = new ArrayList();

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    public void addList(List data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List getList() {
        return list;
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.goods_grid_icon);
        TextView name = (TextView) convertView.findViewById(R.id.goods_grid_name);
        Object item = list.get(position);
        String url = null;
        String text = null;
        if (item instanceof FirstPageItem && ((FirstPageItem) item).goods != null) {
            FirstPageItem goods = (FirstPageItem) item;
            if (goods.goods.imgs != null && !goods.goods.imgs.isEmpty()) {
                url = goods.goods.imgs.get(0).imgurl;
            }
            text = goods.goods.title;
        } else if (item instanceof ClassBean) {
            url = ((ClassBean) item).icon;
            text = ((ClassBean) item).name;
        }
        icon.setImageResource(R.drawable.img_bg);
        ImgLoader.getInstance().showImg(url, icon);
        name.setText(text);
        return convertView;
    }
}
