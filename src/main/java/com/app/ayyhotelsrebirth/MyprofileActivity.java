/*
 * Shows the profile area. It uses the same header as the other menu screens, plus a frame that
 * holds either a sign-in fragment or the profile-settings fragment. The choice depends only on
 * HotelValueConstants.customerID, and it is made when the screen is first created. The account
 * tests rely on this: with customerID reset to empty, they find a sign-up link on this screen and
 * a profile picture once signed in.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import Fragments.FragmentLogin;
import Fragments.FragmentProfileSettings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MyprofileActivity extends AppCompatActivity {

    TextView titleDaterange, txtHotelName;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);

        // Tapping the icon only pre-fills the dialer with the hotel's number.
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
        titleDaterange.setText("My Profile");

        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty customerID means no one is signed in.
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the fragment it already held, so
            // replacing it again is skipped when there is saved state; the sign-in check therefore
            // runs only on a fresh start.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameProfile, HotelValueConstants.customerID.equals("")
                            ? new FragmentLogin() : new FragmentProfileSettings())
                    .commit();
        }
    }
}
