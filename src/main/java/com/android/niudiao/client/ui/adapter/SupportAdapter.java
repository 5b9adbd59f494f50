/*
 * Binds the list of users who supported a post; each row shows the support time, the user's name,
 * avatar and badge. The base adapter calls convert for each item, which casts the holder made by
 * onCreateDefViewHolder and passes it to setData. Tapping the name opens that user's topic list.
 */
package com.android.niudiao.client.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.niudiao.client.R;
import com.android.niudiao.client.bean.SupportBean;
import com.android.niudiao.client.ui.activity.TopicListActivity;
import com.android.niudiao.client.util.Commons;
import com.android.niudiao.client.util.ImgLoader;
import com.android.niudiao.client.view.BadgeCircleImageView;

public class SupportAdapter extends BaseTurboAdapter<SupportBean, BaseViewHolder> {

    Activity mActivity;

    public SupportAdapter(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SupportViewHolder(inflateItemView(R.layout.support_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, SupportBean item) {
        setData(item, (SupportViewHolder) holder);
    }

    static class SupportViewHolder extends BaseViewHolder<SupportBean> {
        View view;
        BadgeCircleImageView mIcon;
        TextView mUserName;
        TextView mTime;

        SupportViewHolder(View view) {
            super(view);
            this.view = view;
            mIcon = (BadgeCircleImageView) findViewById(R.id.icon);
            mUserName = (TextView) findViewById(R.id.user_name);
            mTime = (TextView) findViewById(R.id.time);
        }
    }


    /**
     * A null bean leaves the row untouched. A missing support or user part skips only its own
     * fields, so those views keep whatever they last showed.
     */
    public void setData(SupportBean result, SupportViewHolder holder) {
        if (result == null)
            return;
        if (result.support != null) {
            holder.mTime.setText(result.support.showdate);
        }

        if (result.user != null) {
            holder.mUserName.setText(result.user.username);
            ImgLoader.getInstance().showIcon(result.user.icon, holder.mIcon);
            Commons.showBadgeIcon(result.user, holder.mIcon);
            // The id is copied into a final local so the anonymous listener opens the page for the
            // user bound here.
            final String id = result.user.id;
            ((SupportViewHolder) holder).mUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicListActivity.start(mActivity, id);
                }
            });
        }
    }
}
