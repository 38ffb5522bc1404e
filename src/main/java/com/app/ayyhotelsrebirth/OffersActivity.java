/*
 * Loads the hotel's offers from the database and shows them in a list. onCreate starts GetOffers.
 * Its worker step clears eight parallel static lists in HotelValueConstants, runs the OffersGet
 * procedure, and appends one entry per row to every list. It returns "Success" or an error text.
 * Back on the main thread, the result either binds four of those lists to the list view or is
 * shown as a toast. The refresh spinner is on from onPreExecute until onPostExecute.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.OffersRecyclerAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class OffersActivity extends AppCompatActivity {

    /**
     * Log tag for the task result written in onPostExecute.
     */
    private static final String TAG = "OffersActivity";
    TextView titleDaterange, txtHotelName;
    ImageView imgBack;
    private SwipeRefreshLayout swipeOffers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        ImageView call = findViewById(R.id.callPnG);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + HotelValueConstants.phoneNumbertoDial));
                startActivity(call);
            }
        });

        titleDaterange = findViewById(R.id.titleDaterange);
        titleDaterange.setText("Offers");

        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A pull gesture only clears the spinner; it does not start another GetOffers.
        swipeOffers = findViewById(R.id.swipeOffers);
        swipeOffers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeOffers.setRefreshing(false);
            }
        });

        // doInBackground never reads its argument, so the empty string is only there to satisfy
        // execute.
        new GetOffers().execute("");
    }

    /**
     * Called only after a successful fetch, on the main thread. Only the code, date, title and
     * comment lists are shown; the other four lists are filled but not passed to the adapter.
     */
    private void initOffersRecycler() {
        RecyclerView recyclerOffers = findViewById(R.id.recyclerOffers);
        recyclerOffers.setAdapter(new OffersRecyclerAdapter(OffersActivity.this,
                HotelValueConstants.offerCode, HotelValueConstants.offerDate,
                HotelValueConstants.offerTitle, HotelValueConstants.offerComments));
        recyclerOffers.setLayoutManager(new LinearLayoutManager(OffersActivity.this));
    }

    /**
     * In AsyncTask, onPreExecute and onPostExecute run on the main thread and doInBackground runs
     * on a worker thread. Only the worker step touches the database and the shared lists.
     */
    private class GetOffers extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeOffers.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "onPostExecute: " + s);
            swipeOffers.setRefreshing(false);
            // String.valueOf turns a null result into "null". A failure with no exception message
            // therefore takes the toast branch instead of throwing on equals.
            if (String.valueOf(s).equals("Success")) {
                initOffersRecycler();
            } else {
                Toast.makeText(OffersActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // The empty default is overwritten on every path below: connection failure, success or
            // exception.
            String message = "";
            // Cleared here, on the tasks' own thread, which runs them one at a time: see HotelsListActivity.
            HotelValueConstants.offerId.clear();
            HotelValueConstants.offerTitle.clear();
            HotelValueConstants.offerCode.clear();
            HotelValueConstants.offerPercentage.clear();
            HotelValueConstants.offerComments.clear();
            HotelValueConstants.offerFromDate.clear();
            HotelValueConstants.offerToDate.clear();
            HotelValueConstants.offerDate.clear();
            // Declared outside the try so that finally can reach it even when connecting throws.
            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();
                // Without a connection, the lists stay empty and the toast shows this message.
                if (con == null) {
                    message = "Check your connection";
                } else {
                    // Eight positional parameters, matched in order by the setters below.
                    String sp = "EXEC OffersGet ?,?,?,?,?,?,?,?";
                    PreparedStatement preparedStatement = con.prepareStatement(sp);
                    // Escape processing lets the driver translate JDBC escape syntax in the
                    // statement text.
                    preparedStatement.setEscapeProcessing(true);
                    // setQueryTimeout takes seconds: 20 * 60 = 1200 seconds, which is 20 minutes.
                    preparedStatement.setQueryTimeout(20 * 60);
                    preparedStatement.setInt(1, HotelValueConstants.hotelID);
                    preparedStatement.setInt(2, 1);
                    preparedStatement.setInt(3, 100);
                    preparedStatement.setString(4, "C.OfferId");
                    preparedStatement.setString(5, "DESC");
                    preparedStatement.setInt(6, 0);
                    preparedStatement.setInt(7, 0);
                    preparedStatement.setString(8, "MobileApp");
                    ResultSet rs = preparedStatement.executeQuery();
                    // Each row is appended to all eight lists in the same order. An offer's fields
                    // therefore share one index; for example, the third row lands at index 2 in
                    // every list.
                    while (rs.next()) {
                        HotelValueConstants.offerId.add(rs.getString("OfferId"));
                        HotelValueConstants.offerTitle.add(rs.getString("Title"));
                        HotelValueConstants.offerCode.add(rs.getString("OfferCode"));
                        HotelValueConstants.offerPercentage.add(rs.getString("Percentage"));
                        HotelValueConstants.offerComments.add(rs.getString("Comments"));
                        HotelValueConstants.offerFromDate.add(rs.getString("FromDate"));
                        HotelValueConstants.offerToDate.add(rs.getString("ToDate"));
                        HotelValueConstants.offerDate.add(rs.getString("OfferDate"));
                    }
                    // Set only after every row has been read. An exception part-way through leaves
                    // the lists partly filled and returns the exception message instead.
                    message = "Success";
                }
            } catch (Exception ex) {
                message = ex.getMessage();
            } finally {
                // Runs on every path, including after a caught exception, so the connection is
                // handed back however the query ended.
                DBcon.close(con);
            }
            return message;
        }
    }
}
