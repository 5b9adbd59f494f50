/*
 * Provides five message pages in a fixed order, one SysMessFragment per tab. The index passed to
 * each fragment is the tab position.
 */
package com.android.niudiao.client.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.niudiao.client.ui.fragment.SysMessFragment;

public class MyMessagePagerAdapter extends FragmentStatePagerAdapter {
    public static final String[] titles = {"系统消息", "我的评论", "评论我", "赞我", "踩我"};

    public MyMessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Removes spaces from the title before it is shown.
        return titles[position].replace(" ", "");
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 map directly to newInstance with the same index. Any other position
        // falls back to page 0, though getCount never exceeds five.
        SysMessFragment fragment = null;
        switch (position) {
            case 0:
                fragment = SysMessFragment.newInstance(0);
                break;
            case 1:
                fragment = SysMessFragment.newInstance(1);
                break;
            case 2:
                fragment = SysMessFragment.newInstance(2);
                break;
            case 3:
                fragment = SysMessFragment.newInstance(3);
                break;
            case 4:
                fragment = SysMessFragment.newInstance(4);
                break;
            default:
                fragment = SysMessFragment.newInstance(0);
                break;

        }
        return fragment;
    }
}
