package com.example.soumya.oats;

import static com.example.soumya.oats.AppHost.clickCard;
import static com.example.soumya.oats.AppHost.idleUntil;
import static com.example.soumya.oats.AppHost.listed;
import static com.example.soumya.oats.AppHost.nextStarted;
import static com.example.soumya.oats.AppHost.open;
import static com.example.soumya.oats.AppHost.toastIs;
import static com.example.soumya.oats.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.example.soumya.oats.database.DatabaseHandler;
import com.example.soumya.oats.standin.MobileAppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule
    public final AppHost.StandIn standIn = new AppHost.StandIn();

    /** Opens UploadPhoto from the card of the assigned site 101 and takes a photo with the camera. */
    private static UploadPhoto photographSite101(ProfileActivity profile) {
        UploadPhoto upload = open(UploadPhoto.class, clickCard(profile, listed(profile, R.id.card_listView)));

        upload.findViewById(R.id.btnUpload).performClick();
        assertEquals("Take a photo first", ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.btnCamera).performClick();
        Intent camera = nextStarted(upload);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        return upload;
    }

    /** The Uploaded photos of a site, as Photolist shows them. */
    private static String uploadedWorkOf(String pid) {
        Photolist photos = open(Photolist.class, new Intent().putExtra("pid", pid));
        ListView list = photos.findViewById(R.id.image_listView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.no3)).getText().toString();
    }

    @Test
    public void photoOfAnAssignedSiteIsUploaded() {
        ProfileActivity profile = AppHost.loggedIn();
        UploadPhoto upload = photographSite101(profile);
        type(upload, R.id.work, "Mast painted");
        upload.findViewById(R.id.btnUpload).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(upload).getLastRequestedPermission().requestedPermissions[0]);
        toastIs("Photo uploaded.");

        assertEquals("Mast painted", uploadedWorkOf("101"));
        ProfileActivity assigned = open(ProfileActivity.class, profile.getIntent());
        assertEquals(0, listed(assigned, R.id.card_listView).getAdapter().getCount());
    }

    @Test
    public void photoTakenWhileServerIsDownIsKeptThenSynchronised() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5);
        here.setLongitude(73.8);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ProfileActivity profile = AppHost.loggedIn();
        UploadPhoto upload = photographSite101(profile);
        type(upload, R.id.work, "Cable laid");
        standIn.server.stop();
        upload.findViewById(R.id.btnUpload).performClick();
        toastIs("Server not reachable. The photo is saved and will be synchronised later.");

        profile.findViewById(R.id.btnsynchronize).performClick();
        SynchroniseActivity synchronise = open(SynchroniseActivity.class, nextStarted(profile));
        TextView status = synchronise.findViewById(R.id.status);
        idleUntil(() -> "1 no of data to be synchronized.".equals(status.getText().toString()));
        ListView rows = synchronise.findViewById(R.id.offline_listView);
        TextView row = rows.getAdapter().getView(0, null, rows).findViewById(android.R.id.text2);
        assertTrue(row.getText().toString().endsWith(" at 18.5, 73.8"));

        standIn.server = MobileAppServer.startAsProxy();
        synchronise.findViewById(R.id.btnSynchronise).performClick();
        idleUntil(() -> "All data are uploaded to server.".equals(status.getText().toString()));
        assertEquals(0, new DatabaseHandler(app).getContactsCount());
        assertEquals("Cable laid", uploadedWorkOf("101"));
    }
}
