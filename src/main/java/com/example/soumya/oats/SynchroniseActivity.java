package com.example.soumya.oats;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.example.soumya.oats.ModelAndAdapter.OfflineDataAdapter;
import com.example.soumya.oats.database.DataLoader;
import com.example.soumya.oats.database.DataModel;
import com.example.soumya.oats.database.DatabaseHandler;

import java.util.List;

public class SynchroniseActivity extends AppCompatActivity implements View.OnClickListener {

    TextView statusText;
    ListView listView;
    Button btnSynchronise;
    private DatabaseHandler databaseHandler;
    private OfflineDataAdapter offlineDataAdapter;
    private int pending;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchronise);

        statusText = (TextView) findViewById(R.id.status);
        listView = (ListView) findViewById(R.id.offline_listView);
        btnSynchronise = (Button) findViewById(R.id.btnSynchronise);

        databaseHandler = new DatabaseHandler(this);
        offlineDataAdapter = new OfflineDataAdapter(this);
        listView.setAdapter(offlineDataAdapter);
        btnSynchronise.setOnClickListener(this);

        new DataLoader(databaseHandler, offlineDataAdapter, statusText).execute();
    }

    private void synchronise() {

        if (databaseHandler.getContactsCount() == 0) {
            Toast.makeText(getApplicationContext(), "All data are uploaded to server.", Toast.LENGTH_SHORT).show();
            return;
        }

        List<DataModel> rows = databaseHandler.getAllContacts();
        pending = rows.size();
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        for (DataModel stored : rows) {
            final int id = stored.get_id();
            // getAllContacts leaves the image out: read the whole row by its id
            requestQueue.add(UploadPhoto.uploadRequest(databaseHandler.getContact(id),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response.trim().equals("1")) {
                                databaseHandler.deleteContactByID(id);
                            }
                            answered();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(SynchroniseActivity.this, "some error occurs. Please try again later.", Toast.LENGTH_LONG).show();
                            answered();
                        }
                    }));
        }
    }

    // once every stored row has had its answer, the list is loaded again
    private void answered() {
        if (--pending == 0) {
            new DataLoader(databaseHandler, offlineDataAdapter, statusText).execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSynchronise) {
            synchronise();
        }
    }
}
