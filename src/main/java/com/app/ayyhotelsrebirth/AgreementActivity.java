/*
 * Shows the sign-up agreement screen: an HTML-styled agreement line, a bottom sheet with policy
 * tabs, and privacy text fetched from SQL Server. onCreate wires the views, then starts
 * GetPrivacyPolicy, which runs a stored procedure off the main thread and writes the
 * privacyContent field. It then hands a status string to onPostExecute on the main thread. That
 * method shows privacyContent only when the status is Success, so the field is read after the
 * background write has finished. Sign Up returns a result to the caller and Close does not.
 */
package com.app.ayyhotelsrebirth;

import adapters.PolicyPagerAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class AgreementActivity extends AppCompatActivity {

    private TextView txtAgreement;
    private TextView txtPolicy;
    /**
     * Written by doInBackground on the worker thread and read in onPostExecute; it stays null
     * until a query succeeds.
     */
    private String privacyContent;
    Button btnSignup;
    private TextView secondText;

    String first = "By tapping Sign Up, You agree to STAYWELL";
    String next = "<font color='#106883'> <b>Terms of Use </b></font>";
    String next1 = " and acknowledge that you have read the ";
    String next2 = "<font color='#106883'><b> Privacy policy </b></font>";


    private View bottom_sheet_privacy;
    BottomSheetBehavior privacyBottomSheet;
    TabLayout tabLayout;
    ViewPager viewPager;

    Button btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        txtAgreement=findViewById(R.id.txtAgreement);
        // Html.fromHtml turns the font tags into colored bold spans for the two policy phrases.
        txtAgreement.setText(Html.fromHtml(first + next + next1 + next2));
        txtPolicy=findViewById(R.id.txtPrivacyContent);
        bottom_sheet_privacy = findViewById(R.id.bottom_sheet_privacy);
        privacyBottomSheet=BottomSheetBehavior.from(bottom_sheet_privacy);
        // Tapping anywhere on the agreement line opens the policy sheet, because no part of the
        // text is a separate link.
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        btnSignup=findViewById(R.id.btnSignup);
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent agree=new Intent();
                // The caller sees result code 2601 with an empty Intent. The Close button below
                // finishes without setResult, so in that case the caller gets the default canceled
                // result.
                setResult(2601,agree);
                finish();
            }
        });

        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });





        tabLayout=findViewById(R.id.tabPolicy);
        viewPager=findViewById(R.id.viewpagerBookings);
        // The adapter builds the tab pages. setupWithViewPager then takes the tab titles from it,
        // so the adapter must be set first.
        PolicyPagerAdapter policyPagerAdapter=new PolicyPagerAdapter(getSupportFragmentManager(), AgreementActivity.this);
        viewPager.setAdapter(policyPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        new GetPrivacyPolicy().execute("");

    }

    private class GetPrivacyPolicy extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(AgreementActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait a moment");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            progressDialog.dismiss();
            // String.valueOf turns a null status, such as one from an exception with no message,
            // into "null", so this check cannot throw. Any status other than Success leaves the
            // policy text unchanged.
            if (String.valueOf(msg).equalsIgnoreCase("Success")) {
                txtPolicy.setText(Html.fromHtml(privacyContent));
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String message = "";
            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();
                if (con == null) {
                    message = "Connection Error";
                } else {
                    String query = "EXEC ContentmanagementGet ?";
                    PreparedStatement preparedStatement = con.prepareStatement(query);
                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(1200);
                    // The single procedure parameter is 1.
                    preparedStatement.setInt(1, 1);
                    ResultSet rs = preparedStatement.executeQuery();

                    // Each row overwrites privacyContent, so only the last row's Content is kept.
                    while (rs.next()) {

                        privacyContent = rs.getString("Content");

                    }
                    message = "Success";
                }
            } catch (Exception ex) {
                message = ex.getMessage();
            } finally {
                // Runs whether the query succeeds or throws; close accepts the null connection
                // left by a failed connect.
                DBcon.close(con);
            }
            return message;
        }
    }
}
