/*
 * Collects a star rating, free text and a yes/no recommendation for the room named in the
 * "roomName" intent extra, then stores them through a database stored procedure. The button
 * handler fills the activity fields starsCount, reviewTitle, reviewContent, reviewDate and
 * recommendRoom, and then starts WriteReview, whose background step reads those same fields. The
 * fields must therefore be set before execute is called. The task reports "Success", "Failed",
 * "Check Connection" or an exception message as a toast, and on success it also closes the
 * activity.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WriteReviewActivity extends AppCompatActivity {
    private TextView txtroomName;
    private String roomName;
    private String reviewTitle;
    private String reviewDate;
    private String reviewContent;
    EditText txtReviewContent;
    RadioButton radioButton;
    int starsCount;
    RatingBar ratingBar;
    Button btnPostReview;
    int recommendRoom=1;

    private static final String TAG ="WriteReviewActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);

        txtroomName=findViewById(R.id.txtroomName);
        txtReviewContent=findViewById(R.id.txtReviewContent);
        radioButton=findViewById(R.id.radYes);

        roomName=getIntent().getStringExtra("roomName");
        txtroomName.setText(roomName);

        ratingBar=findViewById(R.id.ratingWriteaReview);

        btnPostReview=findViewById(R.id.btnPostReview);
        btnPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast truncates half stars, so 3.5 becomes 3 and gives "Okay". A value
                // outside 0 to 5 matches no case and leaves reviewTitle at its previous value,
                // which is null before the first post.
                starsCount=(int)ratingBar.getRating();
                switch (starsCount)
                {
                    case 0:
                        reviewTitle="Hated it";
                        break;
                    case 1:
                        reviewTitle="Very Poor";
                        break;
                    case 2:
                        reviewTitle="Didn't Liked it";
                        break;
                    case 3:
                        reviewTitle="Okay";
                        break;
                    case 4:
                        reviewTitle="Very Good";
                        break;
                    case 5:
                        reviewTitle="Excellent";
                        break;
                }

                reviewContent=String.valueOf(txtReviewContent.getText());

                Date currentTime = Calendar.getInstance().getTime();
                // Uses the device's default time zone and produces the date as a four-digit year,
                // a two-digit month and a two-digit day joined by hyphens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                reviewDate=sdf.format(currentTime);

                // Any state other than radYes being checked stores 0, including when neither
                // option is selected.
                if (radioButton.isChecked()) {
                    recommendRoom=1;
                } else{
                    recommendRoom=0;
                }
                new WriteReview().execute("");
            }
        });
    }
    private class WriteReview extends AsyncTask<String,String,String>
    {
        /**
         * Bound to the activity context when the task object is constructed, which happens on the
         * UI thread in the click handler.
         */
        ProgressDialog progressDialog=new ProgressDialog(WriteReviewActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Posting Review. Please wait");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // String.valueOf turns a null result into "null", so a null exception message does not
            // throw here.
            if(String.valueOf(s).equals("Success"))
            {
                Toast.makeText(WriteReviewActivity.this,"Posted successfully",Toast.LENGTH_SHORT).show();
                WriteReviewActivity.this.finish();
            }
            // Runs on every path, so a success shows the "Success" toast after "Posted
            // successfully".
            Toast.makeText(WriteReviewActivity.this,s,Toast.LENGTH_SHORT).show();

        }

        @Override
        protected String doInBackground(String... strings) {
            String result="";

            Connection Con = null;
            try
            {
                Con = DBcon.connectionclassDBcon();
                // A null return from DBcon is reported as "Check Connection" and no statement is
                // run.
                if (Con == null) {
                    result = "Check Connection";
                } else {
                    // The eleven placeholders are bound by position below, so their order must
                    // match the procedure's parameter list.
                    String sql="EXEC ReviewSet ?,?,?,?,?,?,?,?,?,?,?";
                    PreparedStatement stmt=Con.prepareStatement(sql);
                    stmt.setEscapeProcessing(true);
                    stmt.setQueryTimeout(1200);
                    stmt.setInt(1,0);
                    stmt.setInt(2,12);
                    stmt.setInt(3,starsCount);
                    stmt.setString(4,reviewTitle);
                    stmt.setString(5,reviewContent);
                    stmt.setInt(6,recommendRoom);
                    // A non-numeric user id throws NumberFormatException here, and the catch below
                    // turns its message into the result.
                    stmt.setInt(7, Integer.parseInt(HotelValueConstants.userIdFromLogin));
                    stmt.setString(8,reviewDate);
                    stmt.setInt(9,100);
                    stmt.setInt(10,HotelValueConstants.hotelID);
                    stmt.setInt(11,0);

                    // Success is judged only by whether at least one row comes back, and the row's
                    // contents are never read.
                    ResultSet rs=stmt.executeQuery();
                    if(rs.next())
                    {
                        result="Success";
                    }
                    else
                    {
                        result="Failed";
                    }
                }
            }
            catch (Exception e)
            {
                result=e.getMessage();
            }
            finally
            {
                // Runs on every path, including when the connection is null or an exception was
                // caught.
                DBcon.close(Con);
            }

            return result;
        }
    }
}
