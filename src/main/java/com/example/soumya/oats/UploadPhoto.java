package com.example.soumya.oats;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.soumya.oats.database.DataModel;
import com.example.soumya.oats.database.DatabaseHandler;
import com.example.soumya.oats.database.Datas;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UploadPhoto extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_LOCATION = 2;

    ImageView imageView;
    EditText inputWork;
    Button btnCamera, btnUpload;
    public String pid;
    private Bitmap photo;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);

        imageView = (ImageView) findViewById(R.id.photo);
        inputWork = (EditText) findViewById(R.id.work);
        btnCamera = (Button) findViewById(R.id.btnCamera);
        btnUpload = (Button) findViewById(R.id.btnUpload);

        // a site's id from a card, or "0" from the Upload button
        pid = getIntent().getStringExtra("pid");

        btnCamera.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // the camera hands back its thumbnail in the "data" extra
            photo = (Bitmap) data.getExtras().get("data");
            imageView.setImageBitmap(photo);
        }
    }

    /**
     * The post of one photo to uploadphoto.php, under the column names of Datas; SynchroniseActivity
     * sends each stored row with it too.
     */
    static StringRequest uploadRequest(final DataModel row, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener) {
        return new StringRequest(Request.Method.POST, Config.ServiceURL + Config.KEY_UPLOAD, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Datas.KEY_PID, row.getStoresaveP1txtPidItem());
                params.put(Datas.KEY_IMAGECODE, Base64.encodeToString(row.getImageCode(), Base64.DEFAULT));
                params.put(Datas.KEY_WORK, row.getStoresaveP1txtWorkItem());
                params.put(Datas.KEY_LAT, row.getStoresaveP1txtLatItem());
                params.put(Datas.KEY_LON, row.getStoresaveP1txtLonItem());
                params.put(Datas.KEY_DATE, row.getStoresaveP1txtDateItem());
                return params;
            }
        };
    }

    private void upload() {

        if (photo == null) {
            Toast.makeText(getApplicationContext(), "Take a photo first", Toast.LENGTH_SHORT).show();
            return;
        }

        String lat = "0";
        String lon = "0";
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
            }
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        final DataModel row = new DataModel(bytes.toByteArray(), pid, inputWork.getText().toString().trim(), lat, lon, date);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(uploadRequest(row,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.trim().equals("1")) {
                            Toast.makeText(UploadPhoto.this, "Photo uploaded.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(UploadPhoto.this, "some error occurs. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // the server can't be reached: keep the photo until it is synchronised
                        new DatabaseHandler(UploadPhoto.this).addContact(row);
                        Toast.makeText(UploadPhoto.this, "Server not reachable. The photo is saved and will be synchronised later.", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        if (v == btnCamera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        }
        if (v == btnUpload) {
            upload();
        }
    }
}
