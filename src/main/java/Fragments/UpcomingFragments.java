/*
 * Lists the logged-in customer's bookings that have status 1 in a RecyclerView. onCreateView
 * inflates the layout and starts GetBookingHistory, whose onPreExecute empties nine parallel
 * lists. Its doInBackground runs a stored procedure for the user ID and appends one entry per
 * matching row to each list. Its onPostExecute builds the adapter over those lists when the result
 * is Success. Index i in every list describes the same booking, which is why values are only ever
 * added together and cleared together.
 */
package Fragments;

import BrameTro.HotelValueConstants;

import adapters.UpcomingRecyclerAdapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ayyhotelsrebirth.DBcon;
import com.app.ayyhotelsrebirth.R;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class UpcomingFragments extends Fragment {

    private static final String TAG = "UpcomingFragments";
    private View rootView;

    /**
     * One of nine parallel lists handed to UpcomingRecyclerAdapter; all must keep the same length.
     */
    private ArrayList<String> guestName=new ArrayList<>();
    private ArrayList<String> guestPhoneNumber=new ArrayList<>();
    private ArrayList<String> guestBookingDate=new ArrayList<>();
    private ArrayList<String> guestBookRefNo=new ArrayList<>();
    private ArrayList<String> guestBookingReceipt=new ArrayList<>();
    private ArrayList<String> guestBookingAmount=new ArrayList<>();
    private ArrayList<String> guestBookingRoomName=new ArrayList<>();
    private ArrayList<String> guestBookingRoomBed=new ArrayList<>();
    private ArrayList<String> guestBookingRoomCancellation=new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_upcoming,container,false);

        new GetBookingHistory().execute("");
        return rootView;
    }

    /**
     * Called only after a Success result, when the lists are filled; each call builds a new
     * adapter and layout manager over the same list objects.
     */
    public void initRecycler(){

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerUpComing);
        recyclerView.setAdapter(new UpcomingRecyclerAdapter(getContext(),guestName,guestPhoneNumber,guestBookingDate,guestBookRefNo,guestBookingReceipt,guestBookingAmount,guestBookingRoomName,guestBookingRoomBed,guestBookingRoomCancellation));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    private class GetBookingHistory extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "onPostExecute: "+s);

            // Any other result, such as "Check Connection" or an exception message, is only
            // logged, and the recycler gets no adapter.
            if (String.valueOf(s).equals("Success")){

                initRecycler();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing runs on the UI thread before doInBackground starts, so a new run starts
            // from empty lists instead of appending to old rows.
            guestName.clear();
            guestPhoneNumber.clear();
            guestBookingDate.clear();
            guestBookRefNo.clear();
            guestBookingReceipt.clear();
            guestBookingAmount.clear();
            guestBookingRoomName.clear();
            guestBookingRoomBed.clear();
            guestBookingRoomCancellation.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            String message="";

            Connection con = null;
            try{
                con = DBcon.connectionclassDBcon();
                if(con==null){

                    message="Check Connection";

                }
                else{
                    String sp = "EXEC CustomerHistory ?";
                    PreparedStatement preparedStatement = con.prepareStatement(sp);
                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(20*60);

                    // Integer.parseInt throws for a null or non-numeric userIdFromLogin; the catch
                    // below turns that into the result message, so nothing is listed.
                    preparedStatement.setInt(1,Integer.parseInt(HotelValueConstants.userIdFromLogin));

                    ResultSet rs = preparedStatement.executeQuery();

                    // only bookings with status 1 are listed here
                    while (rs.next()){
                        // Example: rows with StatusId 1, 2, 1 give two entries in each of the nine
                        // lists.
                        if (rs.getInt("StatusId")==1){

                            // All nine adds sit inside the same if, which keeps the lists equal in
                            // length.
                            guestName.add(rs.getString("GuestName"));
                            guestPhoneNumber.add(rs.getString("Phonenumber"));
                            guestBookingDate.add(rs.getString("BookingDate"));
                            guestBookRefNo.add(rs.getString("BookRefNo"));
                            guestBookingReceipt.add(rs.getString("BookingReceipt"));
                            guestBookingAmount.add(rs.getString("BookingAmount"));
                            guestBookingRoomName.add(rs.getString("RoomName"));
                            guestBookingRoomBed.add(rs.getString("Bedsize"));
                            guestBookingRoomCancellation.add(rs.getString("Freecancellation"));
                        }

                    }
                    // Success is returned even when no row matches, which builds an empty list.
                    message="Success";
                }
            }
            catch (Exception ex){
                message=ex.getMessage();
            } finally {
                // DBcon.close runs on every path, including when no connection was made.
                DBcon.close(con);
            }
            return message;
        }
    }
}
