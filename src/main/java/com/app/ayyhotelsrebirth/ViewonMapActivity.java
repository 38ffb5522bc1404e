package com.app.ayyhotelsrebirth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ViewonMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hands the hotel's address to the map app as a search and closes.
        String hotelAddress = getIntent().getStringExtra("hotelAddress");
        // geo:0,0 with q asks the map app to search for the address. Uri.encode keeps spaces and
        // commas in it from breaking the query.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(hotelAddress)));
        startActivity(map);
        // Finishing at once keeps this screen off the back stack.
        finish();
    }
}
