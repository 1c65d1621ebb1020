/*
 * Activity that hosts the two invoicing tabs, available tickets and application history, in a
 * ViewPager driven by a SlidingTabLayout. It builds the FragmentComponent during injection and
 * hands it out through getComponentObject for the fragments to inject from. Switching pages swaps
 * the activity title and shows the right-title view only on the first page, where the ticket tab
 * uses it as its select-all control. A result with request code 1000 and RESULT_OK moves the pager
 * to the history tab.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.ComponentProvider;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.utils.PageChangeListener;
import com.app.shanghai.metro.widget.WrapContentHeightViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PeriodicInvoiceListActivity extends BaseActivity implements ComponentProvider {
    @BindView(604963091)
    SlidingTabLayout slidingTabLayout;
    @BindView(604963092)
    WrapContentHeightViewPager viewPager;
    /**
     * Titles are matched to pages by index, so their order must follow the fragments list built in
     * initView.
     */
    private String[] tabTitles = new String[]{"可申领发票","申领发票历史"};
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private FragmentComponent component;

    @Override
    public Object getComponentObject() {
        return getComponent();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_periodic_invoice_list;
    }

    @Override
    public void initInjector() {
        component = getDataServiceComponent();
        component.inject(this);
    }

    public FragmentComponent getComponent() {
        return component;
    }

    @Override
    public BasePresenter setPresenter() {
        // The activity has no presenter of its own; each tab fragment attaches its own.
        return null;
    }

    @Override
    public void setActionBar() {
        setActivityTitle("购票订单列表");
        viewPager.addOnPageChangeListener(new PageChangeListener(new PageChangeListener.onPageSelectListener() {
            @Override
            public void onPageSelectListener(int position) {
                // Position 0 is the ticket tab, and any other position counts as history.
                if(position == 0){
                    mTvRightTitle.setVisibility(View.VISIBLE);
                    setActivityTitle("购票订单列表");
                }else{
                    mTvRightTitle.setVisibility(View.GONE);
                    setActivityTitle("发票提货单列表");
                }
            }
        }));
    }

    @Override
    public void initView() {
        // The list must be filled before the adapter is set, because getCount and getItem read it
        // directly.
        fragments = new ArrayList<>();
        slidingTabLayout.setTabSpaceEqual(false);
        slidingTabLayout.setUnderlineHeight(2.0F);
        slidingTabLayout.setUnderlineColor(getResources().getColor(R.color.font_main));
        slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.font_blue));
        slidingTabLayout.setIndicatorHeight(2.0F);
        slidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.font_hint_light));
        slidingTabLayout.setTextSelectColor(getResources().getColor(R.color.font_blue));
        slidingTabLayout.setTabPadding(30);
        slidingTabLayout.setTextsize(15);
        slidingTabLayout.setUnderlineGravity(Gravity.BOTTOM);
        fragments.add(ApplicationForInvoicingFragment.newInstance());
        fragments.add(ApplicationForInvoicingHistoryFragment.newInstance());
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab layout can read the page count and pair it with the
        // two titles.
        slidingTabLayout.setViewPager(viewPager, tabTitles);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
            // Guards against a pager that is not bound when the result arrives.
            if(viewPager != null){
                viewPager.setCurrentItem(1);
            }
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built fragment instances each time instead of creating new
            // ones.
            return fragments.get(position);
        }
    }

}
