/*
 * Renders a `BannerBinderBean` as one auto-scrolling banner row inside a `RecyclerView` handled by
 * the multitype adapter. `onCreateViewHolder` inflates the row, and the holder sizes the banner to
 * the screen width. `onBindViewHolder` passes the bean's list to `update`, which configures
 * paging, looping, the page indicator and click handling. A click opens the tapped entry's url
 * through `ShowUtils`.
 */
package com.android.niudiao.client.ui.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.BannerBean;
import com.android.niudiao.client.ui.adapter.viewholder.BannerImageHolderView;
import com.android.niudiao.client.util.LocalDisplay;
import com.android.niudiao.client.util.ShowUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BannerViewBinder extends ItemViewBinder<BannerBinderBean, BannerViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.fragment_new_goods_head_view, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BannerBinderBean item) {
        holder.update(item.banners);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.banner) ConvenientBanner banner;
        int mCoverHeight;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Keeps a 375:230 aspect ratio at full screen width, multiplying before dividing so
            // integer math loses little. For example, a 1080 px wide screen gives 1080 * 230 / 375
            // = 662 px.
            mCoverHeight = LocalDisplay.getScreenWidth() * 230 / 375;
            // The cast requires the row to sit under a `GridLayoutManager`. The height is written
            // into the existing params object rather than through `setLayoutParams`.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) banner.getLayoutParams();
            lp.height = mCoverHeight;
        }

        public void update(List<BannerBean> banners) {
            // Auto-turning runs every 2000 ms and is restarted on every bind.
            banner.startTurning(2000);
            // Looping and the dot indicator are only enabled when there are at least two pages. A
            // single or empty list gets neither.
            if (banners.size() > 1) {
                banner.setCanLoop(true);
                banner.setPointViewVisible(true);
            } else {
                banner.setCanLoop(false);
                banner.setPointViewVisible(false);
            }
            banner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
                @Override
                public BannerImageHolderView createHolder() {
                    return new BannerImageHolderView();
                }
            }, banners);
            banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // `position` indexes the same list that was passed to `setPages`. Entries
                    // whose url is empty do nothing when tapped.
                    if (!TextUtils.isEmpty(banners.get(position).url)) {
                        ShowUtils.openTaobaoShopping(banner.getContext(), banners.get(position).url, banners.get(position).title);
                    }
                }
            });
        }
    }
}
