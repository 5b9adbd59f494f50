/*
 * Supplies the pages of a tabbed search screen, one fragment per tab title. setTitles stores the
 * titles and, for type 0, builds a fragment for each recognised label, passing each one the search
 * text given to the constructor. getItem maps a position to its title, and createFragment looks
 * that title back up to find the matching fragment. Titles must be set through setTitles or update
 * before the pager asks for a count or a page, because titles stays null until then. Spaces are
 * stripped from titles for display, for matching and for the title handed to each fragment.
 */
package com.android.niudiao.client.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.niudiao.client.ui.fragment.SearchAllFragment;
import com.android.niudiao.client.ui.fragment.SearchFishFragment;
import com.android.niudiao.client.ui.fragment.SearchGoodsFragment;
import com.android.niudiao.client.ui.fragment.SearchMatchesFragment;
import com.android.niudiao.client.ui.fragment.SearchNewsFragment;
import com.android.niudiao.client.ui.fragment.SearchTopicFragment;
import com.android.niudiao.client.ui.fragment.SearchUserFragment;
import com.android.niudiao.client.ui.fragment.SearchVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends FragmentStatePagerAdapter {

	/**
	 * Tab labels in display order; null until setTitles or update runs.
	 */
	public String[] titles;
	/**
	 * Filled by setTitles in the same order as titles, so entry i belongs to the title at index i.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Search text that setTitles hands to every fragment it creates.
	 */
	String text = null;

	public SearchAdapter(FragmentManager fm,String search_text) {
		super(fm);
		this.text = search_text;
	}

	/**
	 * Strips every space, so a title of "全 部" is shown as "全部".
	 */
	public CharSequence getPageTitle(int position) {
		return titles[position].replace(" ", "");
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Goes from position to title and back to an index, rather than reading fragments
		// directly.
		return createFragment(getTitles()[position].replace(" ", ""));
	}

	/**
	 * 
	 * @param title
	 * @return 创建对应的Fragment
	 */
	public Fragment createFragment(String title) {
		// If no title matches, index stays 0 and the first fragment is returned; with duplicate
		// titles, the last match wins.
		int index = 0;
		for (int i = 0; i < titles.length; i++) {
			// Compared with spaces stripped on both sides, so a title that contained spaces still
			// matches its own tab.
			if (title.replace(" ", "").equals(titles[i].replace(" ", ""))) {
				index = i;
			}
		}
		return fragments.get(index);
	}

	public String[] getTitles() {
		return titles;
	}

	public void setTitles(int type, String[] titles) {
		this.titles = titles;
		// Old fragments are dropped before rebuilding, so the indexes line up with the new titles.
		fragments.clear();
		for (int i = 0; i < titles.length; i++) {
			String title = titles[i].replace(" ", "");
			// Only type 0 builds fragments; any other type leaves the list empty.
			switch (type) {
			case 0:
				if (title.equals("装备")) {
					SearchGoodsFragment goodsFragment = SearchGoodsFragment.newInstance(title,text);
					fragments.add(i, goodsFragment);
				} else if (title.equals("节目")) {
					SearchVideoFragment fragment = SearchVideoFragment.newInstance(title,text);
					fragments.add(i, fragment);
				} else if (title.equals("用户")) {
					SearchUserFragment userfragment = SearchUserFragment.newInstance(title, text);
					fragments.add(i, userfragment);
				} else if (title.equals("资讯")) {
					SearchNewsFragment newsfragment = SearchNewsFragment.newInstance(title, text);
					fragments.add(i, newsfragment);
				} else if (title.equals("钓点")) {
					SearchFishFragment fishfragment = SearchFishFragment.newInstance(title, text);
					fragments.add(i, fishfragment);
				} else if (title.equals("全部")) {
					SearchAllFragment fishfragment = SearchAllFragment.newInstance(title, text);
					fragments.add(i, fishfragment);
				} else if (title.equals("江湖")) {
					SearchTopicFragment fragment = SearchTopicFragment.newInstance(title, text);
					fragments.add(i, fragment);
				}else if (title.equals("赛事")) {
					SearchMatchesFragment fragment = SearchMatchesFragment.newInstance(title, text);
					fragments.add(i, fragment);
				}
				break;
			default:
				break;
			}
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Swaps in new titles and refreshes the pager without rebuilding fragments, so the fragments
	 * from the last setTitles call are still the ones returned.
	 */
	public void update(String[] titles) {
		this.titles = titles;
		super.notifyDataSetChanged();
	}
	
}
