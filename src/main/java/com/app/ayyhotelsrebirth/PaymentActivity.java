/*
 * Places a reservation as soon as the screen opens: onCreate stamps today's date and starts
 * BookNow. BookNow calls the ReservationSet procedure with guest, stay and hotel values from
 * HotelValueConstants and the room rate at the "position" index. The outcome is shown as a toast
 * and returned to the caller as RESULT_OK or RESULT_CANCELED before the screen closes itself, so
 * it takes no input of its own.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PaymentActivity extends AppCompatActivity {

    /**
     * Today's date as yyyy-MM-dd, sent as the procedure's sixth argument; set in onCreate before
     * the task starts.
     */
    private String bookingDate;
    private static final String TAG = "PaymentActivity";
    /**
     * Index into HotelValueConstants.DailyRate from the "position" extra, used both for the
     * progress message and for the rate sent to the database.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        pos = getIntent().getIntExtra("position",-1);
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        bookingDate = simpleDateFormat.format(date);
        new BookNow().execute("");
    }

    public class BookNow extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;
       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           progressDialog = new ProgressDialog(PaymentActivity.this);
           progressDialog.setTitle("Please wait");
           // Shows the raw DailyRate string after the currency, not the two-decimal figure the
           // order summary displays.
           progressDialog.setMessage("Processing your payment of "+HotelValueConstants.currency+HotelValueConstants.DailyRate.get(pos));
           progressDialog.show();
       }

       @Override
       protected void onPostExecute(String s) {
           super.onPostExecute(s);
           Log.d(TAG, "onPostExecute: "+s);
           progressDialog.dismiss();
           Toast.makeText(PaymentActivity.this, s, Toast.LENGTH_SHORT).show();
           Intent intent = new Intent();
           // Exact, case-sensitive match with the string doInBackground returns after the
           // procedure runs; connection and exception messages give RESULT_CANCELED.
           if(String.valueOf(s).equals("Payment processed successfully"))
           {
               setResult(RESULT_OK,intent);
           }
           else{
               setResult(RESULT_CANCELED,intent);
           }
           finish();
       }

       @Override
       protected String doInBackground(String... strings) {
           Connection connection = null;
           try{


               connection = DBcon.connectionclassDBcon();
               if(connection==null){
                   return "Check your Connection";
               }
               else{
                   // Twenty-nine placeholders, each bound below by its position; adding or
                   // removing one means renumbering every setter call after it.
                   String query = "EXEC ReservationSet ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
                   PreparedStatement preparedStatement = connection.prepareStatement(query);
                   preparedStatement.setEscapeProcessing(true);
                   // JDBC takes this timeout in seconds, so the call may wait up to twenty minutes
                   // while the progress dialog stays up.
                   preparedStatement.setQueryTimeout(1200);
                   preparedStatement.setInt(1,0);
                   preparedStatement.setString(2," ");
                   preparedStatement.setString(3,HotelValueConstants.guestName);
                   preparedStatement.setString(4,HotelValueConstants.guestMobile);
                   preparedStatement.setString(5,HotelValueConstants.guestEmail);
                   preparedStatement.setString(6,bookingDate);
                   preparedStatement.setString(7,HotelValueConstants.inDateforupload);
                   preparedStatement.setString(8,HotelValueConstants.outDateforUpload);
                   preparedStatement.setString(9, String.valueOf(HotelValueConstants.totalDays));
                   // Parsed inside the try, so a DailyRate entry that is not a number ends the
                   // task with the exception message instead of crashing.
                   preparedStatement.setFloat(10,Float.parseFloat(HotelValueConstants.DailyRate.get(pos)));
                   preparedStatement.setInt(11,1);
                   preparedStatement.setString(12,"");
                   preparedStatement.setInt(13,1);
                   preparedStatement.setString(14,"");
                   preparedStatement.setFloat(15,0.0f);
                   preparedStatement.setInt(16,1);
                   preparedStatement.setInt(17,0);
                   preparedStatement.setInt(18,0);
                   preparedStatement.setString(19,"");
                   preparedStatement.setInt(20,1);
                   preparedStatement.setInt(21,100);
                   preparedStatement.setString(22,"ReservationId");
                   preparedStatement.setString(23,"desc");
                   preparedStatement.setInt(24,HotelValueConstants.hotelID);
                   preparedStatement.setInt(25,1);
                   // userIdFromLogin must hold a number here; an empty or non-numeric id throws
                   // NumberFormatException, which the catch turns into a failed result.
                   preparedStatement.setInt(26,Integer.parseInt(HotelValueConstants.userIdFromLogin));
                   preparedStatement.setString(27,HotelValueConstants.guestCounts);
                   preparedStatement.setInt(28,0);
                   preparedStatement.setFloat(29,0.0f);

                   ResultSet rs = preparedStatement.executeQuery();
                   // Rows are only logged by their totalpage column; success is reported once the
                   // query returns without throwing, whatever the rows hold.
                   while(rs.next())
                   {
                       Log.d(TAG, "Response: "+rs.getString("totalpage"));

                   }
                   return "Payment processed successfully";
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
}
