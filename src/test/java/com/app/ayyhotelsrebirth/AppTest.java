package com.app.ayyhotelsrebirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BrameTro.HotelValueConstants;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Drives the app's screens as a user does, against the SQL Server stand-in of stubs/ (started by
 * stubs/start.sh). The database address comes from the db.ip property, this machine by default.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpApp() {
        // Set again for every test, because a test may point it at a dead address.
        DBcon.db_ip = System.getProperty("db.ip", "127.0.0.1");
        // Room images are not fetched from the app's web host: nothing listens at this address.
        HotelValueConstants.imageHost = "http://127.0.0.1:1/";
        // Background tasks run where they are started; their results arrive when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Session state is static and outlives a test within the same process. Resetting it makes
        // each test start signed out.
        HotelValueConstants.customerID = "";
        HotelValueConstants.userIdFromLogin = "";
        HotelValueConstants.userNameFromLogin = "";
        HotelValueConstants.toGoID = 0;
        HotelValueConstants.toGoposition = -1;
    }

    static void idle() {
        // Runs the work posted to the main thread, including each task's onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The screen that the given one started last, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        // A RecyclerView creates row views only during layout. Rows that fall below the 4000-pixel
        // height are not created, so findViewByPosition returns null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The first column of the first row of a query (null for a change) on the hotel's database, through the app's own connection. */
    static String dbValue(String sql, Object... args) throws Exception {
        Connection con = DBcon.connectionclassDBcon();
        PreparedStatement statement = con.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
        // execute returns false for a change, so rs and the returned value are null.
        ResultSet rs = statement.execute() ? statement.getResultSet() : null;
        String value = rs != null && rs.next() ? rs.getString(1) : null;
        con.close();
        return value;
    }

    /** The connections that the app's database user has open on the server, this one included. */
    static int openConnections() throws Exception {
        // Counts by the app's database user, which includes this counting connection.
        return Integer.parseInt(dbValue("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'NewDemo'"));
    }

    /** Fails while the screens keep more connections open than before (the server drops a closed one a moment later). */
    static void assertConnectionsClosed(int before) throws Exception {
        // At most 40 polls, 50 ms apart, so about 2 seconds.
        for (int i = 0; i < 40 && openConnections() > before; i++) {
            Thread.sleep(50);
        }
        assertTrue("connections left open", openConnections() <= before);
    }

    /** A mobile number that no customer has yet. */
    static String newMobile() {
        // Example: a nanoTime of 123456789012 leaves 456789135 after the modulo, giving
        // 9456789135.
        return String.valueOf(9000000000L + System.nanoTime() % 999999999L);
    }
}
