/*
 * Hosts the three main tabs: a ViewPager pages through a fixed fragment array while a row of text
 * tabs mirrors it. Tab clicks move the pager, and the pager's page-change callback recolors the
 * tabs, so both paths end in selectTab. tabIds and fragments pair by index, so they must keep the
 * same length and order.
 */
package com.cyrovia.shunfeng;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrovia.shunfeng.fragment.MineFragment;
import com.cyrovia.shunfeng.fragment.OrderFragment;
import com.cyrovia.shunfeng.fragment.TravelFragment;
import com.xilada.xldutils.activitys.BaseActivity;

/**
 * The launcher: the travel, order and profile tabs in a ViewPager, whose FragmentPagerAdapter
 * sets each fragment's user-visible hint as its page is shown.
 */
public class MainActivity extends BaseActivity {

    /** Unread message count from the last banner answer; the tabs show a badge above 0. */
    public static int isRead;

    /**
     * Built once with the activity; getItem returns these same objects.
     */
    private final Fragment[] fragments = {new TravelFragment(), new OrderFragment(), new MineFragment()};
    private final int[] tabIds = {R.id.tab_travel, R.id.tab_order, R.id.tab_mine};
    private ViewPager vp_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vp_main = (ViewPager) findViewById(R.id.vp_main);
        // A limit of length - 1, here 2, keeps every page alive, so switching tabs never rebuilds
        // a fragment.
        vp_main.setOffscreenPageLimit(fragments.length - 1);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabIds.length; i++) {
            final int position = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false jumps without sliding; onPageSelected still recolors the tabs.
                    vp_main.setCurrentItem(position, false);
                }
            });
        }
        // The listener does not fire for the initial page, so the first tab is colored here.
        selectTab(0);
    }

    /**
     * For example, position 1 colors tab_order green and the other two tabs dark.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(i == position ? R.color.main_green : R.color.text_dark));
        }
    }
}
