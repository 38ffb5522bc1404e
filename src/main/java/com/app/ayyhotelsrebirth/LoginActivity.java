/*
 * Signs a user in with email and password: the button checks that both fields are filled, then a
 * CheckLogin task calls the LoginOperation procedure and copies the user's id, name and address
 * from the result into HotelValueConstants. A non-empty id counts as success, after which the
 * three values are saved to the "PREFS_LOGIN" preferences and the screen closes; any other outcome
 * is shown as a toast.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    TextView link_signup;
    String first="No account yet? ";
    String next="<b><font color='#106883'>SignUp</font></b>";

    Button btnlogin;
    EditText txtUserName,txtPassword;
    private String errormessage = "This field cannot be empty";

    private String userEmail,userPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        link_signup = findViewById(R.id.link_signup);
        // Html.fromHtml renders the second part bold and coloured, so only "SignUp" stands out
        // after the plain prompt.
        link_signup.setText(Html.fromHtml(first + next));
        link_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,SignUpActivity.class));
            }
        });
        txtUserName  = findViewById(R.id.input_email);
        txtPassword = findViewById(R.id.input_password);
        btnlogin = findViewById(R.id.btn_login);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are checked in order and the handler returns at the first empty one,
                // so only one error shows at a time and no task starts.
                if (String.valueOf(txtUserName.getText()).isEmpty())
                {
                    txtUserName.setError(errormessage);
                    return;
                }
                else if (String.valueOf(txtPassword.getText()).isEmpty())
                {
                    txtPassword.setError(errormessage);
                    return;
                }
                else
                {
                    // The text is copied here on the main thread, so the background task reads
                    // fixed strings rather than the views.
                    userEmail = String.valueOf(txtUserName.getText());
                    userPassword = String.valueOf(txtPassword.getText());
                    new CheckLogin().execute("");
                }
            }
        });
    }
    private class CheckLogin extends AsyncTask<String, String, String> {
        /**
         * Created when the task object is built, which happens on the main thread inside the click
         * handler.
         */
        ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the id before each attempt stops a value left by an earlier login from
            // making a query with no rows look successful.
            HotelValueConstants.userIdFromLogin = null;
            progressDialog.setMessage("Please wait a moment");
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "onPostExecute: " + s);
            progressDialog.dismiss();

            // The exact, case-sensitive "Success" from doInBackground is the only success value;
            // every other string, including an exception message, goes to the toast.
            if (String.valueOf(s).equals("Success"))
            {
                SharedPreferences preferences = getSharedPreferences("PREFS_LOGIN",
                        MODE_PRIVATE);

                preferences.edit()
                        .putString("userIdLogin",HotelValueConstants.userIdFromLogin).apply();
                preferences.edit()
                        .putString("userNameLogin",HotelValueConstants.userNameFromLogin).apply();
                preferences.edit()
                        .putString("userAddressFromLogin",HotelValueConstants.userAddressFromLogin).apply();

                finish();

            }
            else {
                Toast.makeText(LoginActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String message = "";
            Connection con = null;
            try{
                con = DBcon.connectionclassDBcon();
                if (con == null)
                {
                    message = "Check your connection";
                }
                else
                {
                    PreparedStatement ps = con.prepareStatement("EXEC LoginOperation ?,?,?");
                    ps.setEscapeProcessing(true);
                    // JDBC counts this timeout in seconds, so the call may wait up to twenty
                    // minutes.
                    ps.setQueryTimeout(1200);
                    ps.setInt(1,2);
                    ps.setString(2,userEmail);
                    ps.setString(3,userPassword);
                    ResultSet resultSet = ps.executeQuery();
                    // If several rows come back, the values of the last one are what remain.
                    while (resultSet.next())
                    {
                        HotelValueConstants.userIdFromLogin = resultSet.getString("UserId");
                        HotelValueConstants.userNameFromLogin = resultSet.getString("UserName");
                        HotelValueConstants.userAddressFromLogin = resultSet.getString("address");
                        Log.d(TAG, "doInBackground: " + HotelValueConstants.userAddressFromLogin);

                    }
                    // A missing or empty UserId is reported as a failed login rather than as an
                    // error.
                    if (HotelValueConstants.userIdFromLogin != null && !HotelValueConstants.userIdFromLogin.isEmpty())
                    {
                        message="Success";
                    }else
                    {
                        message = "Failed to login";
                    }
                }
            }
            catch (Exception ex)
            {
                // Any exception becomes the task's result, so its message is what the toast shows.
                message = ex.getMessage();
            }
            finally
            {
                DBcon.close(con);
            }
            return message;
        }
    }

}
