/*
 * Builds the profile screen: it shows the stored customer name, links several rows to other
 * activities, offers a sign-out confirmation, and loads a credit amount and a notification list
 * from the database. onCreateView wires the views and then starts GetCredits and NotificationsGet
 * in that order. Both tasks share one ProgressDialog and two completion flags, so
 * NotificationsGet's onPreExecute shows the dialog and whichever onPostExecute runs second
 * dismisses it. Notification rows are written into shared lists in HotelValueConstants, and the
 * count shown is their size.
 */
package Fragments;

import BrameTro.HotelValueConstants;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.ayyhotelsrebirth.AboutUsActivity;
import com.app.ayyhotelsrebirth.AppFeedbackActivity;
import com.app.ayyhotelsrebirth.DBcon;
import com.app.ayyhotelsrebirth.LoginActivityNew;
import com.app.ayyhotelsrebirth.NotificationListActivity;
import com.app.ayyhotelsrebirth.R;
import com.app.ayyhotelsrebirth.SivaEditProfileActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class FragmentProfileSettings extends Fragment {

    private static final String TAG = "FragmentProfileSettings";

    private View rootView;
    String userNameProfile=null;
    private ImageView imgProfile;
    TextView txt_logout,txtName,txtCreditAmount,txtNotificationCount,txtAppFeedback;
    LinearLayout linearSendFeedback,layoutAboutUs,layoutNotifications;
    ProgressDialog progressDialog;
    /**
     * Written on the background thread by GetCredits and read in its onPostExecute; it stays null
     * until a query returns at least one row.
     */
    private String creditAmount;

    /**
     * Each flag turns true when its task's onPostExecute runs; the dialog is dismissed only once
     * both are true, so the task that finishes last closes it.
     */
    private boolean isNotificationCompleted=false,isCreditCompleted=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_profile_details,container,false);
        txtAppFeedback = rootView.findViewById(R.id.txtAppFeedback);
        // This label and linearSendFeedback below both open AppFeedbackActivity.
        txtAppFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AppFeedbackActivity.class));
            }
        });

        linearSendFeedback = rootView.findViewById(R.id.linearSendFeedback);
        linearSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AppFeedbackActivity.class));
            }
        });

        layoutAboutUs = rootView.findViewById(R.id.layoutAboutUs);
        layoutAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AboutUsActivity.class));
            }
        });

        imgProfile = rootView.findViewById(R.id.imgProfile);
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),SivaEditProfileActivity.class));
            }
        });

        txt_logout = rootView.findViewById(R.id.txt_logout);

        txt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Signing out happens only through the dialog's positive button; a new dialog is
                // built on each tap.
                signOutConfirmationAlert().show();

            }
        });

        txtName= rootView.findViewById(R.id.txtUserName);
        // Read once when the view is created; a later change to customerName is not shown until
        // the view is created again.
        txtName.setText(HotelValueConstants.customerName);

        txtNotificationCount = rootView.findViewById(R.id.txtNotificationCount);

        layoutNotifications = rootView.findViewById(R.id.layoutNotifications);

        layoutNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NotificationListActivity.class));
            }
        });

        // Must exist before either task starts, because NotificationsGet.onPreExecute shows it and
        // both onPostExecute methods may dismiss it.
        progressDialog=  new ProgressDialog(getContext());

        HotelValueConstants.userAddressFromLogin.isEmpty();

        txtCreditAmount = rootView.findViewById(R.id.txtCreditAmount);

        // execute() runs onPreExecute on the calling thread before returning, so GetCredits, which
        // has none, starts first and NotificationsGet then shows the dialog before onCreateView
        // returns.
        new GetCredits().execute("");

        new NotificationsGet().execute("");


        return rootView;
    }

    private AlertDialog signOutConfirmationAlert() {
        return new AlertDialog.Builder(getContext())
                .setTitle("Confirm")
                .setMessage("Do you really want to Sign out?")
                .setPositiveButton("Sign Out", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The customer ID is cleared before the login screen opens; finish() only
                        // requests closing, so the same activity can still start LoginActivityNew
                        // afterwards.
                        HotelValueConstants.customerID="";
                        dialog.dismiss();
                        getActivity().finish();
                        getActivity().startActivity(new Intent(getContext(), LoginActivityNew.class));
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();

    }

    private class GetCredits extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The flag is set before the check, so the dialog closes here only if NotificationsGet
            // has already finished.
            isCreditCompleted=true;
            if (isNotificationCompleted && isCreditCompleted)
                progressDialog.dismiss();

            // The case-sensitive "Success" matches this task's own doInBackground; any other
            // result, such as a connection or SQL error message, shows the currency followed by 0.
            if (String.valueOf(s).equals("Success")){

                // Example: a currency of "$" and an Amount of "250" display "$250".
                txtCreditAmount.setText(HotelValueConstants.currency+creditAmount);

            }
            else{
                txtCreditAmount.setText(HotelValueConstants.currency+"0");
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String message="";

            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();

                if(con==null){
                    message="Check your connection";
                }
                else{
                    // The eight placeholders match the eight set calls below in order, so changing
                    // the procedure's parameter list means changing both.
                    String sp = "EXEC WalletGet ?,?,?,?,?,?,?,?";
                    PreparedStatement preparedStatement = con.prepareStatement(sp);
                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(20*60);
                    // Only this first argument varies; the other seven are fixed and differ from
                    // NotificationsGet's only in the fourth string.
                    preparedStatement.setInt(1,HotelValueConstants.hotelID);
                    preparedStatement.setInt(2,1);
                    preparedStatement.setInt(3,100);
                    preparedStatement.setString(4,"C.WalletId");
                    preparedStatement.setString(5,"DESC");
                    preparedStatement.setInt(6,0);
                    preparedStatement.setInt(7,0);
                    preparedStatement.setString(8,"MobileApp");

                    ResultSet rs = preparedStatement.executeQuery();

                    // Each row overwrites creditAmount, so the last row's Amount is the one
                    // displayed.
                    while (rs.next()){
                        creditAmount=rs.getString("Amount");
                    }
                    message="Success";

                }

            }
            catch (Exception ex){

                // An exception message replaces the result; it never equals "Success", so
                // onPostExecute shows zero.
                message=ex.getMessage();
            } finally {
                DBcon.close(con);
            }
            return message;
        }
    }

    private class NotificationsGet extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reset on the UI thread before the query starts; isCreditCompleted has no matching
            // reset anywhere in this class.
            isNotificationCompleted=false;
            // Checking isShowing avoids calling show again while the dialog is already up.
            if (!progressDialog.isShowing()){
                progressDialog.show();
                progressDialog.setMessage("Please wait a moment");
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            isNotificationCompleted=true;

            if (isNotificationCompleted && isCreditCompleted)
                progressDialog.dismiss();

            // Lowercase "success" is what this task's doInBackground returns, unlike GetCredits;
            // changing either string alone sends every result to the else branch.
            if (String.valueOf(s).equals("success")){


                // notificationId's size equals the number of rows read, because each row adds to
                // all four lists together; zero rows gives "You have 0 notifications".
                txtNotificationCount.setText("You have "+HotelValueConstants.notificationId.size()+" notifications");

            }
            else{

                // Shown for any failure, including a connection or SQL error, not only when there
                // are no notifications.
                txtNotificationCount.setText("No new notification");

            }
        }

        @Override
        protected String doInBackground(String... strings) {

            String message="";
            // Cleared here, on the tasks' own thread, which runs them one at a time: see HotelsListActivity.
            HotelValueConstants.notificationId.clear();
            // The four lists are cleared together so they stay the same length and index i in each
            // refers to the same notification.
            HotelValueConstants.notificationTitle.clear();
            HotelValueConstants.notificationDescription.clear();
            HotelValueConstants.notificationDate.clear();

            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();

                if (con==null){
                    message="Check your connection";
                }
                else{
                    String sp = "EXEC NotificationGet ?,?,?,?,?,?,?,?";
                    PreparedStatement preparedStatement = con.prepareStatement(sp);
                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(20*60);
                    preparedStatement.setInt(1,HotelValueConstants.hotelID);
                    preparedStatement.setInt(2,1);
                    preparedStatement.setInt(3,100);
                    preparedStatement.setString(4,"C.NotificationId");
                    preparedStatement.setString(5,"DESC");
                    preparedStatement.setInt(6,0);
                    preparedStatement.setInt(7,0);
                    preparedStatement.setString(8,"MobileApp");

                    ResultSet rs = preparedStatement.executeQuery();

                    // Rows are appended in the order the result set returns them.
                    while (rs.next()){

                        HotelValueConstants.notificationId.add(rs.getString("NotificationId"));
                        HotelValueConstants.notificationTitle.add(rs.getString("Title"));
                        HotelValueConstants.notificationDescription.add(rs.getString("Description"));
                        HotelValueConstants.notificationDate.add(rs.getString("NotificationDate"));

                    }
                    message="success";

                }
            }
            catch (Exception ex){
                message=ex.getMessage();
            } finally {
                // Runs on every path; on the null-connection path it receives null.
                DBcon.close(con);
            }


            return message;
        }
    }
}
