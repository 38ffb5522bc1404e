/*
 * Collects a free-text comment about the app and stores it in SQL Server with today's date and the
 * logged-in user's ID. The submit handler checks the field, copies the text and the date into the
 * comments and feedbackDate fields, then starts SendAppFeedback. Its doInBackground reads those
 * fields, runs the FeedbackSet procedure and returns a status string. onPostExecute closes the
 * screen on Success. Otherwise it shows the status as a toast, so the user stays on the form and
 * can retry.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppFeedbackActivity extends AppCompatActivity {

    /**
     * Joined with next and rendered by Html.fromHtml, this gives a red mail link after the plain
     * sentence.
     */
    String first = "If you have something to say that doesn't fit here, please shoot us an email at  ";
    String next = "<font color='#EE0000'><a href=\"mailto:feedback@hotelapp.example\">feedback@hotelapp.example</a></font>";
    TextView txtContactEmail;
    TextView txtHotelName;
    ImageView imgBack;
    EditText txtComments;
    Button btnSubmitFeedback;
    String comments,feedbackDate;
    private static final String TAG = "AppFeedbackActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback);

        txtContactEmail = findViewById(R.id.txtContactEmail);
        txtContactEmail.setText(Html.fromHtml(first + next));

        ImageView call = findViewById(R.id.callPnG);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + HotelValueConstants.phoneNumbertoDial));
                startActivity(call);
            }
        });

        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtComments = findViewById(R.id.txtComments);

        btnSubmitFeedback = findViewById(R.id.btnSubmitFeedback);
        btnSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; a comment made only of spaces passes and is
                // sent.
                if (String.valueOf(txtComments.getText()).isEmpty()) {
                    txtComments.setError("This field should not be empty");
                } else {
                    comments = String.valueOf(txtComments.getText());
                    java.util.Date currentTime = Calendar.getInstance().getTime();
                    // The pattern gives year, month and day joined by hyphens, and that text is
                    // passed as the fifth procedure parameter.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    feedbackDate = simpleDateFormat.format(currentTime);
                    // comments and feedbackDate are set before execute, so the worker thread reads
                    // complete values.
                    new SendAppFeedback().execute("");
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class SendAppFeedback extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(AppFeedbackActivity.this);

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
            Log.d(TAG, "onPostExecute: " + msg);
            // String.valueOf keeps a null status, from an exception without a message, from
            // throwing here. Such a status falls to the toast branch and shows as the text null.
            if (String.valueOf(msg).equals("Success")) {
                finish();
            } else {
                Toast.makeText(AppFeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String message = "";
            // app feedback
            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();
                if (con == null) {
                    message = "Check Your Internet Access!";
                } else {
                    String query = "EXEC FeedbackSet ?,?,?,?,?,?,?,?";
                    PreparedStatement preparedStatement = con.prepareStatement(query);
                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(1200);
                    // Parameters follow the procedure's order: a zero, the fixed label App
                    // Feedback, the comment, the user ID, the date, 100, the hotel ID and another
                    // zero.
                    preparedStatement.setInt(1, 0);
                    preparedStatement.setString(2, "App Feedback");
                    preparedStatement.setString(3, comments);
                    // parseInt throws if userIdFromLogin is null or not a number, and the catch
                    // below turns that into the status shown in the toast.
                    preparedStatement.setInt(4, Integer.parseInt(HotelValueConstants.userIdFromLogin));
                    preparedStatement.setString(5, feedbackDate);
                    preparedStatement.setInt(6, 100);
                    preparedStatement.setInt(7, HotelValueConstants.hotelID);
                    preparedStatement.setInt(8, 0);
                    ResultSet rs = preparedStatement.executeQuery();

                    // Success only needs the procedure to return at least one row; the row's
                    // values are not read.
                    if (rs.next()) {
                        message = "Success";
                    } else {
                        message = "Failed to submit feedback";
                    }
                }
            } catch (Exception ex) {
                // getMessage may be null, and onPostExecute handles that through String.valueOf.
                message = ex.getMessage();
            } finally {
                DBcon.close(con);
            }
            return message;
        }
    }
}
