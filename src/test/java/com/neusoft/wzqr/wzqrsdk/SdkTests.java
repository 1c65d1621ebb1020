/*
 * Helpers shared by the QR-code SDK tests. signedApp gives the Robolectric application a package
 * signature. qrCode uses reflection to swap the SDK's two timers for LooperTimer, so their tasks
 * run on the main looper. Recorder turns every listener callback into an item in one queue that
 * tests read in order. Each schedule call on a LooperTimer releases a permit, which is how
 * Recorder.awaitStarted knows both timers have begun.
 */
package com.neusoft.wzqr.wzqrsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import com.neusoft.wzqr.wzqrsdk.data.AcrossInfo;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeContent;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeError;
import com.neusoft.wzqr.wzqrsdk.data.UserInfo;
import com.neusoft.wzqr.wzqrsdk.listener.OnAcrossListListener;
import com.neusoft.wzqr.wzqrsdk.listener.OnQRCodeListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** What the Wenzhou SDK tests share. */
public class SdkTests {

    // A self-signed certificate: Robolectric installs the app without a signer, and the SDK sends the signer's SHA1.
    private static final String CERT = "MIIBNDCB26ADAgECAghCjWbh5tZ01TAKBggqhkjOPQQDAjAOMQwwCgYDVQQDEwNhcHAwIBcNMjYxMjE3MTgxMjE2WhgPMjEyNjExMjMxODEyMTZaMA4xDDAKBgNVBAMTA2FwcDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABO6bRPzAGKOzJezHm3pynUTSH09gzsVEFwbbJR1MWTdiRkuHmiL8GVLqVqhoguxM3Jtm/mtxqvaJ2yTGYlAasImjITAfMB0GA1UdDgQWBBRDSBY7ZLrcPperSWjET8YoN+Vy0jAKBggqhkjOPQQDAgNIADBFAiEA16rT5Y/ZQ64hQWHQt5+TzuiSBdVwNu0ESXSiIUp16tkCICM25UvWn7fM3pBIVhkLKHQtbYrcrYgc3JX9WmRdKmJf";

    public static Context signedApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow's mutable package info is edited in place, so later package-manager lookups
        // of this package see the signature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.getDecoder().decode(CERT))};
        return context;
    }

    /** A QRCode whose 15 s / 5 s java.util.Timers run on the main looper, so that Robolectric's clock drives them. */
    static QRCode qrCode(UserInfo user, Context context, Recorder recorder) throws Exception {
        QRCode qrCode = new QRCode(user, context);
        // These names must match QRCode's declared fields; if a field is renamed, getDeclaredField
        // throws NoSuchFieldException.
        for (String name : new String[]{"timer", "acrossTimer"}) {
            Field field = QRCode.class.getDeclaredField(name);
            field.setAccessible(true);
            // Both timers share the recorder's semaphore, so starting both gives two permits.
            field.set(qrCode, new LooperTimer(recorder.scheduled));
        }
        return qrCode;
    }

    static class LooperTimer extends Timer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Semaphore scheduled;

        LooperTimer(Semaphore scheduled) {
            // super(true) makes the Timer's own thread a daemon. That thread is given no task here
            // and cannot keep the JVM alive.
            super(true);
            this.scheduled = scheduled;
        }

        /**
         * Only the three-argument repeating schedule is overridden. Other schedule forms would
         * still reach the real timer thread.
         */
        @Override
        public void schedule(TimerTask task, long delay, long period) {
            // The runnable reposts itself after each run, so the task repeats every period ms of
            // looper time after the first run at delay ms. With a delay of 0 and a period of
            // 15000, it runs at 0, 15 and 30 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                    handler.postDelayed(this, period);
                }
            }, delay);
            // The permit is released after posting, so a test woken by awaitStarted finds the
            // first run already queued.
            scheduled.release();
        }

        @Override
        public void cancel() {
            // Removing every callback and message of this handler drops the pending repeat, so a
            // cancelled timer stops firing on the looper.
            handler.removeCallbacksAndMessages(null);
            super.cancel();
        }
    }

    /** Records what the SDK reports ("init", QRCodeContent, AcrossInfo, a List of them, QRCodeError). */
    static class Recorder implements OnQRCodeListener, OnAcrossListListener {
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        final Semaphore scheduled = new Semaphore(0);

        /** Waits until the SDK has started its refresh and gate-polling timers. */
        void awaitStarted() throws InterruptedException {
            // Expects two permits, one per timer, and fails if they do not arrive within 10 s.
            assertTrue(scheduled.tryAcquire(2, 10, TimeUnit.SECONDS));
        }

        <T> T next(Class<T> type) throws InterruptedException {
            // Waits up to 10 s. A timeout yields null, which fails the isInstance check with a
            // message naming what arrived.
            Object event = events.poll(10, TimeUnit.SECONDS);
            assertTrue("expected " + type.getSimpleName() + ", got " + event, type.isInstance(event));
            return type.cast(event);
        }

        @Override
        public void onInitSuccess() {
            events.add("init");
        }

        @Override
        public void onQRCodeRefresh(QRCodeContent qrCodeContent) {
            events.add(qrCodeContent);
        }

        @Override
        public void onAcrossStation(AcrossInfo acrossInfo) {
            events.add(acrossInfo);
        }

        @Override
        public void onResponse(List<AcrossInfo> acrossInfoList) {
            events.add(acrossInfoList);
        }

        @Override
        public void onError(QRCodeError qrCodeError) {
            events.add(qrCodeError);
        }
    }
}
