package com.example.soumya.oats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.soumya.oats.standin.MobileAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the mobile_app stand-in, points the JVM's HTTPS proxy at it, launches
 * Login, the launcher, under Robolectric and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launchLogin() throws Exception {
        MobileAppServer standIn = MobileAppServer.startAsProxy();
        Login login = Robolectric.setupActivity(Login.class);
        System.out.println("OATS is showing " + login.getClass().getSimpleName() + ":");
        print(login.getWindow().getDecorView());
        standIn.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
