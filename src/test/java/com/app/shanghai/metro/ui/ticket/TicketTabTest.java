package com.app.shanghai.metro.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.zenvono.library.SHQRCode128;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import testsupport.ServerRule;

/** The Shanghai ride-code tab, as a signed-in user reaches it from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TicketTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;
    private TicketFragmentNew tab;

    @Before
    public void signInAndAgree() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AppUserInfoUitl.getInstance().saveAuthToken("token-u1001");
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
    }

    private void start() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TicketFragmentNew));
        tab = (TicketFragmentNew) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TicketFragmentNew).findFirst().get();
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsTheRideCodeTheServerIssued() throws Exception {
        start();
        // the first visit shows the help page; its button goes on to the code
        await(() -> tab.layHelp.getVisibility() == View.VISIBLE || tab.layScan.getVisibility() == View.VISIBLE);
        if (tab.layHelp.getVisibility() == View.VISIBLE) {
            main.findViewById(R.id.ivCityPass).performClick();
        }
        await(() -> SHQRCode128.getQrCodeStr() != null);
        assertEquals(View.VISIBLE, tab.layScan.getVisibility());
        assertNotNull(SHQRCode128.getQrCodeStr());
    }
}
