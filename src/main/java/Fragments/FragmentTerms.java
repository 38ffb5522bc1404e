/*
 * Loads terms-and-conditions HTML from the database on a background task and shows it in a
 * TextView. onCreateView inflates the layout, finds the text view, then starts
 * GetTermsAndConditions. That task shows a progress dialog, runs a stored procedure over JDBC, and
 * stores the Content column in termsContent. On the UI thread it then renders that HTML or toasts
 * the returned message. The two steps share termsContent and pass only a result string between
 * them.
 */
package Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.ayyhotelsrebirth.DBcon;
import com.app.ayyhotelsrebirth.R;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class FragmentTerms extends Fragment {

    View rootView;
    TextView txtTerms;
    String termsContent = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_terms_and_conditions, container,false);
        txtTerms = rootView.findViewById(R.id.txtTermsAndConditions);
        // The view is found before execute() because onPostExecute sets its text.
        new GetTermsAndConditions().execute("");
        return rootView;
    }

    private class GetTermsAndConditions extends AsyncTask<String,String,String>
    {

        /**
         * Created with the task in onCreateView, so it uses the fragment's context at that moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait a moment");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // String.valueOf turns a null result, from an exception without a message, into
            // "null", which falls to the toast branch.
            if (String.valueOf(s).equalsIgnoreCase("Success")){
                txtTerms.setText(Html.fromHtml(termsContent));
            }
            else {
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String message = "";

            Connection con = null;
            try{
                con = DBcon.connectionclassDBcon();
                if(con==null)
                    message="Connection Error";
                else{
                    String sp = "EXEC ContentmanagementSearch ?,?";
                    PreparedStatement preparedStatement = con.prepareStatement(sp);
                    preparedStatement.setEscapeProcessing(true);
                    // setQueryTimeout takes seconds: 20*60 is 1200 seconds.
                    preparedStatement.setQueryTimeout(20*60);

                    preparedStatement.setInt(1,0);
                    // FragmentPolicy calls the same procedure with 0 and 2; only this second
                    // argument differs between the two screens.
                    preparedStatement.setInt(2,1);

                    ResultSet rs = preparedStatement.executeQuery();
                    // Every row overwrites termsContent, so the last row's Content is displayed;
                    // zero rows leave "" while the message is still Success.
                    while (rs.next()){
                        termsContent=rs.getString("Content");
                    }
                    message="Success";
                }
            }
            catch (Exception ex){
                message=ex.getMessage();
            } finally {
                // Always runs, so on the null-connection path DBcon.close is handed null.
                DBcon.close(con);
            }
            return message;
        }
    }
}
