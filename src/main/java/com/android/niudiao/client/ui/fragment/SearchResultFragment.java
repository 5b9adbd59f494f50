/*
 * Shows the results of one search as tabs over a ViewPager. onViewCreated reads the search text
 * from the arguments, builds a SearchAdapter on the child fragment manager, gives it the tab
 * titles and links the tab strip to the pager.
 */
package com.android.niudiao.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.niudiao.client.R;
import com.android.niudiao.client.ui.adapter.SearchAdapter;

/**
 * The results of one search (argument "search_text"): a tab strip over one page per kind of
 * result, each a Search*Fragment made by SearchAdapter.
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * Eight tab titles handed to the adapter from index 0, so their order here is the order of the
     * tabs.
     */
    public static final String[] TITLES = {"全部", "用户", "资讯", "节目", "江湖", "赛事", "钓点", "装备"};

    @Override
    protected int provideLayout() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the text is "". With arguments that lack "search_text", getString
        // yields null, and that null goes to the adapter as it is.
        String text = getArguments() == null ? "" : getArguments().getString("search_text");
        ViewPager pager = (ViewPager) view.findViewById(R.id.search_result_pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.search_result_tabs);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        SearchAdapter adapter = new SearchAdapter(getChildFragmentManager(), text);
        adapter.setTitles(0, TITLES);
        pager.setAdapter(adapter);
        // Must follow setAdapter, because setupWithViewPager takes its tabs and titles from the
        // pager's current adapter.
        tabs.setupWithViewPager(pager);
    }
}
