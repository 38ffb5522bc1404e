/*
 * Robolectric tests of three smaller features: the offers list reached from the bottom menu, the
 * path from room categories through one category's rooms to a room's detail, and the local
 * notification helper. Each test drives real activities with helpers inherited from AppTest
 * (start, next, idle, row, text). The on-screen text is checked against fixed expected values
 * rather than database queries, so these tests break if the offers or rooms they name change.
 */
package com.app.ayyhotelsrebirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import Utils.MyNotifications;
import Utils.NotificationConstants;

public class ExtrasTest extends AppTest {

    /** The bottom menu's Offers lists the hotel's offers, newest first. */
    @Test
    public void offersListed() {
        HomeActivity home = start(HomeActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_menu)).setSelectedItemId(R.id.home_bottom_offers);
        // idle() runs before next(...) so that the navigation caused by the menu selection has
        // happened before the started screen is looked up.
        idle();
        OffersActivity offers = next(home, OffersActivity.class);
        RecyclerView list = offers.findViewById(R.id.recyclerOffers);
        // Two offers are expected. With newest first, row 0 must be the most recent of the two.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("WELCOME10", text(first, R.id.txtoffCode));
        assertEquals("2026-11-01", text(first, R.id.txtOfferDate));
        assertEquals("First booking", text(first, R.id.txt_coupontitle));
        assertEquals("10% off your first booking through the app.", text(first, R.id.txtoffDescription));
    }

    /** Room categories, a category's rooms with price, and a room's detail after a search. */
    @Test
    public void roomCategoryToDetail() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        // Order matters here: the room detail checked at the end is reached only after this search
        // from the home screen.
        click(home, R.id.btnSearchhotels);
        next(home, HotelsListActivity.class);

        // The open connection count is taken before the categories screen loads and checked again
        // once the category's rooms are shown. Any connection left open by either screen's loading
        // therefore fails the test.
        int connections = openConnections();
        RoomListsActivity categories = start(RoomListsActivity.class);
        RecyclerView names = categories.findViewById(R.id.recyclerRoomsList);
        assertEquals(2, names.getAdapter().getItemCount());
        assertEquals("Suite", text(row(names, 1), R.id.txtRoomNae));
        // The click goes to the row's inner layout, not the row view itself, to open the first
        // category's rooms.
        row(names, 0).findViewById(R.id.linearRoomslist).performClick();
        RoomCategoryDetailActivity deluxe = next(categories, RoomCategoryDetailActivity.class);

        assertConnectionsClosed(connections);
        RecyclerView rooms = deluxe.findViewById(R.id.recyclerRoomCategoryDetail);
        assertEquals(2, rooms.getAdapter().getItemCount());
        View garden = row(rooms, 1);
        assertEquals("DLX-102", text(garden, R.id.roomName));
        // The price carries the rupee sign and no decimals, and the same text must appear again on
        // the detail screen.
        assertEquals("\u20b91800", text(garden, R.id.txtPriceperNight));
        garden.findViewById(R.id.linearRoomCategoryDetails).performClick();
        HotelDetailActivity detail = next(deluxe, HotelDetailActivity.class);
        assertEquals("\u20b91800", text(detail.getWindow().getDecorView(), R.id.txtPrice));
        assertEquals("Double bed", text(detail.getWindow().getDecorView(), R.id.txtBedType));
        assertEquals("Garden Room", text(detail.getWindow().getDecorView(), R.id.txtGuestHouseName));
    }

    /** The notification is posted on the app's channel and opens the home screen. */
    @Test
    public void notificationOpensHome() {
        Context app = RuntimeEnvironment.getApplication();
        // The application context is passed, not an activity. The test expects this one call both
        // to create the channel and to post the notification.
        MyNotifications.notificationTest(app, "Winter offer", "15% off");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(NotificationConstants.CHANNEL_ID));
        // get(0) takes the first posted notification, which holds only while nothing else posts
        // one earlier in the same test.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(NotificationConstants.CHANNEL_ID, posted.getChannelId());
        assertEquals("Winter offer", shadowOf(posted).getContentTitle());
        // The content intent's saved intent must name HomeActivity, which is what makes a tap on
        // the notification open the home screen.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
