/*
 * Robolectric tests of the room search path: the home screen's dates and Search button, the rooms
 * list, a room's detail with its bottom sheets and reviews, the guest details form, and the map
 * and dial intents. searchRooms and openFirstRoom are the shared entry points most tests start
 * from. Review counts, ratings and list sizes are read back from the database with dbValue, while
 * names, addresses and prices are fixed values. Tests that alter rows undo the change in a finally
 * block so later tests see the data unchanged.
 */
package com.app.ayyhotelsrebirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BrameTro.HotelValueConstants;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Calendar;

/** From Search on the home screen to the rooms, a room's detail and its reviews. */
public class RoomsTest extends AppTest {

    /** The first listed room, "Deluxe Sea View Room" of the seed data, has RoomId 11. */
    private static final int ROOM_ID = 11;

    /**
     * Looks the id up from the window's decor view, so any view in the activity's window is found,
     * including those inside the bottom sheets.
     */
    private static String shown(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static HotelsListActivity searchRooms() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.btnSearchhotels);
        return next(home, HotelsListActivity.class);
    }

    /**
     * Opens row 0 of the search results, which is expected to be the room with ROOM_ID.
     */
    private static HotelDetailActivity openFirstRoom() {
        HotelsListActivity list = searchRooms();
        row(list.findViewById(R.id.recyclerHotels), 0).performClick();
        return next(list, HotelDetailActivity.class);
    }

    /**
     * Returned as a string so it can be compared with on-screen text directly.
     */
    private static String reviewCount() throws Exception {
        return dbValue("SELECT COUNT(*) FROM Reviews WHERE RoomId = ?", ROOM_ID);
    }

    /**
     * Gives the BottomSheetBehavior state of the sheet view with that id, for comparison with
     * STATE_EXPANDED.
     */
    private static int state(Activity screen, int sheet) {
        return BottomSheetBehavior.from(screen.findViewById(sheet)).getState();
    }

    @Test
    public void searchTakesTheNightsBetweenThePickedDates() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        // Check-in three days ahead and check-out five days ahead, so two nights are expected.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 3);
        Calendar out = Calendar.getInstance();
        out.add(Calendar.DATE, 5);
        // Checkout first, check-in a moment later in the day: still two nights.
        click(home, R.id.txtDateCheckout);
        home.dateTimePickerCheckOut.updateDate(out.get(Calendar.YEAR), out.get(Calendar.MONTH), out.get(Calendar.DATE));
        // Without this pause both picks could fall in the same millisecond, and the case of a
        // later check-in time would go untested. The gap between the two picked moments is then a
        // few milliseconds short of two days.
        Thread.sleep(5);
        click(home, R.id.txtDateCheckin);
        home.dateTimePickerCheckIn.updateDate(in.get(Calendar.YEAR), in.get(Calendar.MONTH), in.get(Calendar.DATE));
        SimpleDateFormat picked = new SimpleDateFormat("EE, dd MMM");
        assertEquals(picked.format(in.getTime()), shown(home, R.id.txtDateCheckin));
        assertEquals(picked.format(out.getTime()), shown(home, R.id.txtDateCheckout));

        click(home, R.id.btnSearchhotels);
        // Truncating the millisecond gap to whole days would give 1 here, so expecting 2 checks
        // that nights are counted by calendar day.
        assertEquals(2, HotelValueConstants.totalDays);
        HotelsListActivity list = next(home, HotelsListActivity.class);
        SimpleDateFormat day = new SimpleDateFormat("dd MMM");
        // The list title shows both dates as "dd MMM" joined by " - ".
        assertEquals(day.format(in.getTime()) + " - " + day.format(out.getTime()), shown(list, R.id.titleDaterange));

        // Check-out on the check-in day: no search.
        click(home, R.id.txtDateCheckout);
        // Setting both dates to the same day must give the toast and start no screen, which
        // getNextStartedActivity returning null proves.
        home.dateTimePickerCheckOut.updateDate(in.get(Calendar.YEAR), in.get(Calendar.MONTH), in.get(Calendar.DATE));
        click(home, R.id.btnSearchhotels);
        assertEquals("Check-out must be after check-in", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void searchListsTheRooms() throws Exception {
        // Counting connections before and after the list loads checks that the load closes every
        // database connection it opened.
        int connections = openConnections();
        HotelsListActivity list = searchRooms();
        assertConnectionsClosed(connections);
        RecyclerView rooms = list.findViewById(R.id.recyclerHotels);
        // The expected row count is the number of HotelId 1 rooms in the database.
        assertEquals(dbValue("SELECT COUNT(*) FROM Rooms WHERE HotelId = ?", 1),
                String.valueOf(rooms.getAdapter().getItemCount()));
        View room = row(rooms, 0);
        assertEquals("Deluxe Sea View Room", text(room, R.id.txtHotelName));
        assertEquals("Beach Road, Kovalam", text(room, R.id.txtLocation));
        assertEquals("\u20b92500", text(room, R.id.txtPrice));
        assertEquals("Queen bed", text(room, R.id.txtBedType));
        assertEquals("Free cancellation until 24 hours before check-in", text(room, R.id.txtcancellation));
        // The rating is the average of Stars rounded to one decimal with "/5" appended. The review
        // count is the number of reviews for ROOM_ID.
        assertEquals(dbValue("SELECT ROUND(AVG(Stars), 1) FROM Reviews WHERE RoomId = ?", ROOM_ID) + "/5",
                text(room, R.id.txtrating));
        assertEquals(reviewCount() + " reviews", text(room, R.id.totalReview));
        ImageView image = room.findViewById(R.id.imgRoom);
        // The image is checked through the resource id its drawable was created from, which must
        // be the noimage drawable.
        assertEquals(R.drawable.noimage, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void roomDetailShowsAmenitiesReviewsAndSheets() throws Exception {
        HotelDetailActivity detail = openFirstRoom();
        assertEquals("Deluxe Sea View Room", shown(detail, R.id.txtGuestHouseName));
        RecyclerView amenities = detail.findViewById(R.id.recyclerAmenitiesRoomDetail);
        // Five amenities are expected for this room, with TV first.
        assertEquals(5, amenities.getAdapter().getItemCount());
        assertEquals("TV", text(row(amenities, 0), R.id.txtFacilityName));
        RecyclerView reviews = detail.findViewById(R.id.recyclerReviews);
        assertEquals(reviewCount(), String.valueOf(reviews.getAdapter().getItemCount()));
        assertEquals(reviewCount() + " Reviews", shown(detail, R.id.txtTotalReviews));
        // With Recommend stored as 1 or 0, two of three reviews recommending gives FLOOR(66.6), so
        // the screen must show 66, not 67.
        assertEquals(dbValue("SELECT FLOOR(100 * SUM(Recommend) / COUNT(*)) FROM Reviews WHERE RoomId = ?", ROOM_ID)
                + "% guests recommend", shown(detail, R.id.txtRecommendpercent));
        assertEquals(dbValue("SELECT ROUND(AVG(Stars), 1) FROM Reviews WHERE RoomId = ?", ROOM_ID),
                shown(detail, R.id.txtAvgreview));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnpayNow).getVisibility());

        // Each click must fully expand its own sheet. The room size can be read once the detail
        // sheet is open.
        click(detail, R.id.relHotelDetail);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(detail, R.id.bottom_sheet_hotel_detail));
        assertEquals("280 sq ft", shown(detail, R.id.txtRoomsize));
        click(detail, R.id.relHotelPolicy);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(detail, R.id.bottom_sheet));
    }

    @Test
    public void readAllReviewsListsEveryReviewOfTheRoom() throws Exception {
        HotelDetailActivity detail = openFirstRoom();
        click(detail, R.id.txtReadALlreview);
        AllReviewsActivity all = next(detail, AllReviewsActivity.class);
        assertEquals("Deluxe Sea View Room", shown(all, R.id.txtroomName));
        RecyclerView reviews = all.findViewById(R.id.recyclerAllReviews);
        int count = reviews.getAdapter().getItemCount();
        assertEquals(reviewCount(), String.valueOf(count));
        // Newest first: row 0 must match the highest ReviewId and the last row the lowest.
        String sql = "SELECT Customername FROM Reviews WHERE RoomId = ? ORDER BY ReviewId ";
        assertEquals(dbValue(sql + "DESC", ROOM_ID), text(row(reviews, 0), R.id.txtReviewerNamer));
        assertEquals(dbValue(sql + "ASC", ROOM_ID), text(row(reviews, count - 1), R.id.txtReviewerNamer));
    }

    @Test
    public void guestDetailsGoOnToSignInOrOrderSummary() {
        HotelDetailActivity detail = openFirstRoom();
        type(detail, R.id.txtGuestNumber, "9876543210");
        type(detail, R.id.txtGuestName, "Asha Pillai");
        type(detail, R.id.txtGuestEmail, "asha@example.com");
        // With no customer id set, Pay now keeps the guest name in HotelValueConstants and opens
        // WelcomeActivity.
        click(detail, R.id.btnpayNow);
        next(detail, WelcomeActivity.class);
        assertEquals("Asha Pillai", HotelValueConstants.guestName);

        // With a customer id set directly, the same button must now open the order summary
        // instead.
        HotelValueConstants.customerID = "1";
        click(detail, R.id.btnpayNow);
        OrderSummaryActivity order = next(detail, OrderSummaryActivity.class);
        // A number looked up but no password given: paying asks to sign in first.
        click(order, R.id.btnpayNow);
        next(order, WelcomeActivity.class);
        assertEquals(3, HotelValueConstants.toGoID);
    }

    /** A room's detail on the Garden Room, here with no reviews and an amenity that has no icon. */
    @Test
    public void roomWithoutReviewsOrIconShowsNoStaleValues() throws Exception {
        // Moving room 12's reviews to negative RoomIds leaves it with none, and the inserted Wi-Fi
        // row adds an amenity without an icon. The finally block undoes both even when an
        // assertion fails.
        dbValue("UPDATE Reviews SET RoomId = -RoomId WHERE RoomId = 12");
        dbValue("INSERT INTO Amenities VALUES (2, 'Wi-Fi')");
        try {
            HotelsListActivity list = searchRooms();
            // Row 1 is expected to be room 12, the Garden Room.
            row(list.findViewById(R.id.recyclerHotels), 1).performClick();
            HotelDetailActivity detail = next(list, HotelDetailActivity.class);
            assertEquals("0 Reviews", shown(detail, R.id.txtTotalReviews));
            // With no reviews the average must read 0.0, not a value left from another room.
            assertEquals("0.0", shown(detail, R.id.txtAvgreview));
            assertEquals("Double bed", shown(detail, R.id.txtBedTypeDetail));
            assertEquals("Breakfast not included", shown(detail, R.id.txtBreakfastDetail));

            // One row shown again for another amenity, as the list does when it scrolls.
            RecyclerView facilities = detail.findViewById(R.id.recyclerFacilities);
            // One holder is bound first to position 0, which has an icon, then to the last
            // position, the added Wi-Fi. Its icon must be cleared, not kept from the earlier bind,
            // just as when a scrolled list reuses a row.
            RecyclerView.ViewHolder holder = facilities.getAdapter().createViewHolder(facilities, 0);
            facilities.getAdapter().bindViewHolder(holder, 0);
            ImageView icon = holder.itemView.findViewById(R.id.imgFeatures);
            assertNotNull(icon.getDrawable());
            facilities.getAdapter().bindViewHolder(holder, facilities.getAdapter().getItemCount() - 1);
            assertEquals("Wi-Fi", text(holder.itemView, R.id.txtFacilityName));
            assertNull(icon.getDrawable());
        } finally {
            dbValue("UPDATE Reviews SET RoomId = -RoomId WHERE RoomId = -12");
            dbValue("DELETE FROM Amenities WHERE AmenityName = 'Wi-Fi'");
        }
    }

    /** A list screen recreated while its first load still waits: each room is listed once. */
    @Test
    public void recreatedListListsEachRoomOnce() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued in loads instead of running, so the first list's load is still
        // pending when the second screen is built.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        searchRooms();
        HotelsListActivity again = Robolectric.buildActivity(HotelsListActivity.class).setup().get();
        // Both screens' queued loads run only now. The recreated screen must end with each room
        // once, not with rows added again by the first screen's load.
        loads.forEach(Runnable::run);
        idle();
        assertEquals(dbValue("SELECT COUNT(*) FROM Rooms WHERE HotelId = ?", 1),
                String.valueOf(((RecyclerView) again.findViewById(R.id.recyclerHotels)).getAdapter().getItemCount()));
    }

    /** The guest details' checks: the first empty field of number, name and email gets an error. */
    @Test
    public void emptyGuestDetailsGetAnError() {
        HotelDetailActivity detail = openFirstRoom();
        click(detail, R.id.btnpayNow);
        // Errors appear in the order number, name, email, and each click flags only the first
        // empty field.
        assertNotNull(detail.txtGuestNumber.getError());
        type(detail, R.id.txtGuestNumber, "9876543210");
        click(detail, R.id.btnpayNow);
        assertNotNull(detail.txtGuestName.getError());
        type(detail, R.id.txtGuestName, "Asha Pillai");
        click(detail, R.id.btnpayNow);
        assertNotNull(detail.txtGuestEmail.getError());
        // No screen may be started while any field is empty.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** No server: the room detail says so, and the list shows no rooms. */
    @Test
    public void withoutServerDetailSaysCheckInternetAndListIsEmpty() {
        HotelsListActivity list = searchRooms();
        // The address changes after the list has loaded, so only the detail screen's load fails.
        DBcon.db_ip = "127.0.0.1:1";
        row(list.findViewById(R.id.recyclerHotels), 0).performClick();
        next(list, HotelDetailActivity.class);
        assertEquals("Check Your Internet Access!", ShadowToast.getTextOfLatestToast());

        RecyclerView rooms = searchRooms().findViewById(R.id.recyclerHotels);
        // An absent adapter and an empty one both count as an empty list.
        assertTrue(rooms.getAdapter() == null || rooms.getAdapter().getItemCount() == 0);
    }

    @Test
    public void viewOnMapHandsTheAddressToTheMapApp() {
        HotelDetailActivity detail = openFirstRoom();
        click(detail, R.id.txtViewonMap);
        // The geo intent is the one that ViewonMapActivity starts, read from its shadow.
        Intent geo = shadowOf(next(detail, ViewonMapActivity.class)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo", geo.getData().getScheme());
        // The URI uses coordinates 0,0 with the room's address as the q query, which is how the
        // geo scheme searches by address.
        assertEquals("0,0?q=Beach Road, Kovalam", geo.getData().getSchemeSpecificPart());
    }

    @Test
    public void phoneIconDialsTheHotel() {
        HotelsListActivity list = searchRooms();
        click(list, R.id.callPnG);
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI must be "tel:" followed by the number held in
        // HotelValueConstants.phoneNumbertoDial.
        assertEquals("tel:" + HotelValueConstants.phoneNumbertoDial, String.valueOf(dial.getData()));
    }
}
