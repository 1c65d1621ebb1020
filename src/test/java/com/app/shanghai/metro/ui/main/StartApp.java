package com.app.shanghai.metro.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.widget.MessagePermissionDialog;
import com.app.shanghai.metro.widget.MessagePrivacyDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import signin.SignInService;
import testsupport.Screens;
import testsupport.ServerRule;

/**
 * The README's start (not part of the test run): starts the replacement server, launches
 * MainActivity as the launcher does, prints the texts of the first screen and writes
 * target/start/first-screen.png; then agrees to the privacy notice, grants the permissions and
 * writes target/start/after-permissions.png (the upgrade offer and the pop-up banner closed). -Dmetro.signin=TOKEN begins signed in as that user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        String token = System.getProperty("metro.signin", "");
        if (!token.isEmpty()) {
            SignInService.signIn(token);
        }
        // a rider's phone, Bluetooth on
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();
        Screens.settle();
        show(main, "first-screen");

        MessagePrivacyDialog privacy = Screens.shown(MessagePrivacyDialog.class);
        if (privacy != null) {
            privacy.findViewById(R.id.tv_sure).performClick();
            Screens.settle();
        }
        MessagePermissionDialog permission = Screens.shown(MessagePermissionDialog.class);
        if (permission != null) {
            permission.findViewById(R.id.tv_sure).performClick();
            Screens.settle();
            Intent request;
            do {
                request = shadowOf(main).getNextStartedActivity();
            } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction()));
            String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            // the system's permission screen covers the app while the user answers it
            controller.pause();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            ((RxPermissions.RequestFragment) main.getFragmentManager().findFragmentByTag("RxPermissions"))
                    .onRequestPermissionsResult(42, asked, new int[asked.length]);
            controller.resume();
            Screens.settle();
        }
        // the user closes the upgrade offer and the pop-up banner too
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        Screens.settle();
        // the code image's cross-fade starts at its first frame and takes 300 ms
        View screen = main.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        show(main, "after-permissions");
    }

    private static boolean prompt(Dialog dialog) {
        return dialog instanceof MessagePrivacyDialog || dialog instanceof MessagePermissionDialog;
    }

    /** Prints the texts of the screen and its dialogs and writes its picture. */
    private static void show(MainActivity main, String name) throws Exception {
        View screen = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Screens.texts(screen, texts);
        System.out.println("== " + name + ": " + main.getClass().getSimpleName() + " " + texts.toString().replace('\n', ' '));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // the prompts the user has to answer (privacy notice, permission explanation) on top
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        dialogs.sort((a, b) -> Boolean.compare(prompt(a), prompt(b)));
        for (Dialog dialog : dialogs) {
            if (!dialog.isShowing()) {
                continue;
            }
            View window = dialog.getWindow().getDecorView();
            texts = new ArrayList<>();
            Screens.texts(window, texts);
            System.out.println("== " + name + ": " + dialog.getClass().getSimpleName() + " " + texts.toString().replace('\n', ' '));
            canvas.drawColor(Color.argb(0x66, 0, 0, 0));
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/start", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + ": " + file.getAbsolutePath());
    }
}
