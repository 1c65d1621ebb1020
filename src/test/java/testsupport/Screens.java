package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Waiting for the server's answers to reach the screen, and reading what the screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main thread for a while, so that requests answered meanwhile reach their screens. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The dialog of that type that shows now, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** The texts shown in the view and its children, in order. */
    public static void texts(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Starts the app as the launcher does, the privacy notice agreed before. */
    public static ActivityController<MainActivity> startMain() throws InterruptedException {
        AppUserInfoUitl.getInstance().savePrivacy(AppUserInfoUitl.getInstance().getMobile());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /** Taps the row of the "Mine" tab and starts the screen it opens, with the Intent it was given. */
    public static <T extends Activity> T openFromMineTab(MainActivity main, int rowId, Class<T> screen)
            throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.navigation_view)).getChildAt(4).performClick();
        settle();
        main.findViewById(rowId).performClick();
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return opened;
    }
}
