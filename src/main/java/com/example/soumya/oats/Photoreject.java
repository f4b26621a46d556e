/*
 * Lists the photos with status "Rejected" for the item named by the "pid" extra, using the same
 * layout and fetch-and-parse flow as Photolist. onCreate shows the stored user name, starts
 * Getphotolist with "Rejected", and builds a spinner whose other entries open the Uploaded and
 * Verified screens for the same pid. Getphotolist shows a non-cancelable progress dialog and
 * requests the photo-list script with pid and status. It adds one Image per JSON element to
 * imageAdapter in the background, then dismisses the dialog and attaches the adapter.
 */
package com.example.soumya.oats;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.soumya.oats.ModelAndAdapter.Image;
import com.example.soumya.oats.ModelAndAdapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Photoreject extends AppCompatActivity {

    /**
     * Overwritten for every parsed element, so after the loop they hold only the last row's
     * values.
     */
    String Image, Date, Work, Remarks, Remarks_By, Remarks_Dt;
    public String pid;
    /**
     * Null unless the fetch returns null or parsing throws; when set, onPostExecute shows it as a
     * toast.
     */
    public String err;
    public Intent intent;
    private ProgressDialog pDialog;
    /**
     * Static and so shared by all instances of this activity; rebuilt before each request.
     */
    private static String url = "";
    public String status;
    ListView listView;
    private Spinner spinner2;
    private TextView textView;
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reuses the photo-list layout, so the view ids below are the same ones Photolist looks
        // up.
        setContentView(R.layout.activity_photolist);

        imageAdapter = new ImageAdapter(getApplicationContext(), R.layout.list_item_image);
        listView = (ListView) findViewById(R.id.image_listView);
        textView = (TextView) findViewById(R.id.textview);
        spinner2 = (Spinner) findViewById(R.id.spinner2);

        intent = getIntent();
        pid = intent.getStringExtra("pid");

        SharedPreferences shp=getSharedPreferences(Config.SHARED_PREF_NAME,Context.MODE_PRIVATE);
        String Text=shp.getString(Config.Text_SHARED_PREF,"Not Available");
        textView.setText("Welcome "+Text);

        // Sent as the status query parameter, so only rejected photos are requested.
        status = "Rejected";
        new Getphotolist().execute(status);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

            }

        });

        // "Rejected" is first, making it the initial selection; no case matches it, so the
        // spinner's first selection starts no activity.
        List<String> list = new ArrayList<>();

        list.add("Rejected");
        list.add("Uploaded");
        list.add("Verified");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner, R.id.spinner_list, list);
        spinner2.setAdapter(dataAdapter);

        spinner2.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               android.view.View v, int position, long id) {


                        // Each case opens the matching screen with the same pid; the labels must
                        // stay equal to the list strings above.
                        switch (parent.getItemAtPosition(position).toString()) {

                            case "Uploaded": {
                                Intent photolistintent=new Intent(Photoreject.this,Photolist.class);
                                photolistintent.putExtra("pid", pid);
                                startActivity(photolistintent);

                                break;
                            }
                            case "Verified": {
                                Intent verifyintent=new Intent(Photoreject.this,Photoverify.class);
                                verifyintent.putExtra("pid", pid);
                                startActivity(verifyintent);

                                break;
                            }

                        }

                    }

                    public void onNothingSelected(AdapterView<?> parent) {


                    }

                });}

    public class Getphotolist extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Photoreject.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        protected Void doInBackground(String... args) {

            // Example: pid "7" gives "?pid=7&status=Rejected" after the photo-list script name.
            String Parameter= "?pid="+pid +"&status=" + args[0];
            url = Config.ServiceURL + Config.PHOTOLIST_URL + Parameter;

            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

            Log.d("DATA: ", "url value " + jsonStr);

            // A null result skips parsing, sets err and leaves the adapter empty.
            if (jsonStr != null) {

                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    Log.d("DATA: ", "> " + jsonArray.length());

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // A missing key makes getString throw; the catch sets err, and rows
                        // already added remain.
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        Log.d("DATA: ", "> one " + jsonObj);

                        Date = jsonObj.getString("Date");
                        Image = jsonObj.getString("Image");
                        Work = jsonObj.getString("Work");
                        Remarks = jsonObj.getString("Remarks");
                        Remarks_By = jsonObj.getString("Remarks_By");
                        Remarks_Dt = jsonObj.getString("Remarks_Dt");

                        // Prefixes the relative image path with the base address so the adapter
                        // receives a full address.
                        imageAdapter.add(new Image(Date,Config.ServiceURL+Image, Work, Remarks,Remarks_By,Remarks_Dt));

                        Log.d("DATA: ", "> " +Date + Image+ Work+ Remarks+Remarks_By+Remarks_Dt);

                    }
                } catch (final Exception e) {

                    err="Data Not found.";

                }
            } else {
                err="Data Not found.";

                Log.e("ServiceHandler", "Couldn't get any data from the url");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Exceptions from the dialog are swallowed so the adapter is still attached.
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (final Exception e) {
            }
            Log.v("DATA","Value to show"+Date + Image+ Work+ Remarks+Remarks_By+Remarks_Dt);

            // Attached whether or not err is set, so partial results are displayed.
            listView.setAdapter(imageAdapter);
            if (err != null)
                Toast.makeText(Photoreject.this, err, Toast.LENGTH_SHORT).show();
        }
    }}
