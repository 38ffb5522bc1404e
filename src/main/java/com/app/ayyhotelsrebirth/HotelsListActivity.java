/*
 * Lists the rooms of the hotel whose id is in HotelValueConstants, under a header with the stay's
 * date range, the hotel name and a dial button for the hotel's phone number. On creation a
 * HotelDetails task empties the shared room lists in HotelValueConstants, refills them from the
 * WebReservation procedure and, on success, passes those same lists to RecyclerHotelListAdapter.
 * The lists are parallel: index i in each one belongs to the same result row, so they are cleared
 * and filled together.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.RecyclerHotelListAdapter;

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

public class HotelsListActivity extends AppCompatActivity {
    private static final String TAG = "HotelsListActivity";
    private ImageView imgBack;
    private int totalReviewCount = 0;
    private int starCount;
    TextView
            titleDaterange,
            txtHotelName;
    private SwipeRefreshLayout swipeHotelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotels_list);
        starCount = 0;
        ImageView imageView = findViewById(R.id.callPnG);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call itself.
                Intent intent =new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + HotelValueConstants.phoneNumbertoDial));
                startActivity(intent);
            }
        });
        titleDaterange = findViewById(R.id.titleDaterange);

        // Each date string must contain a comma, and the trimmed text after the first one is
        // shown, so "Fri, A" and "Sun, B" give "A - B"; a string with no comma makes index 1 out
        // of range and throws here in onCreate.
        titleDaterange.setText(
                 HotelValueConstants.checkinDateApp.split(",")[1].trim() + " - "
                + HotelValueConstants.checkoutDateApp.split(",")[1].trim());
        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);
        swipeHotelList = findViewById(R.id.swipeHotelList);
        // A pull only stops the spinner; it does not start another HotelDetails load.
        swipeHotelList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeHotelList.setRefreshing(false);
            }
        });

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs after swipeHotelList is assigned, because execute calls onPreExecute at once on
        // this thread and that uses it.
        setHotelListData();
    }

    /**
     * Empties all eighteen shared lists, including those the adapter never shows, so a new load
     * starts at index 0 in each; a column added to the row loop below must also be cleared here or
     * its indices drift from the rest.
     */
    private void clearHotelListArray() {
        HotelValueConstants.RoomConfigureId.clear();
        HotelValueConstants.RoomId.clear();
        HotelValueConstants.RoomTypeId.clear();
        HotelValueConstants.RoomName.clear();
        HotelValueConstants.DailyRate.clear();
        HotelValueConstants.Bedsize.clear();
        HotelValueConstants.Roomsize.clear();
        HotelValueConstants.Adults.clear();
        HotelValueConstants.Child.clear();
        HotelValueConstants.Extrapersons.clear();
        HotelValueConstants.Freecancellation.clear();
        HotelValueConstants.Breakfast.clear();
        HotelValueConstants.Description.clear();
        HotelValueConstants.Location.clear();
        HotelValueConstants.RoomImage.clear();
        HotelValueConstants.Landmark.clear();
        HotelValueConstants.listReviewStar.clear();
        HotelValueConstants. listReviewcount.clear();
    }

    /**
     * The shared list objects themselves are passed in; this runs only after a successful load,
     * when every list holds one entry per row.
     */
    private void inithotelListRecycler() {
        RecyclerView hotelListRecycler = findViewById(R.id.recyclerHotels);
        RecyclerHotelListAdapter recyclerHotelListAdapter =new RecyclerHotelListAdapter(
                HotelsListActivity.this,
                 HotelValueConstants.RoomName,
                 HotelValueConstants.Location,
                 HotelValueConstants.Bedsize,
                 HotelValueConstants.Freecancellation,
                 HotelValueConstants.DailyRate,
                 HotelValueConstants.Breakfast,
                 HotelValueConstants.listReviewStar,
                 HotelValueConstants.listReviewcount,
                 HotelValueConstants.RoomImage);
        hotelListRecycler.setAdapter(recyclerHotelListAdapter);
        hotelListRecycler.setLayoutManager(new LinearLayoutManager(HotelsListActivity.this));
    }

    public void setHotelListData()
    {
        new HotelDetails().execute("");
    }
    /**
     * doInBackground runs the room query off the main thread and returns "Success" or a message to
     * show; onPreExecute and onPostExecute run on the main thread and start and stop the refresh
     * spinner.
     */
    public class HotelDetails extends AsyncTask<String, String ,String>{

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "onPostExecute: " + s);
            swipeHotelList.setRefreshing(false);
            // String.valueOf keeps a null result from throwing here, and the match ignores case.
            if (String.valueOf(s).equalsIgnoreCase("Success"))
            {
                inithotelListRecycler();
            }
            else {
                Toast.makeText(HotelsListActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeHotelList.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            String message = "";
            // Cleared on the tasks' own thread, which runs them one at a time, so a load that a
            // recreated screen starts never mixes its rows with those of one still running.
            clearHotelListArray();

            Connection con = null;
            try{
                con = DBcon.connectionclassDBcon();
                // A null connection is reported as "Check Connection" and nothing is queried, so
                // the lists stay empty after the clear above.
                if (con == null)
                {
                    message= "Check Connection";
                }
                else
                {
                    PreparedStatement statement = con.prepareStatement("EXEC WebReservation ?,?,?");

                    statement.setEscapeProcessing(true);
                    // JDBC counts this timeout in seconds, so the query may run for up to 1200 s,
                    // twenty minutes.
                    statement.setQueryTimeout(1200);
                    statement.setInt(1,HotelValueConstants.hotelID);
                    statement.setInt(2,1);
                    statement.setInt(3,HotelValueConstants.memberID);
                    ResultSet resultSet = statement.executeQuery();
                    // Each row appends one value to each of the eighteen lists in one pass, which
                    // keeps them index-aligned; zero rows still count as success and show an empty
                    // list.
                    while (resultSet.next())
                    {
                        HotelValueConstants.RoomConfigureId.add(resultSet.getString("RoomConfigureId"));
                        HotelValueConstants.Location.add(resultSet.getString("location"));
                        HotelValueConstants.RoomId.add(resultSet.getString("RoomId"));
                        HotelValueConstants.RoomTypeId.add(resultSet.getString("RoomTypeId"));
                        HotelValueConstants.RoomName.add(resultSet.getString("RoomName"));
                        HotelValueConstants.DailyRate.add(resultSet.getString("DailyRate"));
                        HotelValueConstants.Bedsize.add(resultSet.getString("Bedsize"));
                        HotelValueConstants.Roomsize.add(resultSet.getString("Roomsize"));
                        HotelValueConstants.Adults.add(resultSet.getString("Adults"));
                        HotelValueConstants.Child.add(resultSet.getString("Child"));
                        HotelValueConstants.Extrapersons.add(resultSet.getString("Extrapersons"));
                        HotelValueConstants.Freecancellation.add(resultSet.getString("Freecancellation"));
                        HotelValueConstants.Breakfast.add(resultSet.getString("Breakfast"));
                        HotelValueConstants.Description.add(resultSet.getString("Description"));
                        HotelValueConstants.RoomImage.add(resultSet.getString("RoomImage"));
                        HotelValueConstants.Landmark.add(resultSet.getString("landmark"));
                        HotelValueConstants.listReviewStar.add(resultSet.getString("AvgReview"));
                        // getInt reads an SQL NULL as 0, so such a row shows a count of "0".
                        HotelValueConstants.listReviewcount.add(String.valueOf(resultSet.getInt("TotalReview")));
                    }
                    message="Success";
                }
            }
            catch (Exception ex)
            {
                // If the exception comes partway through the loop, rows already added stay in the
                // lists, but the adapter is not built because the result is not "Success".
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
