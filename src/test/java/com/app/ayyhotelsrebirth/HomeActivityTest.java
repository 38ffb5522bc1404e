/*
 * One Robolectric test of the launcher screen. It first resolves the manifest's launcher intent,
 * then uses a single HomeActivity instance to check, in order: the default check-in and check-out
 * dates, the guest choices, navigation from the bottom menu, and the exit dialog shown on back.
 */
package com.app.ayyhotelsrebirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HomeActivityTest extends AppTest {

    /** The manifest's launcher opens with today and tomorrow, guests 1-4 and the bottom menu; back asks to exit. */
    @Test
    public void launcherShowsTodayAndTomorrow() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.app.ayyhotelsrebirth");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        assertEquals(HomeActivity.class.getName(), launcher.activityInfo.name);

        HomeActivity home = start(HomeActivity.class);
        // The expected text is built at test time with the same pattern and the default locale, so
        // the check follows the machine's clock and language.
        SimpleDateFormat shown = new SimpleDateFormat("EE, dd MMM");
        Calendar day = Calendar.getInstance();
        assertEquals(shown.format(day.getTime()), text(home.getWindow().getDecorView(), R.id.txtDateCheckin));
        day.add(Calendar.DATE, 1);
        assertEquals(shown.format(day.getTime()), text(home.getWindow().getDecorView(), R.id.txtDateCheckout));
        assertEquals(4, home.spinnerGuests.getCount());

        BottomNavigationView menu = home.findViewById(R.id.bottom_menu);
        menu.setSelectedItemId(R.id.home_bottom_offers);
        idle();
        assertTrue(next(home, OffersActivity.class) != null);

        // onKeyDown is called directly with a back key-down event, so the exit dialog must come
        // from the activity's own key handling.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Only the positive button is pressed. idle() lets the work queued by the click run before
        // isFinishing is checked.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
