/*
 * Shows a welcome screen whose bottom sheet rises into view and leads to the login screen. Tapping
 * the mobile text, the welcome layout or the sheet itself finishes this activity and opens
 * LoginActivityNew, so Back does not return here. The sheet starts collapsed in onCreate, and each
 * onResume posts a one-second delayed expand through the shared handler.
 */
package com.app.ayyhotelsrebirth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class WelcomeActivity extends AppCompatActivity {

    View layoutBottomLogin;
    BottomSheetBehavior sheetBehaviorLogin;
    TextView txt_mobile_welcome;
    LinearLayout linearLayoutWelcome;

    /**
     * Created during construction on the main thread, so it posts to the main looper and the
     * delayed expand runs on the UI thread.
     */
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        layoutBottomLogin = findViewById(R.id.layoutBottomLogin);
        sheetBehaviorLogin = BottomSheetBehavior.from(layoutBottomLogin);

        txt_mobile_welcome=findViewById(R.id.txt_mobile_welcome);
        txt_mobile_welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
                startActivity(new Intent(WelcomeActivity.this, LoginActivityNew.class));
            }
        });
        linearLayoutWelcome=findViewById(R.id.linearLayoutWelcome);
        linearLayoutWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
                startActivity(new Intent(WelcomeActivity.this, LoginActivityNew.class));
            }
        });

        sheetBehaviorLogin.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // A drag is turned straight back into the expanded state, so the user cannot pull the
            // sheet down.
            if (newState == BottomSheetBehavior.STATE_DRAGGING){
                sheetBehaviorLogin.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

    });

        // Starting collapsed lets the delayed expand in onResume visibly slide the sheet up.
        sheetBehaviorLogin.setState(BottomSheetBehavior.STATE_COLLAPSED);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen repeats the one-second delay before
        // expanding.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                sheetBehaviorLogin.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        },1000);

        // Registered in onResume rather than onCreate, so it is set again on each resume.
        layoutBottomLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
                startActivity(new Intent(WelcomeActivity.this, LoginActivityNew.class));

            }
        });
    }
}
