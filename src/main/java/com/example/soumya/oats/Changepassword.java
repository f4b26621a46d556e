/*
 * Lets a user change their password for the username passed in the launching intent. onCreate
 * wires the views, and a click on the change button runs changepassword. That method trims the
 * three inputs and stops with a toast if any is empty or the new and confirmed values differ.
 * Otherwise it posts the username, new and old password to the change-password script through a
 * Volley queue that is created once and reused. The server reply becomes a toast: "0" means a
 * wrong password, "-1" a server error, and anything else success.
 */
package com.example.soumya.oats;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Changepassword extends Activity implements View.OnClickListener {

    EditText inputPassword;
    EditText inputnewPassword;
    EditText inputrenewPassword;
    TextView ChangeErrorMsg;
    /**
     * Return opens the Login screen through its own listener; btnChange is the only view routed to
     * this activity's onClick.
     */
    Button btnChange, Return;
    public Intent intent;
    public String username;
    private Dialog PDialog;
    /**
     * Created on the first submit that passes validation and reused for every later one.
     */
    private RequestQueue requestQueue;

    /**
     * Hold the trimmed inputs of the latest submit; getParams reads Old_Pass and New_Pass from
     * these fields when Volley builds the request body.
     */
    public String Old_Pass;
    public  String New_Pass;
    public  String Con_Pass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);

        inputPassword = (EditText) findViewById(R.id.current_password);
        inputnewPassword = (EditText) findViewById(R.id.new_password);
        inputrenewPassword = (EditText) findViewById(R.id.renew_password);
        btnChange = (Button) findViewById(R.id.btnChange);
        Return = (Button) findViewById(R.id.Return);
        ChangeErrorMsg = (TextView) findViewById(R.id.change_error);

        // Login is started without calling finish, so this screen is not closed here.
        Return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Changepassword.this, Login.class);
                startActivity(intent);
            }
        });

        btnChange.setOnClickListener(this);
        intent = getIntent();
        // Null when the launching intent carries no "username" extra; the value is sent as the
        // username parameter.
        username = intent.getStringExtra("username");
    }

    private void changepassword() {

        Old_Pass = inputPassword.getText().toString().trim();
        New_Pass =  inputnewPassword.getText().toString().trim();
        Con_Pass =  inputrenewPassword.getText().toString().trim();

        // Each field must be non-empty after trimming, e.g. a field holding only spaces trims to
        // "" and falls through to the empty-fields toast.
        if (!Old_Pass.isEmpty() && !New_Pass.isEmpty() && !Con_Pass.isEmpty() ) {

            // The confirmation is only compared here and is never sent; the server receives just
            // the new and old passwords.
            if(New_Pass.trim().equals(Con_Pass)){
                Log.v("ENTER", "Enter");

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.ServiceURL + Config.Changepassword_url,
                        new Response.Listener<String>() {
                            protected void onPreExecute() {
                                PDialog = ProgressDialog.show(Changepassword.this, "Please wait",
                                        "Loading...");
                            }

                            @Override
                            public void onResponse(String response) {

                                Log.v("ENTER",response);

                                // Replies are trimmed before comparing, so trailing whitespace or
                                // a newline still matches; any other reply, including an empty
                                // one, is reported as success.
                                if (response.trim().equals("0") || response.trim().equals("-1")) {
                                    if (response.trim().equals("0")) {
                                        Toast.makeText(Changepassword.this, "Invalid  password", Toast.LENGTH_LONG).show();
                                    } else if (response.trim().equals("-1")) {
                                        Toast.makeText(Changepassword.this, "some error occurs. Please try again later.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(Changepassword.this, "Password changed.", Toast.LENGTH_LONG).show();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(Changepassword.this, "some error occurs. Please try again later.", Toast.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        //Adding parameters to request
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(Config.KEY_User, username);
                        params.put(Config.KEY_NEW_PASSWORD, New_Pass);
                        params.put(Config.KEY_OLD_PASSWORD, Old_Pass);
                        return params;
                    }
                };

                //Adding request to the queue
                if (requestQueue == null)
                    requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(stringRequest);

            } else {
                Toast.makeText(getApplicationContext(), "New Password and Confirmed Password do not match", Toast.LENGTH_SHORT).show();
            }

        }

        else {
            Toast.makeText(getApplicationContext(), "Old Password, New Password, Confirmed Password should not be empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the view by identity, so only btnChange reaches changepassword.
        if(v == btnChange){
            changepassword();
        }
    }
}
