/*
 * Checks that PopBannerDialog loads its image from a URL and that a tap on it calls the callback
 * and closes the dialog. A JDK HttpServer on a free loopback port serves a 40 by 20 PNG made in
 * the test. The loop sleeps and idles the main looper until the view holds a drawable with a
 * positive width, for at most 100 rounds of 50 ms, about 5 s. The finally block stops the server
 * whatever the outcome.
 */
package com.app.shanghai.metro.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.app.shanghai.metro.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopBannerDialogTest {

    @Test
    public void showsTheImageAndReportsTheTap() throws Exception {
        // The banner image comes over HTTP, as the app's banners do.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which getAddress reads back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/banner.png", exchange -> {
            // Sending the length first lets the client read exactly the PNG bytes.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/banner.png";
            boolean[] tapped = {false};
            PopBannerDialog dialog = new PopBannerDialog(activity, url, "https://example.org", () -> tapped[0] = true);
            dialog.show();
            ImageView banner = dialog.findViewById(R.id.img_banner);
            // The placeholder shape has no size; the loaded image has.
            for (int i = 0; i < 100 && (banner.getDrawable() == null || banner.getDrawable().getIntrinsicWidth() <= 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(banner.getDrawable().getIntrinsicWidth() > 0);

            banner.performClick();
            assertTrue(tapped[0]);
            assertFalse(dialog.isShowing());
        } finally {
            server.stop(0);
        }
    }
}
