package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.widget.MessageDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

import stubserver.AppBackend;
import stubserver.StubServer;
import testsupport.Screens;

/** Opening the card-package screens as Navigator starts them, tapping them and reading the server. */
public final class Screen {

    public static final String TOKEN = "token-u1001";

    private Screen() {
    }

    /** Runs the Navigator call from a plain host screen and starts the screen it asks for. */
    public static <T extends Activity> T open(Consumer<Activity> navigate, Class<T> type) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(host);
        return start(shadowOf(host).getNextStartedActivity(), type);
    }

    /** Starts the screen with the Intent another screen gave. */
    public static <T extends Activity> T start(Intent intent, Class<T> type) throws InterruptedException {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return screen;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view with the id in the row of the list. */
    public static void tapRow(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Taps the sure (R.id.tv_sure) or cancel (R.id.tv_cancel) button of the message dialog shown. */
    public static void answer(int button) throws InterruptedException {
        Screens.shown(MessageDialog.class).findViewById(button).performClick();
        Screens.settle();
    }

    /** The state the server keeps of the signed-in user's day ticket. */
    public static String ticketState(StubServer server, String recordId) {
        for (JsonElement e : AppBackend.of(server).user(TOKEN).getAsJsonArray("dayTickets")) {
            JsonObject ticket = e.getAsJsonObject();
            if (recordId.equals(ticket.get("recordId").getAsString())) {
                return ticket.get("state").getAsString();
            }
        }
        return "none";
    }

    public static String message() {
        return ((TextView) Screens.shown(MessageDialog.class).findViewById(R.id.tv_msg)).getText().toString();
    }
}
