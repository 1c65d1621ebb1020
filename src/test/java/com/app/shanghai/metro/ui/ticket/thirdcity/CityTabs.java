package com.app.shanghai.metro.ui.ticket.thirdcity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.neusoft.wzqr.wzqrsdk.SdkTests;

import org.robolectric.Robolectric;

import signin.SignInService;

import java.util.function.BooleanSupplier;

/** What the third-city tests share: a signed-in user whose saved city is given, MainActivity started. */
public final class CityTabs {

    private CityTabs() {
    }

    /** Signs in (token, privacy agreed), saves the city, starts the app and opens its ticket tab. */
    public static MainActivity start(String token, String mobile, QrMarchant city) throws InterruptedException {
        Application app = (Application) SdkTests.signedApp();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AppUserInfoUitl.getInstance().loginOut();
        SignInService.signIn(token);
        AppUserInfoUitl.getInstance().savePrivacy(mobile);
        AppUserInfoUitl.getInstance().saveCurrentCity(city);
        // the app opens on the home tab; the user's info has arrived when the ticket tab is tapped
        SharePreferenceUtils.putInt("page", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AppUserInfoUitl.getInstance().getUserInfo() != null);
        main.selectTab(2);
        return main;
    }

    /** A city as the server lists it. */
    public static QrMarchant city(String merchantId, String name, String cityId) {
        QrMarchant city = new QrMarchant();
        city.merchantId = merchantId;
        city.merchantName = name;
        city.cityId = cityId;
        city.state = true;
        return city;
    }

    /** The fragment of the ticket tab once it is of the given type. */
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) throws InterruptedException {
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Runs the main looper until the condition holds (answers come from the server's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
