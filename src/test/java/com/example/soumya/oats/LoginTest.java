package com.example.soumya.oats;

import static com.example.soumya.oats.AppHost.login;
import static com.example.soumya.oats.AppHost.nextStarted;
import static com.example.soumya.oats.AppHost.open;
import static com.example.soumya.oats.AppHost.toastIs;
import static com.example.soumya.oats.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final AppHost.StandIn standIn = new AppHost.StandIn();

    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
    }

    @Test
    public void goodLoginOpensProfileWithMobileAndIsKept() {
        Intent profile = nextStarted(login("ravi", "ravi123"));
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("9000000001", profile.getStringExtra("contact"));
        assertEquals("ravi", profile.getStringExtra("username"));
        assertEquals("ravi", stored().getString("text", null));

        Intent again = nextStarted(open(Login.class, new Intent()));
        assertEquals("9000000001", again.getStringExtra("contact"));
        assertEquals("ravi", again.getStringExtra("username"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldGiveTheirMessageAndStay() {
        Login empty = login("ravi", "");
        assertEquals("Username and Password should not be empty", ShadowToast.getTextOfLatestToast());

        Login wrong = login("ravi", "guess");
        toastIs("Invalid username or password");
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(stored().getBoolean(Config.LOGGEDIN_SHARED_PREF, false));
    }

    @Test
    public void changedPasswordIsNeededAtNextLogin() {
        ProfileActivity profile = AppHost.loggedIn();
        profile.findViewById(R.id.button).performClick();
        Changepassword change = open(Changepassword.class, nextStarted(profile));

        type(change, R.id.current_password, "guess");
        type(change, R.id.new_password, "fresh1");
        type(change, R.id.renew_password, "fresh1");
        change.findViewById(R.id.btnChange).performClick();
        toastIs("Invalid  password");

        type(change, R.id.current_password, "ravi123");
        change.findViewById(R.id.btnChange).performClick();
        toastIs("Password changed.");

        stored().edit().clear().commit();
        login("ravi", "ravi123");
        toastIs("Invalid username or password");
        assertEquals("9000000001", nextStarted(login("ravi", "fresh1")).getStringExtra("contact"));
    }

    @Test
    public void logoutClearsStoredLoginAndShowsLogin() {
        ProfileActivity profile = AppHost.loggedIn();
        profile.findViewById(R.id.btnlogout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = nextStarted(profile);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertFalse(stored().getBoolean(Config.LOGGEDIN_SHARED_PREF, true));
        assertEquals("", stored().getString(Config.Text_SHARED_PREF, null));
        Login shown = open(Login.class, login);
        assertFalse(shown.isFinishing());
        assertNull(shadowOf(shown).getNextStartedActivity());
    }
}
