/*
 * Tests the booking path from the home screen through payment, then the Bookings screen.
 * orderSummary signs up a customer, picks dates, searches, opens a room, enters guest details and
 * pays. Paying starts the sign-in path, which ends on the order summary. AccountTest uses the same
 * helper for its no-server case. Assertions compare the amounts shown with the Reservations row
 * and the Upcoming list, and day formats dates the way the database row returns them.
 */
package com.app.ayyhotelsrebirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BookingTest extends AppTest {

    /**
     * Today plus the offset, as yyyy-MM-dd; Calendar carries across month and year ends, so day(2)
     * on a 31 December gives the next 2 January.
     */
    static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * Tapping the field shows its picker, then the picker is set to today plus the offset.
     * Calendar's zero-based month goes in unchanged because DatePicker also counts months from
     * zero.
     */
    private static void pick(HomeActivity home, int field, int picker, int fromToday) {
        click(home, field);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        ((DatePicker) home.findViewById(picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A new customer's path from the home screen: stay dates, Search, the Garden Room (1800), guest
     * details, pay, then sign-in; gives the order summary.
     */
    static OrderSummaryActivity orderSummary(String mobile, int inDay, int outDay) {
        AccountTest.signUp(mobile);
        HomeActivity home = start(HomeActivity.class);
        // Check-out first: the check-in pick then carries a later time of day, which must not cost a night.
        pick(home, R.id.txtDateCheckout, R.id.dateTimePickerCheckout, outDay);
        pick(home, R.id.txtDateCheckin, R.id.dateTimePickerCheckIn, inDay);
        click(home, R.id.btnSearchhotels);
        HotelsListActivity list = next(home, HotelsListActivity.class);
        // Row 1 is the list's second row, the room whose prices the amounts below assume; row lays
        // the list out first so the row view exists.
        row(list.findViewById(R.id.recyclerHotels), 1).performClick();
        HotelDetailActivity detail = next(list, HotelDetailActivity.class);
        type(detail, R.id.txtGuestNumber, mobile);
        type(detail, R.id.txtGuestName, "Ann Lee");
        type(detail, R.id.txtGuestEmail, mobile + AccountTest.MAIL);
        click(detail, R.id.btnpayNow);
        // Paying while signed out goes to the welcome screen, and signIn follows it back to the
        // order summary.
        return AccountTest.signIn(detail, mobile, OrderSummaryActivity.class);
    }

    /** The amounts to pay; payment stores the stay for the signed-in customer. */
    @Test
    public void bookAndPayStoresTheReservation() throws Exception {
        String mobile = newMobile();
        // Check-in 2 days from today and check-out 5 days from today, so the stored row must show
        // 3 nights (5 − 2).
        OrderSummaryActivity order = orderSummary(mobile, 2, 5);
        View summary = order.getWindow().getDecorView();
        assertEquals("\u20b91800.00", text(summary, R.id.txtRoomCharge));
        assertEquals("To pay \u20b91800.00", text(summary, R.id.txtToPay));
        click(order, R.id.btnpayNow);
        PaymentActivity payment = next(order, PaymentActivity.class);
        assertEquals("Payment processed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        // Check-in, check-out, nights and guest name are joined with spaces, so one query checks
        // all four against the values entered.
        assertEquals(day(2) + " " + day(5) + " 3 Ann Lee", dbValue("SELECT CONCAT(CheckIn, ' ', CheckOut, ' ', Nights, ' ', "
                + "GuestName) FROM Reservations WHERE CustomerId = ?", AccountTest.customerId(mobile)));
    }

    /** After a booking, Bookings (signed in) lists it under Upcoming. */
    @Test
    public void upcomingListsTheBooking() {
        String mobile = newMobile();
        OrderSummaryActivity order = orderSummary(mobile, 1, 3);
        click(order, R.id.btnpayNow);
        next(order, PaymentActivity.class);
        // A fresh home screen. The customer is still signed in, so Bookings opens directly with no
        // welcome screen in between.
        HomeActivity home = start(HomeActivity.class);
        AccountTest.menu(home, R.id.home_bottom_bookings);
        MyBookingsActivity bookings = next(home, MyBookingsActivity.class);
        TabLayout tabs = bookings.findViewById(R.id.tabLayoutBookings);
        assertEquals("Upcoming", tabs.getTabAt(0).getText());
        assertEquals("Completed", tabs.getTabAt(1).getText());
        assertEquals("Cancelled", tabs.getTabAt(2).getText());
        RecyclerView upcoming = bookings.findViewById(R.id.recyclerUpComing);
        // Exactly one row, because the customer was created for this test and booked once.
        assertEquals(1, upcoming.getAdapter().getItemCount());
        View booking = row(upcoming, 0);
        assertEquals("Garden Room", text(booking, R.id.txtRoomName));
        assertEquals("Ann Lee", text(booking, R.id.txtGuests));
        // The list shows the amount as plain digits, with neither the rupee sign nor the decimals
        // used on the summary.
        assertEquals("3600", text(booking, R.id.txtBookingAmount));
    }
}
