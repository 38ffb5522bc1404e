/*
 * Lets the signed-in customer edit name, email and password, prefilled from HotelValueConstants,
 * and saves them with the same stored procedure used for sign-up. The submit handler validates the
 * five text fields in order, joins first name and surname, copies the values into activity fields
 * and starts UpdateProfile. That task binds the customer ID and the stored mobile number from
 * HotelValueConstants together with the form values. It reports back through the activity's
 * isSuccess flag, which onPostExecute reads to choose between an error toast and closing the
 * screen.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SivaEditProfileActivity extends AppCompatActivity {
    private static final String TAG = "SivaEditProfileActivity";
    String errorMsg = "ThisField cannot be empty";
    Button btnSignup;
    private TextView txtFName,txtSName,txtEmail,txtPassword,txtConfirmPassword;
    String user_name,email_id,mobile_no,password,country_code;
    /**
     * Written only inside doInBackground's try and catch and read in onPostExecute; it starts
     * false, so a missing connection on a first run counts as a failure.
     */
    private boolean isSuccess;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private ImageView img_camera,img_ProfImage;
    private Dialog camera_dialog;
    private Bitmap rotatedBitmap=null;
    private String keyID,imageEncoded;
    private Uri uri;
    private Bitmap bitmap;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile3);

        txtFName=findViewById(R.id.txtFName);
        txtSName=findViewById(R.id.txtSName);
        txtEmail=findViewById(R.id.txtEmail);
        txtPassword=findViewById(R.id.txtPassword);
        txtConfirmPassword=findViewById(R.id.txtConfirmPassword);
        btnSignup=findViewById(R.id.btnSignup);
        img_ProfImage=findViewById(R.id.img_ProfImage);
        img_camera=findViewById(R.id.img_camera);

        // Prefill the form with the current customer's details
        txtConfirmPassword.setText(HotelValueConstants.customerPassword);
        // The surname field is not prefilled, so validation requires it to be typed before every
        // save.
        txtPassword.setText(HotelValueConstants.customerPassword);
        txtEmail.setText(HotelValueConstants.customerEmail);
        txtFName.setText(HotelValueConstants.customerName);


        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // ---------- TOproceed edit profile----------

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the fields in order and marks only the first empty one; the password
                // match is tested only after all five are filled.
                if(String.valueOf(txtFName.getText()).isEmpty()){
                    txtFName.setError(errorMsg);
                }
                else if(String.valueOf(txtSName.getText()).isEmpty()){
                    txtSName.setError(errorMsg);
                }
                else  if(String.valueOf(txtEmail.getText()).isEmpty()){
                    txtEmail.setError(errorMsg);
                }
                else  if(String.valueOf(txtPassword.getText()).isEmpty()){
                    txtPassword.setError(errorMsg);
                }
                else  if(String.valueOf(txtConfirmPassword.getText()).isEmpty()){
                    txtConfirmPassword.setError(errorMsg);
                }
                else if(String.valueOf(txtPassword.getText()).equals(String.valueOf(txtConfirmPassword.getText()))){
                    // Joins the names with one space, e.g. first "X" and surname "Y" give "X Y";
                    // this value is sent as both name parameters.
                    user_name=txtFName.getText()+" "+txtSName.getText();
                    email_id=String.valueOf(txtEmail.getText());
                    password=String.valueOf(txtPassword.getText());
                    new UpdateProfile().execute("");
                }
                else{
                    Toast.makeText(SivaEditProfileActivity.this, "Passwords do not match", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    /**
     * Saves the edited profile off the UI thread; the dialog is shown before doInBackground and
     * dismissed after it, whatever the result.
     */
    private class UpdateProfile extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog = new ProgressDialog(SivaEditProfileActivity.this);;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait a moment");
            progressDialog.show();


        }

        @Override
        protected void onPostExecute(String r) {
            Log.e("TAG", "onPostExecute: " + r );

            progressDialog.dismiss();
            // On failure the returned text is shown, either the no-connection message or an
            // exception message, with String.valueOf turning null into "null".
            if(!isSuccess){
                Toast.makeText(SivaEditProfileActivity.this, String.valueOf(r), Toast.LENGTH_SHORT).show();

            }
            if(isSuccess){
                Toast.makeText(SivaEditProfileActivity.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String message = "";
            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();
                if (con == null) {
                    message = "Check Your Internet Access! ";
                } else {
                    String query = "EXEC AccountCustomersSet ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
                    PreparedStatement statement = con.prepareStatement(query);
                    statement.setEscapeProcessing(true);
                    // Timeout in seconds: 20 * 60 is 1200.
                    statement.setQueryTimeout(20 * 60);
                    // Position 1 carries the current customer ID; if it is not numeric, parseInt
                    // throws inside the try and that exception's message becomes the result.
                    statement.setInt(1, Integer.parseInt(HotelValueConstants.customerID));
                    statement.setString(2, " ");
                    statement.setString(3, user_name);
                    // Address is sent as a single space, and position 6 takes the stored mobile
                    // number because this screen has no mobile field.
                    statement.setString(4, " ");
                    statement.setString(5, " ");
                    statement.setString(6,HotelValueConstants.mobileNumber);
                    statement.setString(7,email_id);
                    statement.setString(8, user_name);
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
                    // Reads past every row; isSuccess is set only after the call completes without
                    // throwing.
                    while (rs.next()){
                    }
                    message="Success";
                    isSuccess = true;

                }
            } catch (Exception ex) {
                isSuccess = false;
                message = ex.getMessage();
                Log.d(TAG, "doInBackground: Exception: " + ex);
            } finally {
                // Runs on every path, including a missing connection.
                DBcon.close(con);
            }
            return message;

        }
    }
}
