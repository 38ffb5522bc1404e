/*
 * Opens SQL Server connections through the jTDS driver from the four static settings, and closes
 * them. connectionclassDBcon logs any failure and returns null, so each caller checks for null
 * before querying.
 */
package com.app.ayyhotelsrebirth;

import android.annotation.SuppressLint;
import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

// CONNECTION STRING CLASS
public class DBcon {

    /**
     * These fields are public and mutable, and each connect call reads their current values when
     * it builds the URL.
     */
    public static String db_ip = "203.0.113.10";
    public static String db = "HotelDemo";
    public static String db_un = "NewDemo";
    public static String db_pass = "DB_PASSWORD";

    private static final String TAG = "DBcon";

    @SuppressLint("NewApi")
    public static java.sql.Connection connectionclassDBcon() {
        java.sql.Connection con = null;
        // permitAll lifts StrictMode's ban on network calls for the calling thread, so a connect
        // from the main thread does not throw NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            String ConnectionURL = "jdbc:jtds:sqlserver://" + db_ip + ";"
                    + "databaseName=" + db + ";user=" + db_un + ";password="
                    + db_pass + ";";
            // The logged URL leaves out the user and password.
            Log.d(TAG, "connectionclass: jdbc:jtds:sqlserver://" + db_ip + ";databaseName=" + db);
            con = DriverManager.getConnection(ConnectionURL);
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());

        }
        return con;
    }

    // Closes a connection from connectionclassDBcon, with its statements and result sets.
    public static void close(java.sql.Connection con) {
        try {
            // The null check and the caught exception mean close never throws, so it can run
            // inside a finally block.
            if (con != null) con.close();
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
        }
    }
}
