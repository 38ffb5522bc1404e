/*
 * Lists notifications that are already held in memory. No query runs here: the three
 * HotelValueConstants notification lists are handed to AllNotificationRecycler, which shows them
 * in a vertical list. The screen's other parts are the same header as the other menu screens: a
 * dial icon, the hotel name and a back icon that finishes the activity. If the lists are empty
 * when the screen opens, the list shows no rows.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.AllNotificationRecycler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NotificationListActivity extends AppCompatActivity {

    TextView titleDaterange, txtHotelName;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        // ACTION_DIAL needs no call permission; the number is only shown in the dialer.
        ImageView call = findViewById(R.id.callPnG);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + HotelValueConstants.phoneNumbertoDial));
                startActivity(call);
            }
        });

        titleDaterange = findViewById(R.id.titleDaterange);
        titleDaterange.setText("Notifications");

        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The lists are filled by the profile screen before it opens this one.
        RecyclerView recyclerNotifications = findViewById(R.id.recyclerNotifications);
        // Title, description and date go in as three separate lists, in that argument order, so
        // one notification's parts sit at the same index in each list.
        recyclerNotifications.setAdapter(new AllNotificationRecycler(NotificationListActivity.this,
                HotelValueConstants.notificationTitle, HotelValueConstants.notificationDescription,
                HotelValueConstants.notificationDate));
        // A RecyclerView lays out no rows until it has a layout manager; setting it after the
        // adapter is fine because the first layout pass happens later.
        recyclerNotifications.setLayoutManager(new LinearLayoutManager(NotificationListActivity.this));
    }
}
