package com.app.shanghai.metro.ui.mine.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseQrCodeCallback;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import signin.SignInService;
import testsupport.Screens;

/** The wallet tests' steps: sign in as a server user, wait for answers, follow started screens. */
public final class WalletTests {

    private WalletTests() {
    }

    /** Signs in with the token and keeps the user's info as the app does after sign-in. */
    public static void signIn(String token) {
        openTapGate();
        Context app = RuntimeEnvironment.getApplication();
        SignInService.signIn(token);
        List<GetUserInfoRes> user = new ArrayList<>();
        new ApiService(app).getUserInfo(new BaseQrCodeCallback<GetUserInfoRes>(app) {
            @Override
            protected void onSuccess(GetUserInfoRes data) {
                user.add(data);
            }
        });
        waitUntil(() -> !user.isEmpty());
        AppUserInfoUitl.getInstance().saveUserInfo(user.get(0));
    }

    /** The wallet screen the "Mine" tab's wallet row opens, from the start of the app. */
    public static <A extends Activity> A walletFromMineTab(Class<A> wallet) {
        try {
            return Screens.openFromMineTab(Screens.startMain().get(), R.id.tv_wallet, wallet);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife lets one tap through per frame and reopens its gate from the main looper; an
     * earlier test whose looper was dropped before that may have left the gate shut.
     */
    private static void openTapGate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                ShadowLooper.idleMainLooper();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** The screen the app (or a screen) asked to start last, once what the tap posted has run. */
    public static Intent started(Context from) {
        ShadowLooper.idleMainLooper();
        Intent intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent;
    }

    /** Starts the screen of the Intent and brings it up. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) {
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
