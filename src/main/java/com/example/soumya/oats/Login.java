package com.example.soumya.oats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Login extends AppCompatActivity implements View.OnClickListener {

    EditText inputUsername;
    EditText inputPassword;
    Button btnLogin;

    public String username;
    public String password;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        inputUsername = (EditText) findViewById(R.id.username);
        inputPassword = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // a stored login goes straight on; logout sets the flag false
        SharedPreferences preferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean(Config.LOGGEDIN_SHARED_PREF, false)) {
            Config.contact = preferences.getString(Config.KEY_Contact, "0");
            openProfile(preferences.getString(Config.Text_SHARED_PREF, ""));
        }
    }

    private void openProfile(String username) {
        Intent intent = new Intent(Login.this, ProfileActivity.class);
        intent.putExtra("contact", Config.contact);
        intent.putExtra("username", username);
        startActivity(intent);
        finish();
    }

    private void login() {

        username = inputUsername.getText().toString().trim();
        password = inputPassword.getText().toString().trim();

        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Username and Password should not be empty", Toast.LENGTH_SHORT).show();
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.ServiceURL + Config.LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (response.trim().equals("0")) {
                            Toast.makeText(Login.this, "Invalid username or password", Toast.LENGTH_LONG).show();
                        } else if (response.trim().equals("-1")) {
                            Toast.makeText(Login.this, "some error occurs. Please try again later.", Toast.LENGTH_LONG).show();
                        } else {
                            // any other answer is the user's mobile number
                            Config.contact = response.trim();
                            SharedPreferences.Editor editor = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
                            editor.putBoolean(Config.LOGGEDIN_SHARED_PREF, true);
                            editor.putString(Config.Text_SHARED_PREF, username);
                            editor.putString(Config.KEY_Contact, Config.contact);
                            editor.commit();

                            openProfile(username);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Login.this, "some error occurs. Please try again later.", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Config.KEY_User, username);
                params.put(Config.KEY_PASSWORD, password);
                return params;
            }
        };

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            login();
        }
    }
}
