/*
 * Shows the exit-ticket details of one trip record passed in the intent under "Record": exit
 * station, exit time, ticket number and ticket amount. No presenter or injection is used. initData
 * fills the four text views that initView looks up, so it relies on running after initView.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing.route;

import android.text.TextUtils;
import android.widget.TextView;

import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPTripRecordDetailsResBean;


public class LookTicketInfoActivity extends BaseActivity {

    TextView tvEndStation;
    TextView tvExitTime;
    TextView tvTicketNumber;
    TextView tvTicketAmount;

    RPTripRecordDetailsResBean record;

    @Override
    public int getContentLayout() {
        return R.layout.activity_look_ticket_info;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setActionBar() {
        setActivityTitle("出站票详情");
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        tvEndStation = findViewById(R.id.tv_exit_station);
        tvExitTime = findViewById(R.id.tv_exit_ticket_time);
        tvTicketNumber = findViewById(R.id.tv_exit_ticket_number);
        tvTicketAmount = findViewById(R.id.tv_exit_ticket_amount);
    }

    @Override
    public void initData() {
        // The extra must be a serialized RPTripRecordDetailsResBean under the key "Record"; the
        // cast fails on any other type.
        record = (RPTripRecordDetailsResBean) getIntent().getSerializableExtra("Record");

        tvEndStation.setText(record.getEndStation());
        String exitMillis = record.getExitMillis();
        // Exit time arrives as an epoch-millis string. An empty value shows "--"; any other value
        // is parsed with Long.valueOf and formatted as hour and minute.
        tvExitTime.setText(TextUtils.isEmpty(exitMillis)? "--" : DateUtil2.format(Long.valueOf(exitMillis), "HH:mm"));
        tvTicketNumber.setText(record.getExitTicketNumber());

        if (null != record && null != record.getExitTicketAmount()){
            // The amount string is a whole number of cents, divided as a float. For example, "350"
            // gives 350f / 100 = 3.5, which displays as "3.5" because float-to-string adds no
            // trailing zero.
            tvTicketAmount.setText("" + ((float) (Integer.parseInt(record.getExitTicketAmount())))/100);
        }
    }
}
