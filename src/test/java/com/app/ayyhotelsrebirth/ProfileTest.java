/*
 * Robolectric tests of the signed-in profile area: profile details and sign-out, the notifications
 * list, About us, feedback, reviews, and behaviour on empty input or an unreachable server. signIn
 * and openProfile are the shared setup. signIn signs up and logs in a fresh customer through the
 * real login screens, which fills the customer fields of HotelValueConstants. openProfile then
 * reaches the profile from the home screen's bottom menu. Many expected values are read back from
 * the database with the query the screen should match, so changes to stored notifications or
 * contents don't break the tests.
 */
package com.app.ayyhotelsrebirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BrameTro.HotelValueConstants;

import Fragments.FragmentLogin;
import Fragments.FragmentPolicy;
import Fragments.FragmentTerms;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

    /** Signs up a new customer by mobile as the app does, signs them in and gives their id. */
    static String signIn() {
        LoginActivityNew login = AccountTest.signUp(newMobile());
        click(login, R.id.btn_next);
        PasswordActivity password = next(login, PasswordActivity.class);
        type(password, R.id.txtPassword, AccountTest.PASSWORD);
        click(password, R.id.btnLogin);
        // The password screen finishing is the sign-in success check. If sign-in fails, the test
        // stops here before the id is read.
        assertTrue(password.isFinishing());
        // Callers compare this id with CustomerId columns in the database, as feedbackStored and
        // reviewPosted do.
        return HotelValueConstants.userIdFromLogin;
    }

    /**
     * Opens the profile the way a user does, from the home screen's bottom menu, and returns the
     * screen that this selection started.
     */
    static MyprofileActivity openProfile() {
        HomeActivity home = start(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_menu)).setSelectedItemId(R.id.home_bottom_profile);
        idle();
        return next(home, MyprofileActivity.class);
    }

    /** The profile shows name, credit and notification count; sign out asks, then goes to sign in. */
    @Test
    public void profileShowsCustomerAndSignsOut() throws Exception {
        signIn();
        MyprofileActivity profile = openProfile();
        View root = profile.getWindow().getDecorView();
        assertEquals("Ann Lee", text(root, R.id.txtUserName));
        assertEquals("\u20b9500", text(root, R.id.txtCreditAmount));
        // The expected count is read for HotelId 1 and placed in the same sentence the screen
        // builds.
        assertEquals("You have " + dbValue("SELECT COUNT(*) FROM Notifications WHERE HotelId = ?", 1)
                + " notifications", text(root, R.id.txtNotificationCount));

        // The id is kept to show that cancelling sign-out leaves it unchanged.
        String customer = HotelValueConstants.customerID;
        root.findViewById(R.id.txt_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is tried first. After the looper runs, the customer id must still be
        // the same.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(customer, HotelValueConstants.customerID);
        root.findViewById(R.id.txt_logout).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you really want to Sign out?",
                String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming clears the id to an empty string, not null, and must start the sign-in
        // screen.
        assertEquals("", HotelValueConstants.customerID);
        next(profile, LoginActivityNew.class);

        // A fresh profile screen with no customer shows the login fragment in frameProfile instead
        // of the profile.
        Fragment shown = start(MyprofileActivity.class).getSupportFragmentManager().findFragmentById(R.id.frameProfile);
        assertTrue(shown instanceof FragmentLogin);
    }

    /** The profile's notifications row lists the notifications it loaded, newest first. */
    @Test
    public void notificationsListed() throws Exception {
        signIn();
        MyprofileActivity profile = openProfile();
        profile.findViewById(R.id.layoutNotifications).performClick();
        NotificationListActivity list = next(profile, NotificationListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recyclerNotifications);
        // The count and the first row's title and text all come from HotelId 1 queries. Ordering
        // by descending NotificationId is what "newest first" means here.
        assertEquals(dbValue("SELECT COUNT(*) FROM Notifications WHERE HotelId = ?", 1),
                String.valueOf(recycler.getAdapter().getItemCount()));
        View first = row(recycler, 0);
        assertEquals(dbValue("SELECT Title FROM Notifications WHERE HotelId = ? ORDER BY NotificationId DESC", 1),
                text(first, R.id.txtNotificationTitle));
        assertEquals(dbValue("SELECT Description FROM Notifications WHERE HotelId = ? ORDER BY NotificationId DESC", 1),
                text(first, R.id.txtNotifactionContent));
    }

    /** About us shows the terms and the privacy policy in two tabs. */
    @Test
    public void aboutUsShowsTermsAndPrivacy() throws Exception {
        signIn();
        MyprofileActivity profile = openProfile();
        profile.findViewById(R.id.layoutAboutUs).performClick();
        AboutUsActivity about = next(profile, AboutUsActivity.class);
        TabLayout tabs = about.findViewById(R.id.tabLayoutAboutUs);
        assertEquals("Terms and Conditions", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Privacy Policy", String.valueOf(tabs.getTabAt(1).getText()));
        ((ViewPager) about.findViewById(R.id.viewPagerAboutUs)).setCurrentItem(1);
        idle();
        for (Fragment page : about.getSupportFragmentManager().getFragments()) {
            // Content TypeId 1 is the terms and 2 is the privacy policy. Any other fragment in the
            // manager is skipped.
            int type = page instanceof FragmentTerms ? 1 : page instanceof FragmentPolicy ? 2 : 0;
            if (type == 0) continue;
            String content = dbValue("SELECT Content FROM Contents WHERE TypeId = ?", type);
            // The stored content is HTML, so the expected text is its plain rendering through
            // Html.fromHtml.
            assertEquals(Html.fromHtml(content).toString(), text(page.getView(), R.id.txtTermsAndConditions));
        }
        // Exactly two fragments means neither page was added twice.
        assertEquals(2, about.getSupportFragmentManager().getFragments().size());

        // No text stored: both tabs open empty.
        dbValue("UPDATE Contents SET TypeId = -TypeId");
        // Negating every TypeId hides all content rows from the TypeId 1 and 2 lookups without
        // deleting them. Negating again in finally restores them even when an assertion fails.
        try {
            about = start(AboutUsActivity.class);
            ((ViewPager) about.findViewById(R.id.viewPagerAboutUs)).setCurrentItem(1);
            idle();
            for (Fragment page : about.getSupportFragmentManager().getFragments()) {
                assertEquals("", text(page.getView(), R.id.txtTermsAndConditions));
            }
        } finally {
            dbValue("UPDATE Contents SET TypeId = -TypeId");
        }
    }

    /** Feedback sent from the profile is stored for the signed-in customer. */
    @Test
    public void feedbackStored() throws Exception {
        String customer = signIn();
        MyprofileActivity profile = openProfile();
        profile.findViewById(R.id.linearSendFeedback).performClick();
        AppFeedbackActivity feedback = next(profile, AppFeedbackActivity.class);
        // Adding a fresh mobile number makes the comment unique, so the lookup by Comments finds
        // only this test's row.
        String comment = "Loved the pool " + newMobile();
        type(feedback, R.id.txtComments, comment);
        click(feedback, R.id.btnSubmitFeedback);
        assertTrue(feedback.isFinishing());
        assertEquals(customer, dbValue("SELECT CustomerId FROM Feedback WHERE Comments = ?", comment));
    }

    /** A review with stars, text and recommendation is stored for the signed-in customer. */
    @Test
    public void reviewPosted() throws Exception {
        String customer = signIn();
        WriteReviewActivity review = start(WriteReviewActivity.class,
                new Intent().putExtra("roomName", "Garden Room"));
        assertEquals("Garden Room", text(review.getWindow().getDecorView(), R.id.txtroomName));
        ((RatingBar) review.findViewById(R.id.ratingWriteaReview)).setRating(4);
        String comment = "Quiet garden " + newMobile();
        type(review, R.id.txtReviewContent, comment);
        // radNo is the "no" recommendation, expected in the Recommend column as 0.
        click(review, R.id.radNo);
        click(review, R.id.btnPostReview);
        assertTrue(ShadowToast.showedToast("Posted successfully"));
        assertTrue(review.isFinishing());
        // CONCAT_WS joins the stored columns with spaces. With four stars saved under the title
        // "Very Good" and No stored as 0, the expected value is the customer id followed by "4
        // Very Good 0".
        assertEquals(customer + " 4 Very Good 0", dbValue("SELECT CONCAT_WS(' ', CustomerId, Stars, Title, Recommend)"
                + " FROM Reviews WHERE Comments = ?", comment));
    }

    /** Empty feedback gets an error; with no server the screens show their messages and don't crash. */
    @Test
    public void emptyFeedbackAndNoServer() {
        AppFeedbackActivity feedback = start(AppFeedbackActivity.class);
        // Submitting with nothing typed must put an error on the field rather than send.
        click(feedback, R.id.btnSubmitFeedback);
        assertEquals("This field should not be empty",
                String.valueOf(((EditText) feedback.findViewById(R.id.txtComments)).getError()));

        signIn();
        // Nothing listens on port 1 of loopback, so every later database call from the app fails
        // to connect. DBcon.db_ip is a static field, so the change holds for the rest of this
        // test.
        DBcon.db_ip = "127.0.0.1:1";
        View root = openProfile().getWindow().getDecorView();
        // With the loads failing, credit shows a zero amount and the count shows its empty
        // message, not stale values.
        assertEquals("\u20b90", text(root, R.id.txtCreditAmount));
        assertEquals("No new notification", text(root, R.id.txtNotificationCount));

        start(OffersActivity.class);
        assertEquals("Check your connection", ShadowToast.getTextOfLatestToast());

        // The feedback screen started before the address change is reused. Its submit now fails
        // and must show the internet message.
        type(feedback, R.id.txtComments, "Nice stay");
        click(feedback, R.id.btnSubmitFeedback);
        assertEquals("Check Your Internet Access!", ShadowToast.getTextOfLatestToast());
    }
}
