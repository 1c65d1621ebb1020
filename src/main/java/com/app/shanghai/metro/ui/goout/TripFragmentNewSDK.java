package com.app.shanghai.metro.ui.goout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * The trip tab (plainest form): the station the app was opened for (a link's "station"), as the
 * destination of the trip to plan.
 */
public class TripFragmentNewSDK extends BaseFragment {

    private static final String STATION_NAME = "stationName";

    private String stationName;
    private TextView tvStation;

    public static TripFragmentNewSDK newInstance(String stationName) {
        TripFragmentNewSDK fragment = new TripFragmentNewSDK();
        Bundle arguments = new Bundle();
        arguments.putString(STATION_NAME, stationName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_tab_page;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle arguments) {
        stationName = arguments == null ? null : arguments.getString(STATION_NAME);
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.main_trip);
        tvStation = view.findViewById(R.id.tv_page_text);
        onTabSwitched();
    }

    /** The main screen switched tabs: the destination shows while this tab is the one shown. */
    public void onTabSwitched() {
        if (tvStation != null) {
            tvStation.setVisibility(isHidden() || TextUtils.isEmpty(stationName) ? View.GONE : View.VISIBLE);
            tvStation.setText(getString(R.string.main_trip_to, stationName));
        }
    }
}
