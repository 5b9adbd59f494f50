/*
 * Combines a subclass's data rows with extra rows the adapter keeps itself. getItemCount decides
 * the row count and whether the empty view shows. getItemViewType maps each position to a header,
 * footer, loading, empty or data type. onCreateViewHolder builds holders for the extra types and
 * hands only data types to onCreateDefViewHolder, and onBindViewHolder calls convert only for data
 * rows. Every data change calls notifyDataSetChanged, so all rows are redrawn.
 */
package com.android.niudiao.client.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with header rows, then the data rows, then either a load-more row (while mLoading)
 * or the footer rows; the empty view stands alone when there is no other row. Adapter positions
 * count the headers, so data index = position - getHeaderViewsCount(). Subclasses create their
 * data holders and bind items.
 */
public abstract class BaseTurboAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Header and footer types carry their index in the low bits, so the second header is 0x100001;
     * data types from getDefItemViewType must stay below TYPE_HEADER or their rows are never
     * bound.
     */
    private static final int TYPE_HEADER = 0x100000;
    private static final int TYPE_FOOTER = 0x200000;
    private static final int TYPE_LOADING = 0x300000;
    private static final int TYPE_EMPTY = 0x300001;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    protected boolean mLoading;
    protected boolean mEmptyEnable;
    protected View mEmptyView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public BaseTurboAdapter(Context context) {
        this(context, null);
    }

    public BaseTurboAdapter(Context context, List<T> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    protected abstract void convert(VH holder, T item);

    /**
     * View type of the data row at adapter position position.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected View inflateItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public int getEmptyViewCount() {
        return mEmptyEnable && mEmptyView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Loading replaces all footers with one row. Example: 2 headers, 3 items, 1 footer and not
        // loading give 6.
        int count = mData.size() + getHeaderViewsCount() + (mLoading ? 1 : getFooterViewsCount());
        // mEmptyEnable is recomputed on every call, so the empty row shows only when there is no
        // header, data, loading or footer row and an empty view has been set.
        mEmptyEnable = count == 0;
        return count + getEmptyViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewsCount()) {
            return TYPE_HEADER + position;
        }
        // Called for its side effect: it refreshes mEmptyEnable before getEmptyViewCount reads it.
        int count = getItemCount();
        if (getEmptyViewCount() > 0) {
            return TYPE_EMPTY;
        }
        // In the 6-row example tailStart is 5, so position 5 is TYPE_FOOTER + 0 and positions 2 to
        // 4 are data.
        int tailStart = count - (mLoading ? 1 : getFooterViewsCount());
        if (position >= tailStart) {
            return mLoading ? TYPE_LOADING : TYPE_FOOTER + position - tailStart;
        }
        return getDefItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header type minus TYPE_HEADER is its index in mHeaderViews, and a footer type minus
        // TYPE_FOOTER is its index in mFooterViews.
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER) {
            return new BaseViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER)));
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_LOADING) {
            return new BaseViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER)));
        } else if (viewType == TYPE_LOADING) {
            return new BaseViewHolder(loadingView());
        } else if (viewType == TYPE_EMPTY) {
            return new BaseViewHolder(detach(mEmptyView));
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only data rows, whose types are below TYPE_HEADER, are bound; position 3 in the example
        // gives data index 3 - 2 = 1.
        if (getItemViewType(position) < TYPE_HEADER) {
            convert((VH) holder, mData.get(position - getHeaderViewsCount()));
        }
    }

    /**
     * A header, footer or empty view is shown by one holder at a time; a view still held by an
     * older holder is taken out of it first.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View loadingView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        // 12dp in pixels, for example 24 px at density 2, used for the vertical padding and the
        // gap before the text.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(mContext);
        text.setText("加载中...");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return layout;
    }
}
