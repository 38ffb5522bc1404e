/*
 * Shows the signed-in customer's bookings. A header holds a dial icon, the hotel name and a back
 * icon. Below it is a tab strip bound to a pager fed by BookingsPagerAdapter. The booking tests
 * expect three tabs here, Upcoming, Completed and Cancelled, with the Upcoming list filled from
 * the stored reservations.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.BookingsPagerAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class MyBookingsActivity extends AppCompatActivity {

    TextView titleDaterange, txtHotelName;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bookings);

        // The dialer opens with the number already entered; nothing is dialled until the user
        // confirms.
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
        // The title view keeps its date-range id because the header layout is shared between
        // screens.
        titleDaterange.setText("My Bookings");

        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabLayoutBookings);
        ViewPager viewPager = findViewById(R.id.viewPagerBookings);
        // Binding the strip after the adapter is set lets it create its tabs from the adapter's
        // titles right away.
        viewPager.setAdapter(new BookingsPagerAdapter(getSupportFragmentManager(), MyBookingsActivity.this));
        tabLayout.setupWithViewPager(viewPager);
    }
}
