/*
 * Shows every review for one room. The room name comes from the launching Intent; the hotel name,
 * phone number and review data come from static fields on HotelValueConstants. onCreate fills the
 * header and buttons, then initReviewsRecycler hands those shared fields to AllReviewsRecycler, so
 * they must be filled before this screen opens.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.AllReviewsRecycler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AllReviewsActivity extends AppCompatActivity {

    private String roomName;
    TextView txtroomName;
    TextView titleDaterange;
    TextView txtHotelName;
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);

        // This is null if the caller sent no roomName extra, and setText then shows an empty
        // title.
        roomName = getIntent().getStringExtra("roomName");

        txtroomName=findViewById(R.id.txtroomName);
        txtroomName.setText(roomName);

        ImageView call=findViewById(R.id.callPnG);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:"+HotelValueConstants.phoneNumbertoDial));
                startActivity(call);
            }
        });

        titleDaterange=findViewById(R.id.titleDaterange);
        titleDaterange.setText("All Reviews");

        txtHotelName=findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack=findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initReviewsRecycler();
    }

    private void initReviewsRecycler() {
        RecyclerView alluserreviews=findViewById(R.id.recyclerAllReviews);
        AllReviewsRecycler allReviewsRecycler=new AllReviewsRecycler(AllReviewsActivity.this,HotelValueConstants.txtName,HotelValueConstants.revStarCount
                ,HotelValueConstants.txtContent,HotelValueConstants.txtdateStayed);
        alluserreviews.setAdapter(allReviewsRecycler);
        // Without a layout manager the RecyclerView lays out no rows.
        alluserreviews.setLayoutManager(new LinearLayoutManager(AllReviewsActivity.this));
    }
}
