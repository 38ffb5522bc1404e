/*
 * Checks the password typed for the mobile number passed as "mobile_no" against the Users table on
 * a background task, then signs the user in app-wide. On a match it stores whatever customerID and
 * customerName HotelValueConstants already holds, both in memory and in the PREFS_LOGIN
 * preferences. It then opens the screen chosen by toGoID and closes itself. On any other result it
 * shows the returned message as a toast, and the query itself only tests that a matching row
 * exists.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class PasswordActivity extends AppCompatActivity {
    Button btnLogin,btnBack;
    TextView txtPassword;
    String mobileNo,password;
    private static final String TAG = "PasswordActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        txtPassword = findViewById(R.id.txtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        mobileNo = getIntent().getStringExtra("mobile_no");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns the field's text into a String; an empty field gets an
                // inline error and no task is started.
                if(String.valueOf(txtPassword.getText()).isEmpty())
                {
                    txtPassword.setError("This field cannot be empty");
                }
                else{
                    // Kept in a field because the background task reads password and mobileNo from
                    // the activity; the "" passed to execute is ignored.
                    password = String.valueOf(txtPassword.getText());
                    new CheckPassword().execute("");
                }
            }
        });
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class CheckPassword extends AsyncTask<String,String,String>
    {
        /**
         * Built when the task object is created on the UI thread, before onPreExecute shows it.
         */
        ProgressDialog progressDialog = new ProgressDialog(PasswordActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait a moment");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The task returns "Success", "Incorrect password", a connection message or an
            // exception message; only the first passes this case-insensitive check, and
            // String.valueOf keeps a null message from throwing here.
            if(String.valueOf(s).equalsIgnoreCase("success"))
            {
                Toast.makeText(PasswordActivity.this, "Welcome back", Toast.LENGTH_SHORT).show();
                // The server accepted it: kept for the profile form, which shows it
                HotelValueConstants.customerPassword = password;
                // A non-empty userIdFromLogin is what OrderSummaryActivity treats as signed in.
                HotelValueConstants.userIdFromLogin = HotelValueConstants.customerID;
                SharedPreferences sharedPreferences = getSharedPreferences("PREFS_LOGIN",MODE_PRIVATE);
                // Each key is written through its own editor, each applied asynchronously.
                sharedPreferences.edit().putString("userIdLogin",HotelValueConstants.customerID).apply();
                sharedPreferences.edit().putString("userNameLogin",HotelValueConstants.customerName).apply();
                Log.d(TAG, "onClick: customerID: "+HotelValueConstants.customerID);
                Log.d(TAG, "onClick: customerName: "+HotelValueConstants.customerName);
                // toGoID records where the user was headed before sign-in: 1 opens bookings, 2 the
                // profile, 3 the order summary at toGoposition; any other value just closes this
                // screen, and toGoID is not reset here.
                if(HotelValueConstants.toGoID==1)
                {
                    startActivity(new Intent(PasswordActivity.this,MyBookingsActivity.class));
                }
                else if(HotelValueConstants.toGoID==2)
                {
                    startActivity(new Intent(PasswordActivity.this,MyprofileActivity.class));
                }
                else if(HotelValueConstants.toGoID==3)
                {
                    Intent intent = new Intent(PasswordActivity.this,OrderSummaryActivity.class);
                    intent.putExtra("position",HotelValueConstants.toGoposition);
                    startActivity(intent);
                }
                finish();
            }
            else{
                Toast.makeText(PasswordActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Connection connection = null;
            try{
                connection = DBcon.connectionclassDBcon();
                if(connection==null)
                {
                    return "Check your connection";
                }
                else{
                    // Both values are bound as parameters; a row existing is the whole test, and
                    // none of its columns is read.
                    String query = "select * from Users where Mobile= ? and Password = ?  ";
                    PreparedStatement statement = connection.prepareStatement(query);
                    statement.setString(1, mobileNo);
                    statement.setString(2, password);
                    ResultSet resultSet = statement.executeQuery();
                    if(resultSet.next())
                        return  "Success";
                    else
                    return "Incorrect password";
                }
            }catch (Exception ex)
            {
                return ex.getMessage();
            } finally {
                // Runs on every path, including the early return when no connection was made, so
                // DBcon.close may be passed null.
                DBcon.close(connection);
            }
        }
    }
}
