package com.app.shanghai.metro.ui.ticket.thirdcity.alipaycity;

import static com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.ServerRule;

/** An interconnection city (Qingdao) on the ticket tab: the interconnection SDK's code or its error. */
@RunWith(RobolectricTestRunner.class)
public class AliPayInsdeTicketTest {

    @Rule
    public ServerRule server = new ServerRule();

    private AliPayInsdeTicketFragment start(String token, String mobile) throws InterruptedException {
        QrMarchant qingdao = CityTabs.city(CityCode.CityCodeQd.getCityCode(), "青岛地铁", "0532");
        qingdao.isInterconnection = true;
        qingdao.orgID = "qingdao_metro";
        qingdao.orgName = "青岛地铁";
        MainActivity main = CityTabs.start(token, mobile, qingdao);
        return CityTabs.tab(main, AliPayInsdeTicketFragment.class);
    }

    @Test
    public void qingdaoCodeShows() throws Exception {
        // Qingdao's code needs Bluetooth LE, switched on
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AliPayInsdeTicketFragment tab = start("token-u1001", "13800000001");
        assertEquals("青岛地铁", ((TextView) tab.getView().findViewById(R.id.tv_city_name)).getText().toString());
        ImageView code = tab.getView().findViewById(R.id.img_city_code);
        await(() -> code.getVisibility() == View.VISIBLE && code.getDrawable() != null);
    }

    @Test
    public void userWithoutAnAccountThereSeesTheError() throws Exception {
        AliPayInsdeTicketFragment tab = start("token-u1002", "13800000002");
        TextView notice = tab.getView().findViewById(R.id.tv_city_notice);
        await(() -> "用户还未注册".contentEquals(notice.getText()));
    }
}
