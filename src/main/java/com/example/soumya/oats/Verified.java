/*
 * Shows the user's work items with status "Verified" as cards, fetched from a backend worklist
 * endpoint by the contact number from the launching intent. onCreate wires the buttons, greets the
 * user with the name stored in shared preferences, and starts GetWorklist. GetWorklist shows a
 * blocking progress dialog, fetches and parses a JSON array off the main thread into Card items in
 * cardArrayAdapter, then attaches the adapter to the list and shows a toast with err if one was
 * set. A spinner opens the Assigned, Uploaded or Rejected screens with contact and username, and
 * tapping a card opens the photo list for that card's id.
 */
package com.example.soumya.oats;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.soumya.oats.ModelAndAdapter.Card;
import com.example.soumya.oats.ModelAndAdapter.CardArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Verified extends AppCompatActivity implements View.OnClickListener {

    private CardArrayAdapter cardArrayAdapter;
    ListView listView;
    private ProgressDialog pDialog;
    private TextView textView;
    private Spinner spinner;
    private Button button;
    /**
     * Rebuilt on each fetch from the contact and the requested status.
     */
    private static String url = "";
    private Button btnsynchronize;
    private Button btnupload;
    private Button btnlogout;
    public String username;
    public String status;
    public String contact;
    public Intent intent;
    /**
     * Written for every parsed record, so after a fetch they hold the values of the last record
     * only.
     */
    String id, Date, P_Type, P_Name, P_Code, P_Area, P_City, P_State, Remarks, Remarks_By, Remarks_Dt;
    /**
     * Empty means no error; doInBackground sets it and onPostExecute reads it.
     */
    public String err = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        cardArrayAdapter = new CardArrayAdapter(getApplicationContext(), R.layout.list_item_card);
        listView = (ListView) findViewById(R.id.card_listView);
        textView = (TextView) findViewById(R.id.textview);
        spinner = (Spinner) findViewById(R.id.spinner);
        button = (Button) findViewById(R.id.button);
        btnsynchronize = (Button) findViewById(R.id.btnsynchronize);
        btnupload = (Button) findViewById(R.id.btnupload);
        btnlogout = (Button) findViewById(R.id.btnlogout);

        intent = getIntent();
        contact = intent.getStringExtra("contact");
        username = intent.getStringExtra("username");
        btnsynchronize.setOnClickListener(this);
        btnupload.setOnClickListener(this);
        btnlogout.setOnClickListener(this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Verified.this, Changepassword.class);
                intent.putExtra("username", username);
                startActivity(intent);

            }
        });

        // If no name has been stored, the greeting falls back to "Not Available".
        SharedPreferences preferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
        String text = preferences.getString("text", "Not Available");
        textView.setText("Welcome " + text);
        status = "Verified";
        // The status goes in as the task's only parameter, which doInBackground reads as
        // params[0].
        new GetWorklist().execute(status);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The card's line0 view holds its id, and that text is passed on as pid.
                TextView v = (TextView) view.findViewById(R.id.line0);
                String pid = String.valueOf(v.getText());

                Intent downintent = new Intent(Verified.this, Photolist.class);
                downintent.putExtra("pid", pid);
                startActivity(downintent);
            }
        });

        // "Verified" is first, so the spinner starts on this screen; its first selection event
        // matches no case below and opens nothing.
        List<String> list = new ArrayList<String>();
        list.add("Verified");
        list.add("Assigned");
        list.add("Uploaded");
        list.add("Rejected");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner, R.id.spinner_list, list);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String state = String.valueOf(parent.getItemAtPosition(position));
                // Selecting "Verified" has no case, so the user stays on this screen.
                switch (state) {
                    case "Assigned":
                        Intent intent = new Intent(Verified.this, ProfileActivity.class);
                        intent.putExtra("contact", contact);
                        intent.putExtra("username", username);
                        startActivity(intent);
                        break;

                    case "Uploaded":
                        Intent uploadedintent = new Intent(Verified.this, Uploaded.class);
                        uploadedintent.putExtra("contact", contact);
                        uploadedintent.putExtra("username", username);
                        startActivity(uploadedintent);
                        break;

                    case "Rejected":
                        Intent rejectintent = new Intent(Verified.this, Rejected.class);
                        rejectintent.putExtra("contact", contact);
                        rejectintent.putExtra("username", username);
                        startActivity(rejectintent);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void logout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage("Are you sure you want to logout?");

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences preferences = getSharedPreferences("myloginapp", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("false", false);
                        editor.putString("text", "");
                        // commit writes synchronously, so the cleared values are stored before
                        // Login starts.
                        editor.commit();

                        Intent intent = new Intent(Verified.this, Login.class);
                        startActivity(intent);
                    }
                });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Nothing to do
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menulogout) {
            logout();
        } else if (id == R.id.offline) {
            Intent in = new Intent(this, SynchroniseActivity.class);
            in.putExtra("username",username);
            startActivity(in);
        }
        // Returns super's result even when an item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, and the view's identity decides which action
        // runs.
        if (v.equals(btnsynchronize)) {
            Intent intent = new Intent(this, SynchroniseActivity.class);
            intent.putExtra("username", username);
            startActivity(intent);

        } else if (v.equals(btnupload)) {
            Intent intent = new Intent(this, UploadPhoto.class);
            // Passes the fixed pid "0" instead of a card's id.
            intent.putExtra("pid", "0");
            startActivity(intent);
        } else if (v.equals(btnlogout)) {
            logout();
        }

    }

    private class GetWorklist extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created for each run and can't be cancelled, so the user waits until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(Verified.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(String... params) {

            // For example, contact 9876543210 with status Verified gives
            // "?mobile=9876543210&status=Verified".
            String Parameter = "?mobile=" + contact + "&status=" + params[0];
            url = "https://app-backend.example/mobile_app/worklist.php" + Parameter;
            ServiceHandler sh = new ServiceHandler();
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

            Log.d("DATA: ", "url value " + jsonStr);

            // A null response skips parsing and sets err in the else branch.
            if (jsonStr != null) {
                try {

                    // The response must be a top-level JSON array; a bad body or a missing key in
                    // any object goes to the catch.
                    JSONArray array = new JSONArray(jsonStr);
                    Log.d("DATA: ", "> " + array.length());

                    // Each object yields one Card, and cards are appended in response order.
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObj = array.getJSONObject(i);
                        Log.d("DATA: ", "> one " + jsonObj);

                        id = jsonObj.getString("id");
                        Date = jsonObj.getString("Date");
                        P_Type = jsonObj.getString("P_Type");
                        P_Name = jsonObj.getString("P_Name");
                        P_Code = jsonObj.getString("P_Code");
                        P_Area = jsonObj.getString("P_Area");
                        P_City = jsonObj.getString("P_City");
                        P_State = jsonObj.getString("P_State");
                        Remarks = jsonObj.getString("Remarks");
                        Remarks_By = jsonObj.getString("Remarks_By");
                        Remarks_Dt = jsonObj.getString("Remarks_Dt");

                        cardArrayAdapter.add(new Card(id, Date, P_Type, P_Name, P_Code, P_Area, P_City, P_State, Remarks, Remarks_By, Remarks_Dt));
                        Log.d("DATA: ", "> " + id + Date + P_Type + P_Name + P_Code + P_Area + P_City + P_State + Remarks + Remarks_By + Remarks_Dt);
                    }


                } catch (Exception e) {
                    // Cards added before the failing record stay in the adapter, so the list can
                    // be partly filled and still show the error toast.
                    err = "Data Not found.";
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                err = "Data Not found.";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The dismiss is guarded so that a failure there does not stop the list from being
                // shown.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception e) {
            }
            // Logs only the last record's values, or nulls if none were parsed.
            Log.v("DATA", "Value to show" + Date + P_Type + P_Name + P_Code + P_Area + P_City + P_State + Remarks + Remarks_By + Remarks_Dt);
            // The adapter is attached only after the fetch, so the list stays empty until then.
            listView.setAdapter(cardArrayAdapter);
            // An empty array leaves err empty, so the list shows nothing and no toast appears.
            if (!err.isEmpty())
                Toast.makeText(Verified.this, err, Toast.LENGTH_SHORT).show();
        }
    }
}
