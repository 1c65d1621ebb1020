package com.app.shanghai.metro.ui.ticket;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

/**
 * The ticket pages' pager host that TickFragmentTotal_ViewBinding binds: it holds the pager the
 * binding fills.
 */
public class TickFragmentTotal extends Fragment {

    ViewPager viewPager;
}
