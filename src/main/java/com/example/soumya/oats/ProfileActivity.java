/*
 * Shows the signed-in user's worklist of items with status "Assigned" as cards and links to the
 * app's other screens. onCreate wires the views, reads the contact and username extras, then
 * starts GetWorklist. Its background step fetches a JSON array for that contact and status and
 * turns each element into a Card in cardArrayAdapter. Its post step attaches the adapter to the
 * list and toasts err if a failure was recorded. The status spinner, the three buttons and the
 * options menu each start another activity with username, contact or a pid extra, and logout
 * clears the stored name after a confirmation dialog.
 */
package com.example.soumya.oats;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the last request URL built by GetWorklist; being static, it is shared by every
     * ProfileActivity instance rather than kept per screen.
     */
    private static String url = "";
    /**
     * username and contact are filled from the launching intent's extras; contact becomes the
     * mobile query parameter, and both are forwarded to the screens this activity opens.
     */
    public String username;
    public String status;
    public String contact;
    private TextView textView;
    ListView listView;
    private CardArrayAdapter cardArrayAdapter;
    public Intent intent;
    private ProgressDialog pDialog;
    private Button button;
    private Spinner spinner;
    private Button btnsynchronize;
    private Button btnupload;
    private Button btnlogout;

    /**
     * These eleven fields are overwritten for every parsed row, so after GetWorklist they hold
     * only the last row's values, or stay null when the array was empty; each Card is built from
     * them at the moment its row is read.
     */
    String id;
    String Date;
    String P_Type;
    String P_Name;
    String P_Code;
    String P_Area;
    String P_City;
    String P_State;
    String Remarks;
    String Remarks_By;
    String Remarks_Dt;


    /**
     * Starts empty and is set to a message only when the response is null or parsing throws;
     * onPostExecute toasts it only when non-empty.
     */
    public String err = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);


        // Created empty here; GetWorklist adds cards in the background, and only onPostExecute
        // attaches the adapter to listView.
        cardArrayAdapter = new CardArrayAdapter(getApplicationContext(), R.layout.list_item_card);


        listView = (ListView) findViewById(R.id.card_listView);
        textView = (TextView) findViewById(R.id.textview);
        spinner = (Spinner) findViewById(R.id.spinner);
        button = (Button) findViewById(R.id.button);

        btnsynchronize = (Button) findViewById(R.id.btnsynchronize);
        btnupload = (Button) findViewById(R.id.btnupload);
        btnlogout = (Button) findViewById(R.id.btnlogout);

        intent = getIntent();
        // If the extra is absent, contact is null and encodeParam sends it as the text "null".
        contact = intent.getStringExtra("contact");
        username = intent.getStringExtra("username");

        btnsynchronize.setOnClickListener(this);
        btnupload.setOnClickListener(this);
        btnlogout.setOnClickListener(this);

        // on button click change password
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, Changepassword.class);
                intent.putExtra("username", username);
                startActivity(intent);
            }
        });

        //get username from sharedpreferance named "myloginapp"
        //myloginapp is for saving login data variable named "text"
        SharedPreferences preferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
        // The default applies only when the key was never written; after logout the key holds an
        // empty string, so the greeting reads just "Welcome ".
        String text = preferences.getString("text", "Not Available");
        textView.setText("Welcome " + text);

        // The status query for this screen; it matches the spinner's first entry.
        status = "Assigned";

        // on starting launch server API for data (remote)
        new GetWorklist().execute(status);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // get the pid from dynamic list
                TextView v = (TextView) view.findViewById(R.id.line0);
                // The pid forwarded is whatever text the row's line0 view shows, so it depends on
                // CardArrayAdapter putting the identifier there.
                String pid = String.valueOf(v.getText());

                // send id to photos to find out the photos for an site
                Intent intent = new Intent(ProfileActivity.this, UploadPhoto.class);

                intent.putExtra("pid", pid);
                startActivity(intent);

            }
        });

        // Spinner Drop down elements
        List<String> list = new ArrayList<String>();
        // Keep "Assigned" first: the spinner reports its initial selection at position 0, and
        // because "Assigned" has no case in the switch below, that report opens nothing; another
        // status in first place would navigate away as soon as the screen loads.
        list.add("Assigned");
        list.add("Uploaded");
        list.add("Verified");
        list.add("Rejected");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner, R.id.spinner_list, list);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each matched status starts its own activity with contact and username without
                // finishing this one, so every switch of status adds to the back stack.
                switch (parent.getItemAtPosition(position).toString()) {


                    case "Uploaded":
                        Intent uploadedintent = new Intent(ProfileActivity.this, Uploaded.class);

                        uploadedintent.putExtra("contact", contact);
                        uploadedintent.putExtra("username", username);
                        startActivity(uploadedintent);

                        break;


                    case "Verified":
                        Intent verifyintent = new Intent(ProfileActivity.this, Verified.class);

                        verifyintent.putExtra("contact", contact);
                        verifyintent.putExtra("username", username);
                        startActivity(verifyintent);

                        break;
                    case "Rejected":
                        Intent rejectintent = new Intent(ProfileActivity.this, Rejected.class);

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

    /**
     * URL-encodes a query value as UTF-8; String.valueOf turns null into "null" first, and the raw
     * value is returned if the charset is unsupported. For example "98 76+5" becomes "98+76%2B5".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    //background process for server data Fetch
    private class GetWorklist extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch; the dialog is not cancelable, so it covers
            // the screen until onPostExecute dismisses it.
            pDialog = new ProgressDialog(ProfileActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(String... params) {

            // params[0] is the status passed to execute; with contact "555" and status "Assigned"
            // the query is "?mobile=555&status=Assigned".
            String Parameter = "?mobile=" + encodeParam(contact) + "&status=" + encodeParam(params[0]);
            url = "https://audit-server.example/mobile_app/worklist.php" + Parameter;
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
            Log.d("DATA: ", "url value " + jsonStr);
            // A null response counts as a failure; any non-null text goes to the JSON parser.
            if (jsonStr != null) {
                try {
                    // The response must be a top-level JSON array of objects; anything else throws
                    // and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    Log.d("DATA: ", "> " + jsonArray.length());

                    // looping through all worklist entries
                    for (int i = 0; i < jsonArray.length(); ++i) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        Log.d("DATA: ", "> one " + jsonObj);


                        //Store the json values into string
                        id = jsonObj.getString("id");
                        // getString throws when a key is missing, which ends the loop at that row;
                        // cards added for earlier rows stay in the adapter.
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


                        // Cards are added in array order, so the list follows the order the server
                        // sent.
                        cardArrayAdapter.add(new Card(id, Date, P_Type, P_Name, P_Code, P_Area, P_City, P_State, Remarks, Remarks_By, Remarks_Dt));

                        Log.d("DATA: ", "> " + id + Date + P_Type + P_Name + P_Code + P_Area + P_City + P_State + Remarks + Remarks_By + Remarks_Dt);
                    }

                } catch (Exception e) {
                    // Any exception from parsing is reduced to one generic message; its details
                    // are not logged.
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
                // Dismisses the dialog created in onPreExecute; if the check or the dismiss
                // throws, the catch calls dismiss once more.
                if (pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception e) {
                pDialog.dismiss();
            }
            // Logs only the last row's fields, since the loop overwrote them for each row.
            Log.v("DATA", "Value to show" + id + Date + P_Type + P_Name + P_Code + P_Area + P_City + P_State + Remarks + Remarks_By + Remarks_Dt);


            // Setting the adapter to the listView
            listView.setAdapter(cardArrayAdapter);
            // An empty JSON array leaves err empty, so the user sees an empty list and no toast.
            if (!err.isEmpty())
                Toast.makeText(ProfileActivity.this, err, Toast.LENGTH_SHORT).show();
        }
    }

    //For logout alert dialog
    private void logout() {

        // define how the dailog looks
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure you want to logout?");
        // Only the Yes button changes stored state; No just closes the dialog.
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // set the value in preferance to false on logout
                SharedPreferences preferences = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                // Writes false under the key named "false" and blanks the stored display name that
                // onCreate reads for the greeting.
                edit.putBoolean("false", false);
                edit.putString("text", "");
                // commit writes synchronously, so the cleared values are stored before Login
                // starts.
                edit.commit();

                // go back to the login screen with an explicit intent
                Intent intent = new Intent(ProfileActivity.this, Login.class);
                // This activity is not finished, so it remains on the back stack beneath Login.
                startActivity(intent);
            }
        });

        // For no click on alertbox
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // for seeing the dailog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //for createing option menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    //for action bar on click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handles the logout and offline items; every item, matched or not, then returns the
        // superclass result.
        if (id == R.id.menulogout) {
            logout();
        } else if (id == R.id.offline) {
            // The offline item opens the same synchronise screen as btnsynchronize, passing only
            // username.
            Intent intent = new Intent(ProfileActivity.this, SynchroniseActivity.class);
            intent.putExtra("username", username);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        // View does not override equals, so these checks compare identity with the buttons found
        // in onCreate; the checks are separate ifs, and a given view matches at most one.
        if (v.equals(btnsynchronize)) {

            Intent intent = new Intent(ProfileActivity.this, SynchroniseActivity.class);
            intent.putExtra("username", username);
            startActivity(intent);
        }

        if (v.equals(btnupload)) {

            Intent intent = new Intent(ProfileActivity.this, UploadPhoto.class);
            // pid "0" is sent when no row was chosen, unlike a list tap, which sends the row's
            // line0 text.
            intent.putExtra("pid", "0");
            startActivity(intent);
        }
        if (v.equals(btnlogout)) {

            logout();
        }

    }
}
