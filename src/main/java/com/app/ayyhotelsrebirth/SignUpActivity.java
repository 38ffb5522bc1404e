/*
 * Collects a new customer's name, email, password, address, date of birth, mobile number and
 * country, checks them on the UI thread, and registers the customer on a background thread.
 * onCreate wires four controls: a dial button, the sign-up button, the country spinner and a back
 * button. A tap on sign-up runs validateSignupFields, which copies the field text into the
 * activity's string fields and only then starts SignUP. SignUP's doInBackground reads those
 * fields, not the views, to bind the stored-procedure call. The task reports its outcome as a
 * string: "Success" closes the screen, and any other text is shown in a toast.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SignUpActivity extends AppCompatActivity {
    private static final String TAG = "SignUpActivity";

    /**
     * Filled only by validateSignupFields just before SignUP starts, so the background thread
     * never touches the views.
     */
    private String userName;
    private String eMail;
    private String password;
    private String address;
    private String country;
    private String dob;
    private String mobile;
    EditText txtnName,txtaddress,txtMobile,txtEmail,txtPassword,txtDob,txtConfirmpassword;
    Button btnSignUP;

    /**
     * Numeric form of the mobile entry, set during validation; doInBackground binds the text form
     * in mobile, not this value.
     */
    long mobNumberInt;
    private ImageView imgBack;
    private SwipeRefreshLayout swipeSignUP;
    TextView txtHotelName,titleDaterange;
    /**
     * One shared message, set on whichever required field is found empty first.
     */
    private String error="This field should not be empty";
    private Spinner spinnerCountry;
    /**
     * Fixed spinner entries; the text of the selected entry is copied into country.
     */
    private String[] countryArray={"India","Pakistan","South Africa","Sri Lanka"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        ImageView callPg = findViewById(R.id.callPnG);
        callPg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                intent.setData(Uri.parse("tel:" + HotelValueConstants.phoneNumbertoDial));
                startActivity(intent);
            }
        });

        txtnName = findViewById(R.id.txtName);
        txtEmail = findViewById(R.id.txtEmail);
        txtPassword = findViewById(R.id.password);
        txtConfirmpassword = findViewById(R.id.cnfrmPassword);
        txtaddress = findViewById(R.id.txtAddress);
        txtDob = findViewById(R.id.dob);
        txtMobile = findViewById(R.id.txtMobile);
        txtHotelName=findViewById(R.id.txtHotelName);

        txtHotelName.setText(HotelValueConstants.hotelName);

        btnSignUP =findViewById(R.id.btnSignUP);

        btnSignUP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateSignupFields();
            }
        });

        spinnerCountry=findViewById(R.id.spinnerCountry);

        ArrayAdapter countryAdapter= new ArrayAdapter(this, android.R.layout.simple_spinner_item, countryArray);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerCountry.setAdapter(countryAdapter);
        countryAdapter.notifyDataSetChanged();

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen entry's text, e.g. position 2 gives "South Africa".
                country= String.valueOf(countryAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        imgBack =findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Checks the fields top to bottom and stops at the first empty one, marking only that field,
     * so a form with several gaps needs several taps. Only when all seven fields are filled does
     * it copy the values and compare the passwords, and the task starts only when they match.
     */
    private void validateSignupFields() {
        if(String.valueOf(txtnName.getText()).isEmpty()){
            txtnName.setError(error);
        }
        else if(String.valueOf(txtEmail.getText()).isEmpty()){
            txtEmail.setError(error);
        }
        else if(String.valueOf(txtPassword.getText()).isEmpty()){
            txtPassword.setError(error);
        }
        else if(String.valueOf(txtConfirmpassword.getText()).isEmpty()){
            txtConfirmpassword.setError(error);
        }
        else if(String.valueOf(txtaddress.getText()).isEmpty()){
            txtaddress.setError(error);
        }
        else if(String.valueOf(txtDob.getText()).isEmpty()){
            txtDob.setError(error);
        }
        else if(String.valueOf(txtMobile.getText()).isEmpty()){
            txtMobile.setError(error);
        }
        else
        {
            userName = String.valueOf(txtnName.getText());
            eMail = String.valueOf(txtEmail.getText());
            password = String.valueOf(txtPassword.getText());
            address = String.valueOf(txtaddress.getText());
            dob = String.valueOf(txtDob.getText());
            mobile=String.valueOf(txtMobile.getText());
            // Strips every non-digit before parsing, e.g. "+91 98765-43210" becomes 919876543210.
            mobNumberInt=Long.parseLong(mobile.replaceAll("\\D", ""));
            // Exact, case-sensitive comparison with the confirm field; a mismatch only shows a
            // toast and leaves the entered values in place.
            if(!(password.equals(String.valueOf(txtConfirmpassword.getText())))){
                Toast.makeText(SignUpActivity.this, "Passwords dosent match!!!", Toast.LENGTH_SHORT).show();
            }
            else{
                // The empty-string argument is not read by doInBackground, which takes its input
                // from the activity fields.
                new SignUP().execute("");
            }
        }
    }

    /**
     * Runs the registration off the UI thread: onPreExecute shows a progress dialog,
     * doInBackground connects and runs the procedure, and onPostExecute dismisses the dialog and
     * acts on the returned text.
     */
    private class SignUP extends AsyncTask<String,String,String>
    {
        /**
         * Result text passed to onPostExecute: "Success", the no-connection text, or the exception
         * message.
         */
        String message = "";
        ProgressDialog progressDialog = new ProgressDialog(SignUpActivity.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Sign Up");
            progressDialog.setMessage("Please wait");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            progressDialog.dismiss();
            // String.valueOf turns a null result into "null", so this comparison cannot throw.
            if(String.valueOf(r).equals("Success")){
                Toast.makeText(SignUpActivity.this, "Registered Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
            else{
                Log.d(TAG, "onPostExecute: " + r);
                Toast.makeText(SignUpActivity.this, r, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();
                if (con == null) {
                    // A missing connection is reported as text rather than thrown, and the finally
                    // block still runs.
                    message = "Check your connection";
                } else {
                    // The 24 placeholders are bound strictly by position below, so each index must
                    // line up with the procedure's parameter order.
                    String query = "EXEC AccountCustomersSet ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
                    PreparedStatement statement = con.prepareStatement(query);
                    statement.setEscapeProcessing(true);
                    // The JDBC timeout is in seconds: 20 * 60 gives 1200, twenty minutes before
                    // the driver gives up.
                    statement.setQueryTimeout(20 * 60);
                    // Position 1 is 0 here, where the edit-profile screen passes the current
                    // customer ID.
                    statement.setInt(1, 0);
                    statement.setString(2, " ");
                    // The name goes into both positions 3 and 8; position 6 gets the raw mobile
                    // text, 7 the email and 24 the password, and the rest are fixed values.
                    statement.setString(3, userName);
                    statement.setString(4, address);
                    statement.setString(5, " ");
                    statement.setString(6, mobile);
                    statement.setString(7,eMail);
                    statement.setString(8, userName);
                    statement.setInt(9, 0);
                    statement.setInt(10, 0);
                    statement.setInt(11, 0);
                    statement.setString(12, " ");
                    statement.setInt(13, 91);
                    statement.setInt(14, 0);
                    statement.setString(15, " ");
                    statement.setInt(16, 1);
                    statement.setInt(17, 1);
                    statement.setInt(18, 100);
                    statement.setString(19, "CustomerId");
                    statement.setString(20, "desc");
                    statement.setInt(21, 1);
                    statement.setInt(22, 1);
                    statement.setInt(23, 0);
                    statement.setString(24,password);

                    ResultSet rs=statement.executeQuery();
                    // Reads past every returned row without using it; success depends only on the
                    // call finishing without an exception.
                    while (rs.next()){
                    }
                    message="Success";
                }


            } catch (Exception ex) {
                Log.d(TAG, "doInBackground: "+ex);
                // The exception's message becomes the result shown in the toast, and it can be
                // null for exceptions without one.
                message = ex.getMessage();
            } finally {
                // Reached on all three paths (no connection, success, exception), so DBcon.close
                // is always called.
                DBcon.close(con);
            }
            return message;

        }
    }


}
