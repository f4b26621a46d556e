package com.example.soumya.oats;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.example.soumya.oats.standin.MobileAppServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric as a user would; the tests start the stand-in beside it. */
final class AppHost {

    private AppHost() {
    }

    /** A fresh mobile_app stand-in for each test, with the JVM's HTTPS proxy pointed at it. */
    static final class StandIn extends ExternalResource {
        MobileAppServer server;

        @Override
        protected void before() throws Exception {
            server = MobileAppServer.startAsProxy();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /**
     * Volley and AsyncTask answer on the main looper: idle it until the answer has come. The clock
     * moves on too, for the delayed batches of Picasso's dispatcher.
     */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    static void toastIs(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list, once its AsyncTask has set the adapter. */
    static ListView listed(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    static Intent clickCard(Activity activity, ListView cards) {
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        return nextStarted(activity);
    }

    static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Login login(String username, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Logs in as the stand-in's user ravi and opens the ProfileActivity that Login starts. */
    static ProfileActivity loggedIn() {
        return open(ProfileActivity.class, nextStarted(login("ravi", "ravi123")));
    }
}
