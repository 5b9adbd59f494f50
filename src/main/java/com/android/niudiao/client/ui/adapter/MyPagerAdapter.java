/*
 * Serves fragments for a tab pager whose titles are set at run time. setTitles stores the titles
 * and builds one fragment per title. getItem looks up a fragment by its title with spaces removed,
 * falling back to the first. update swaps only the titles and keeps the fragment list from the
 * last setTitles call.
 */
package com.android.niudiao.client.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.niudiao.client.ui.fragment.FragmentItem;
import com.android.niudiao.client.ui.fragment.GoodsNewFragment;
import com.android.niudiao.client.ui.fragment.ProgramFragmentItem;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled by setTitles, with the same order and length as the titles it was given.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stays null until setTitles or update is called, so getCount and getPageTitle need one of
     * those first.
     */
    public String[] titles;

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position].replace(" ", "");
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        //去掉空格后按标题查找对应的Fragment
        return createFragment(getTitles()[position].replace(" ", ""));
    }


    /**
     * 按标题查找对应的Fragment，找不到时返回第一个
     *
     * @param name
     * @return
     */
    public Fragment createFragment(String name) {
        // With no match the first fragment is returned. If several titles match, the last one wins
        // because the loop keeps going. For example, titles {"推荐", "装 备"} and the name "装备" select
        // index 1.
        int select = 0;
        for (int i = 0; i < titles.length; i++) {

            if (name.replace(" ", "").equals(titles[i].replace(" ", ""))) {
                select = i;
                continue;
            }
        }
        return fragments.get(select);
    }

    public String[] getTitles() {
        return titles;
    }

    /**
     * @param isGroup 为0时按标题创建各页的Fragment
     * @param titles
     */
    public void setTitles(int isGroup, String[] titles) {
        // Spaces are ignored when a title is matched against the fixed tab names below.
        this.titles = titles;
        fragments.clear();

        for (int i = 0; i < titles.length; i++) {
            String title = titles[i].replace(" ", "");
            // Only group 0 creates fragments; any other value leaves the list empty after the
            // clear.
            switch (isGroup) {
                case 0:

                    if (title.equals("装备")) {
                        GoodsNewFragment goodsFragment = GoodsNewFragment.newInstance(title);
                        fragments.add(i, goodsFragment);
                    } else if (title.equals("节目")) {
                        ProgramFragmentItem programFragmentItem = ProgramFragmentItem.newInstance(title);
                        fragments.add(i, programFragmentItem);

                    } else {
                        FragmentItem fragmentItem = FragmentItem.newInstance(title);
                        fragments.add(i, fragmentItem);
                    }
                    break;
            }

        }
        // Tells the pager to rebuild its pages from the new titles and fragments.
        super.notifyDataSetChanged();
    }

    /**
     * Fragments are not rebuilt, so the new titles are matched against the fragments already
     * built.
     */
    public void update(String[] titles) {
        this.titles = titles;
        super.notifyDataSetChanged();
    }

}
