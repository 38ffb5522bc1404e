/*
 * Shows the room names of the current hotel. Each load, at start or on swipe-to-refresh, runs
 * RoomList. That task empties the shared roomid and roomName lists in HotelValueConstants and
 * refills them from the PMRoomnameGet procedure. On success it binds roomName to a new
 * RecyclerRoomListAdapter, and on failure it shows the message as a toast.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.RecyclerRoomListAdapter;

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

public class RoomListsActivity extends AppCompatActivity {

    ImageView imgBack;
    TextView txtName;
    TextView txtDateRange;
    SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = "RoomListsActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_lists);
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
        // Same header as the category screen: the text after the first comma of each date string,
        // so both must contain a comma.
        txtDateRange.setText(HotelValueConstants.checkinDateApp.split(",")[1].trim()+" - "+HotelValueConstants.checkoutDateApp.split(",")[1].trim());
        swipeRefreshLayout = findViewById(R.id.swipeRoomLists);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRoomDetail();
            }
        });
        setRoomDetail();
    }
    private void setRoomDetail()
    {
        new RoomList().execute("");
    }
    /**
     * roomid and roomName are parallel lists filled together per row; clearing both keeps their
     * indexes matched.
     */
    private void clearRoomArray()
    {
        HotelValueConstants.roomid.clear();
        HotelValueConstants.roomName.clear();
    }
    private class RoomList extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stopped first, so the spinner ends whether or not the load succeeded.
            swipeRefreshLayout.setRefreshing(false);
            Log.d(TAG, "onPostExecute: "+s);
            if(String.valueOf(s).equalsIgnoreCase("success"))
            {
                initRecyclerRoomDetails();
            }
            else {
                // Shows the connection message or the exception text that doInBackground returned.
                Toast.makeText(RoomListsActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Cleared here, on the tasks' own thread, which runs them one at a time: see HotelsListActivity.
            clearRoomArray();
            Connection connection = null;
            try{
                connection = DBcon.connectionclassDBcon();
                if(connection==null)
                {
                    return "Check Connection";
                }
                else{
                    String query="EXEC PMRoomnameGet ?,?,?,?,?,?,?";
                    PreparedStatement preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(1200);
                    // The arguments are fixed values 1 and 100, a sort column name and "desc",
                    // then the hotel id, a fixed 1 and the member id, bound by position in the
                    // order the call string lists them.
                    preparedStatement.setInt(1,1);
                    preparedStatement.setInt(2,100);
                    preparedStatement.setString(3,"PMRoomId");
                    preparedStatement.setString(4,"desc");
                    preparedStatement.setInt(5,HotelValueConstants.hotelID);
                    preparedStatement.setInt(6,1);
                    preparedStatement.setInt(7,HotelValueConstants.memberID);
                    ResultSet resultSet = preparedStatement.executeQuery();
                    while(resultSet.next())
                    {
                        //binding the result
                        HotelValueConstants.roomid.add(resultSet.getString("PMRoomId"));
                        HotelValueConstants.roomName.add(resultSet.getString("RoomName"));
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
                // Runs after every return, including the null-connection one, so DBcon.close may
                // be passed null.
                DBcon.close(connection);
            }
        }
    }

    /**
     * The adapter receives only roomName, while roomid stays in HotelValueConstants at matching
     * indexes; a new adapter is created on each successful load.
     */
    void initRecyclerRoomDetails()
    {
        RecyclerView recyclerView = findViewById(R.id.recyclerRoomsList);
        RecyclerRoomListAdapter adapter = new RecyclerRoomListAdapter(this, HotelValueConstants.roomName);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
