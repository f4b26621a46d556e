package com.example.soumya.oats;

import static com.example.soumya.oats.AppHost.clickCard;
import static com.example.soumya.oats.AppHost.idleUntil;
import static com.example.soumya.oats.AppHost.listed;
import static com.example.soumya.oats.AppHost.nextStarted;
import static com.example.soumya.oats.AppHost.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiteListsTest {

    @Rule
    public final AppHost.StandIn standIn = new AppHost.StandIn();

    private static String cardId(ListView cards, int position) {
        return ((TextView) cards.getAdapter().getView(position, null, cards).findViewById(R.id.line0)).getText().toString();
    }

    /** Picks an entry of the screen's spinner and answers the intent that it starts. */
    private static Intent choose(Activity activity, int spinnerId, String entry) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(entry)) {
                spinner.setSelection(i);
            }
        }
        return nextStarted(activity);
    }

    @Test
    public void assignedSitesOfTheUserOpenUploadPhoto() {
        ProfileActivity profile = AppHost.loggedIn();
        assertEquals("Welcome ravi", ((TextView) profile.findViewById(R.id.textview)).getText().toString());
        ListView cards = listed(profile, R.id.card_listView);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("101", cardId(cards, 0));

        Intent upload = clickCard(profile, cards);
        assertEquals(UploadPhoto.class.getName(), upload.getComponent().getClassName());
        assertEquals("101", upload.getStringExtra("pid"));
    }

    @Test
    public void spinnersMoveBetweenTheListsByStatus() {
        ProfileActivity profile = AppHost.loggedIn();
        Uploaded uploaded = open(Uploaded.class, choose(profile, R.id.spinner, "Uploaded"));
        assertEquals("102", cardId(listed(uploaded, R.id.card_listView), 0));
        assertEquals("102", clickCard(uploaded, listed(uploaded, R.id.card_listView)).getStringExtra("pid"));

        Verified verified = open(Verified.class, choose(uploaded, R.id.spinner, "Verified"));
        assertEquals("103", cardId(listed(verified, R.id.card_listView), 0));

        Rejected rejected = open(Rejected.class, choose(verified, R.id.spinner, "Rejected"));
        ListView cards = listed(rejected, R.id.card_listView);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("104", cardId(cards, 0));
        Intent photos = clickCard(rejected, cards);
        assertEquals(Photolist.class.getName(), photos.getComponent().getClassName());
        assertEquals("104", photos.getStringExtra("pid"));

        ProfileActivity assigned = open(ProfileActivity.class, choose(rejected, R.id.spinner, "Assigned"));
        assertEquals("101", cardId(listed(assigned, R.id.card_listView), 0));
    }

    @Test
    public void photosOfASiteByStatusLoadFromTheServer() {
        Photolist uploadedPhotos = open(Photolist.class, new Intent().putExtra("pid", "103"));
        assertEquals(0, listed(uploadedPhotos, R.id.image_listView).getAdapter().getCount());

        Photoverify verified = open(Photoverify.class, choose(uploadedPhotos, R.id.spinner2, "Verified"));
        ListView photos = listed(verified, R.id.image_listView);
        assertEquals(1, photos.getAdapter().getCount());
        View row = photos.getAdapter().getView(0, null, photos);
        assertEquals("Board fixed", ((TextView) row.findViewById(R.id.no3)).getText().toString());
        ImageView image = row.findViewById(R.id.no2);
        // the stand-in's photos are 64 pixels wide, the placeholder 48
        idleUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);

        Photoreject rejected = open(Photoreject.class, choose(verified, R.id.spinner2, "Rejected"));
        assertEquals(0, listed(rejected, R.id.image_listView).getAdapter().getCount());
        assertEquals("103", choose(rejected, R.id.spinner2, "Uploaded").getStringExtra("pid"));
    }
}
