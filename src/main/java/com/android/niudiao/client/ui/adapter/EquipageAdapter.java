/*
 * Fills grid cells, with an icon a third of the usable screen width, from an untyped list whose
 * entries may be FirstPageItem goods or ClassBean categories. getView reuses a holder kept in each
 * view's tag. initializeViews then pulls an image URL, name and prices from the entry, sizes the
 * icon as a square, loads the image and sets both prices with a ¥ prefix. getSubString splits the
 * name across two text views at the icon's width.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.ClassBean;
import com.android.niudiao.client.bean.FirstPageItem;
import com.android.niudiao.client.bean.GoodsBean;
import com.android.niudiao.client.util.Dimensions;
import com.android.niudiao.client.util.GlobalConstants;
import com.android.niudiao.client.util.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class EquipageAdapter extends BaseAdapter {

    /**
     * Raw list holding FirstPageItem or ClassBean entries; entries of other types bind as blank
     * cells with bare ¥ prices.
     */
    private List list;

    private Context context;

    public EquipageAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList();
    }

    /**
     * Adopts the caller's list itself rather than a copy, so later changes to it, including
     * clearList, act on the caller's list.
     */
    public void addList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List getList() {
        return list;
    }

    /**
     * notifyDataSetChanged is called here, so the view drops the old rows at once.
     */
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
        // Ids are plain positions, so they change when rows move.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A fresh view gets a holder stored in its tag; a recycled view brings its holder back,
        // skipping the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_googs_equipage_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), viewHolder);
        return convertView;
    }


    private void initializeViews(Object object, ViewHolder holder) {
        String url = "";
        String name = "";
        String price = "";
        String oldprice = "";

        if (object instanceof FirstPageItem) {
            GoodsBean goodsBean = ((FirstPageItem) object).goods;
            if (goodsBean.imgs != null && goodsBean.imgs.size() > 0) {
                url = goodsBean.imgs.get(0).imgurl;
            }

            name = goodsBean.title;
            price = goodsBean.price;
            oldprice = goodsBean.oldprice;
        } else if (object instanceof ClassBean) {
            url = ((ClassBean) object).icon;
            name = ((ClassBean) object).name;
        }
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        // Square cells: screen width less 40 dp and two 8 dp gaps, divided by 3; if dip2px(40) is
        // 120 and dip2px(8) is 24, (1080 − 120 − 48) / 3 = 304 px.
        params.width = (GlobalConstants.screenWidth - Dimensions.dip2px(40) - Dimensions.dip2px(8) * 2) / 3;
        params.height = params.width;
        holder.icon.setLayoutParams(params);
        ImgLoader.getInstance().showImg(url, holder.icon);
        getSubString(holder.tvContent, holder.tvContent2, name, params.width);
        holder.OriginalPrice.setText(String.format("¥%s", oldprice));
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, striking out
        // the old price.
        holder.OriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvPrice.setText(String.format("¥%s", price));
    }

    /**
     * Splits content at an estimated character count: when the measured text is wider than the
     * cell, the average character width sets the cut. A 10-character name measuring 400 px in a
     * 304 px cell averages 40 px, so wz = 7 and three characters go to the second line; otherwise
     * the whole text stays on the first line and the second is cleared.
     */
    private void getSubString(TextView desText, TextView desText2, String content, float tvWidth) {
        float width = desText.getPaint().measureText(content);
        int viewNum = (int) Math.rint(1);
        if (width / tvWidth > viewNum) {
            int wz = (int) (tvWidth / (width * 1.0f / content.length()) * 1.0f);
            String subStrContent = content.substring(0, wz);
            String subStrContent2 = content.substring(wz, content.length());
            desText.setText(subStrContent);
            desText2.setText(subStrContent2);
        } else {
            desText.setText(content);
            desText2.setText("");
        }
    }

    /**
     * Fields are filled by EquipageAdapter$ViewHolder$$ViewBinder through ButterKnife.bind.
     */
    protected class ViewHolder {
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_content2)
        TextView tvContent2;
        @Bind(R.id.buy)
        TextView buy;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.Original_price)
        TextView OriginalPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
