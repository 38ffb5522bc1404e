/*
 * Shows the About Us screen. A header's call icon opens the dialer on the hotel's number, and its
 * back icon closes the screen. Below the header, a tab strip is bound to a pager whose pages come
 * from PolicyPagerAdapter. The hotel name is read from HotelValueConstants when the screen is
 * created, and the phone number is read each time the icon is tapped.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.PolicyPagerAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class AboutUsActivity extends AppCompatActivity {

    TextView titleDaterange, txtHotelName;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // ACTION_DIAL only fills in the dialer; the user still places the call, so the app needs
        // no call permission here.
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
        // The shared header's date-range view is reused as the screen title.
        titleDaterange.setText("About Us");

        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabLayoutAboutUs);
        ViewPager viewPager = findViewById(R.id.viewPagerAboutUs);
        // The adapter is set before the strip is bound, so setupWithViewPager can build one tab
        // per page from the adapter's page titles.
        viewPager.setAdapter(new PolicyPagerAdapter(getSupportFragmentManager(), AboutUsActivity.this));
        tabLayout.setupWithViewPager(viewPager);
    }
}
