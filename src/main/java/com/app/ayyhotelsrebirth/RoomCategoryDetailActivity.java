/*
 * Lists the rooms of one category, passed as the "roomCategory" extra, for the current hotel. Each
 * load, at start or on swipe-to-refresh, runs CategoryDetail. That task empties five shared lists
 * in HotelValueConstants and fills them from the WebRooms procedure, one entry per row. On success
 * it hands the lists to a new RecyclerCategoryDetailsAdapter. The lists are parallel, so index i
 * in each describes the same room and they must be cleared and appended together.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.RecyclerCategoryDetailsAdapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class RoomCategoryDetailActivity extends AppCompatActivity {

    private String roomCategory;
    SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = "RoomCategoryDetailActiv";

    ImageView imgBack;
    TextView txtName;
    TextView txtDateRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_category_detail);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtName = findViewById(R.id.txtHotelName);
        txtName.setText(HotelValueConstants.hotelName);
        txtDateRange = findViewById(R.id.titleDaterange);
        // Shows the check-in and check-out text after its first comma, trimmed; both strings must
        // contain a comma or indexing [1] throws.
        txtDateRange.setText(HotelValueConstants.checkinDateApp.split(",")[1].trim()+" - "+HotelValueConstants.checkoutDateApp.split(",")[1].trim());

        roomCategory = getIntent().getStringExtra("roomCategory");
        // onPreExecute and onPostExecute drive this layout's spinner, so the first load and a
        // pull-to-refresh show the same indicator.
        swipeRefreshLayout =findViewById(R.id.swipeCategoryDetails);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setCategoryDetailData();
            }
        });
        setCategoryDetailData();
    }

    private void setCategoryDetailData()
    {
        new CategoryDetail().execute("");
    }
    /**
     * Empties the five lists the adapter reads; called only from the background task, before new
     * rows are appended.
     */
    private void clearCategoryDetailArray()
    {
        HotelValueConstants.roomCName.clear();
        HotelValueConstants.roomDescription.clear();
        HotelValueConstants.roomBedtype.clear();
        HotelValueConstants.roomSize.clear();
        HotelValueConstants.roomPrice.clear();
    }
    private class CategoryDetail extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeRefreshLayout.setRefreshing(true);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stopped before the result is checked, so the spinner ends on success and failure
            // alike.
            swipeRefreshLayout.setRefreshing(false);

            Log.d(TAG, "onPostExecute: "+s);
            // On failure the message only reaches the log, unlike RoomListsActivity, which also
            // shows it as a toast.
            if(String.valueOf(s).equalsIgnoreCase("success"))
            {
                initRecycler();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Cleared here, on the tasks' own thread, which runs them one at a time: see HotelsListActivity.
            clearCategoryDetailArray();
            Connection connection = null;
            try{
                connection = DBcon.connectionclassDBcon();
                if(connection==null)
                {
                    return "Check Connection";
                }
                else{
                    String query="EXEC WebRooms ?,?,?,?";
                    PreparedStatement preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(1200);
                    // Arguments are the roomCategory extra, the hotel id, a fixed 1 and the member
                    // id, bound in the order the call string lists them.
                    preparedStatement.setString(1,roomCategory);
                    preparedStatement.setInt(2,HotelValueConstants.hotelID);
                    preparedStatement.setInt(3,1);
                    preparedStatement.setInt(4,HotelValueConstants.memberID);
                    preparedStatement.executeQuery();
                    // the room rows come in the procedure's second result set
                    preparedStatement.getMoreResults();
                    // getMoreResults has advanced past the unread first result, so this returns
                    // the current one; if there is no second result set it returns null, next()
                    // then throws, and the catch reports the load as failed.
                    ResultSet resultSet = preparedStatement.getResultSet();
                    while(resultSet.next())
                    {
                        //binding the result
                        HotelValueConstants.roomCName.add(resultSet.getString("Roomtypecode"));
                        HotelValueConstants.roomDescription.add(resultSet.getString("Description"));
                        HotelValueConstants.roomBedtype.add(resultSet.getString("Bedsize"));
                        HotelValueConstants.roomSize.add(resultSet.getString("Roomsize"));
                        // Every column is read as a String, Dailyrate included; each row adds one
                        // entry to each of the five lists so their indexes stay aligned.
                        HotelValueConstants.roomPrice.add(resultSet.getString("Dailyrate"));
                        Log.d(TAG, "doInBackground: "+resultSet.getString("Roomtypecode"));


                    }
                    return "Success";
                }
            }
            catch (Exception ex)
            {
                return ex.getMessage();
            }
            finally
            {
                DBcon.close(connection);
            }
        }
    }

    /**
     * Builds a fresh adapter over the same five shared lists on each successful load and sets a
     * linear layout manager, so every refresh replaces the adapter rather than notifying the old
     * one.
     */
    void initRecycler()
    {
        RecyclerView recyclerView = findViewById(R.id.recyclerRoomCategoryDetail);
        RecyclerCategoryDetailsAdapter adapter = new RecyclerCategoryDetailsAdapter(this, HotelValueConstants.roomCName,HotelValueConstants.roomDescription,HotelValueConstants.roomBedtype,HotelValueConstants.roomSize,HotelValueConstants.roomPrice);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
