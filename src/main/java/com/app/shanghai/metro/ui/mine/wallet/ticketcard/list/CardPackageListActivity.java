/*
 * Shows the ticket list screen as two tabs, valid and invalid tickets, each a fragment in a view
 * pager driven by a sliding tab strip. setActionBar reads the launch bundle into the type code,
 * pay type and purchase flag, and it sets the title. initView then passes those three values to
 * both fragments, so it depends on setActionBar having run first. The activity also exposes its
 * injected component to child fragments through getComponentObject.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;

import butterknife.BindView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.ComponentProvider;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.WrapContentHeightViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CardPackageListActivity extends BaseActivity implements ComponentProvider {
  @BindView(604963091)
  SlidingTabLayout slidingTabLayout;

  @BindView(604963092)
  WrapContentHeightViewPager viewPager;

  /**
   * The order must match the fragments list: index 0 is the valid-ticket tab and index 1 the
   * invalid one.
   */
  private String[] tabTitles = {"有效票", "无效票"};
  private List<Fragment> fragments;
  private TicketPagerAdapter pagerAdapter;

  private FragmentComponent dataServiceComponent;

  private boolean hasBuy;
  private String ticketType;
  private String ticketTypeCode;
  private String payType;

  @Override
  public Object getComponentObject() {
    return dataServiceComponent();
  }

  @Override
  public int getContentLayout() {
    return 604241971;
  }

  @Override
  public void initInjector() {
    // The component must be set before inject runs and before getComponentObject is asked for it;
    // until then that method returns null.
    dataServiceComponent = getDataServiceComponent();
    dataServiceComponent.inject(this);
  }

  public FragmentComponent dataServiceComponent() {
    return dataServiceComponent;
  }

  @Override
  public void setActionBar() {
    Bundle bundle = (Bundle) Navigator.getIntentData(this);

    if (bundle != null) {
      ticketType = bundle.getString("oneOrThree");
      payType = bundle.getString("payType");
      hasBuy = bundle.getBoolean("hasBuy");
    }

    // An empty or absent pay type in the bundle falls back to the user's stored pay type.
    if (TextUtils.isEmpty(payType)) payType = AppUserInfoUitl.getInstance().getMetroPayType();

    // Only the exact string "SPE_TICKET_01" selects code "01" and the first title; anything else,
    // including a missing bundle, selects "03".
    if (StringUtils.equals("SPE_TICKET_01", ticketType)) {
      setActivityTitle(getString(604570444));
      ticketTypeCode = "01";
    } else {
      setActivityTitle(getString(604570817));
      ticketTypeCode = "03";
    }
  }

  @Override
  public BasePresenter setPresenter() {
    // No presenter; the screen only hosts the fragments.
    return null;
  }

  @Override
  public void initView() {
    fragments = new ArrayList<>();
    slidingTabLayout.setTabSpaceEqual(false);
    slidingTabLayout.setUnderlineHeight(2);
    slidingTabLayout.setUnderlineColor(getResources().getColor(604897327));
    slidingTabLayout.setIndicatorColor(getResources().getColor(604897322));
    slidingTabLayout.setIndicatorHeight(2);
    slidingTabLayout.setTextUnselectColor(getResources().getColor(604897367));
    slidingTabLayout.setTextSelectColor(getResources().getColor(604897322));
    slidingTabLayout.setTabPadding(30f);
    slidingTabLayout.setTextsize(14f);
    slidingTabLayout.setUnderlineGravity(Gravity.BOTTOM);
    // Both fragments get the same code, pay type and flag; they differ only in which class is
    // created.
    fragments.add(DayTicketEffectiveFragment.newInstance(ticketTypeCode, payType, hasBuy));
    fragments.add(DayTicketInvalidFragment.newInstance(ticketTypeCode, payType, hasBuy));
    pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    slidingTabLayout.setViewPager(viewPager, tabTitles);
  }

  @Override
  public void initData() {

  }

  public void setPagingEnabled(boolean enabled) {
    // The pager's flag is the inverse, so enabling paging clears noScroll.
    viewPager.setNoScroll(!enabled);
  }

  private class TicketPagerAdapter extends FragmentPagerAdapter {

    public TicketPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      // The tab count comes from the fragments list, while the titles come from tabTitles, so the
      // two must stay the same length.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }
}
