/*
 * First step of signing in by mobile number. The number is the picker's country code followed by
 * the typed digits; it is stored in HotelValueConstants and looked up by a CheckLogin task through
 * the MobileLogin procedure. A matching row fills the customer fields and leads to
 * PasswordActivity with the number; no row opens SivaSignupActivity to register it, and a lookup
 * error is shown as a toast. On creation the screen also asks for storage, camera and location
 * permissions.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivityNew extends AppCompatActivity {
    private static final String TAG = "LoginActivityNew";
    Button btnNext;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    EditText edtMobile;
    CountryCodePicker ccp;
    String country_code;
    Connection con;
    String phone;
    private String db_ip,db,db_un,db_pass;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        context = LoginActivityNew.this;
        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preferences.edit();
        db_ip = DBcon.db_ip;
        db = DBcon.db;
        db_pass = DBcon.db_pass;
        db_un = DBcon.db_un;
        callMultiplePermissions();
        btnNext = findViewById(R.id.btn_next);
        edtMobile = findViewById(R.id.edt_mobileno);
        ccp = findViewById(R.id.ccp);
        // The default country's code is read at start and the listener keeps it current, so a
        // number uses the code selected when Next is pressed.
        country_code = ccp.getSelectedCountryCodeWithPlus();
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                country_code = ccp.getSelectedCountryCodeWithPlus();
            }
        });
        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (TextUtils.isEmpty(edtMobile.getText().toString())) {
                    Toast.makeText(context, "Enter mobile number", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // For example, code "+44" and digits "7000" give "+447000"; nothing is
                    // stripped, so a leading zero typed in the digits is kept.
                    phone = country_code+edtMobile.getText().toString();
                    HotelValueConstants.mobileNumber = phone;
                    HotelValueConstants.countryCode = country_code;
                    Log.e("MMC", phone);
                    new CheckLogin().execute("");
                }
            }
        });
    }

    /**
     * Requests, in one call, those of the five permissions below that are not yet granted; below
     * API level M nothing is requested, since such permissions are granted at install there.
     */
    private void callMultiplePermissions() {
        List<String> listPermissionNeeded = new ArrayList<>();
        List<String> listPermission = new ArrayList<>();
        if (!addPermission(listPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listPermissionNeeded.add("WRITE EXTERNAL STORAGE");
        }
        if (!addPermission(listPermission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            listPermissionNeeded.add("READ EXTERNAL STORAGE");
        }
        if (!addPermission(listPermission, Manifest.permission.CAMERA)) {
            listPermissionNeeded.add("CAMERA");
        }
        if (!addPermission(listPermission, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            listPermissionNeeded.add("ACCESS COARSE LOCATION");
        }
        if (!addPermission(listPermission, Manifest.permission.ACCESS_FINE_LOCATION)) {
            listPermissionNeeded.add("ACCESS FINE LOCATION");
        }
        // listPermission holds every permission still missing, while listPermissionNeeded only
        // names those for which addPermission returned false; both branches request the same full
        // list under code 124.
        if (listPermission.size() > 0) {
            if (listPermissionNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + listPermissionNeeded.get(0);
                for (int i = 1; i < listPermissionNeeded.size(); i++) {
                    message = message + ", " + listPermissionNeeded.get(i);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(listPermission.toArray(new String[listPermission.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(listPermission.toArray(new String[listPermission.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * On API level M and up, adds the permission to the list when it is not granted and returns
     * false when, in that case, the system says no rationale should be shown; otherwise, including
     * every call below level M, it returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Seeding all five with GRANTED makes a permission left out of the request,
                // because it was already granted, count as granted; the loop then overwrites
                // entries with the user's answers.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with all permissions
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // The toast appears if any one of the five is denied; when all are granted nothing
                // further happens.
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) { // process the normal flow
                } else {
                    // Permission Denied
                    Toast.makeText(LoginActivityNew.this, "Permission is Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The outcome travels in the fields message and isSuccess rather than in the return value,
     * which onPostExecute does not read; each lookup needs a new instance, as an AsyncTask runs
     * only once.
     */
    public class CheckLogin extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(LoginActivityNew.this);
        String message = "";
        Boolean isSuccess=false;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String r) {
            progressDialog.dismiss();
            if (!isSuccess && !"".equals(message)) {
                // the number could not be looked up: not a sign that it is unknown
                Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
            }
            else if (!isSuccess) {
                // With no match and an empty message the query ran and found no row, so the number
                // and the selected code go to registration.
                Intent i = new Intent(LoginActivityNew.this, SivaSignupActivity.class);
                i.putExtra("mobile_no", country_code + edtMobile.getText().toString());
                i.putExtra("country_code", country_code);
                startActivity(i);
            }
            // Only a found row reaches this branch; finish removes this screen so going back from
            // the password step does not return here.
            if (isSuccess) {
                startActivity(new Intent(LoginActivityNew.this,PasswordActivity.class).putExtra("mobile_no", phone));
                finish();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            // A blank number sets a message, so the toast branch runs instead of sign-up.
            if (phone.trim().equals(""))
                message = "Please enter your mobile number";
            else {
                try {
                    con = DBcon.connectionclassDBcon();
                    if (con == null) {
                        message = "Check Your Internet Access!";
                    } else {
                        PreparedStatement ps = con.prepareStatement("EXEC MobileLogin ?");
                        ps.setEscapeProcessing(true);
                        ps.setQueryTimeout(1200);
                        ps.setString(1, phone);
                        ResultSet resultSet = ps.executeQuery();
                        // Only the first row is read; its MemberId becomes customerID for the
                        // steps that follow.
                        if (resultSet.next()) {
                            HotelValueConstants.customerName = resultSet.getString("UserName");
                            HotelValueConstants.customerAddress = resultSet.getString("Address");
                            HotelValueConstants.customerEmail = resultSet.getString("Email");
                            HotelValueConstants.customerPassword = null; // PasswordActivity has the server check it
                            HotelValueConstants.customerID = resultSet.getString("MemberId");



                            isSuccess= true;
                        } else {
                            isSuccess= false;
                        }
                    }
                } catch (Exception ex) {
                    isSuccess = false;
                    message = ex.getMessage();
                    Log.d(TAG, "doInBackground: Exception " + message);
                } finally {
                    // con is the activity's field, and this runs on every path, including when the
                    // connection attempt returned null.
                    DBcon.close(con);
                }
            }
            return message;
        }
    }
}
