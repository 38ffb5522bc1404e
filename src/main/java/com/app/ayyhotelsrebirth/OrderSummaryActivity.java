/*
 * Shows the price breakdown for the room at the index passed as "position", reading the rate,
 * currency and hotel name from HotelValueConstants. Pay now checks userIdFromLogin. If it is
 * empty, the user is signed out: the screen records toGoID 3 and the position, which
 * PasswordActivity later uses to reopen this summary, and sends the user to WelcomeActivity. A
 * signed-in user goes to PaymentActivity with request code 0, and this screen closes as soon as
 * that request returns.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class OrderSummaryActivity extends AppCompatActivity {

    ImageView imgBack;
    TextView txtToPay,txtHotelCharge,txtRoomCharge,txtCouponsApplied,txtAmountPayable;
    TextView titleDaterange,txtHotelName;
    /**
     * hotelCharge and couponApplied start at 0 and no code here changes them, so the amount
     * payable equals the room's daily rate.
     */
    float couponApplied=0,hotelCharge=0,amountpayable;
    Button paynow;
    /**
     * Index into HotelValueConstants.DailyRate, taken from the "position" extra; the same index is
     * passed on to PaymentActivity.
     */
    int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        position = getIntent().getIntExtra("position",-1);
        txtToPay = findViewById(R.id.txtToPay);
        txtHotelCharge = findViewById(R.id.txtHotelCharge);
        txtRoomCharge = findViewById(R.id.txtRoomCharge);
        txtCouponsApplied = findViewById(R.id.txtCouponsApplied);
        amountpayable = Float.parseFloat(HotelValueConstants.DailyRate.get(position))+hotelCharge-couponApplied;
        txtAmountPayable = findViewById(R.id.txtAmountPayable);
        paynow = findViewById(R.id.btnpayNow);
        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HotelValueConstants.userIdFromLogin.equals(""))
                {
                    // not signed in: sign in first, then back to this summary
                    HotelValueConstants.toGoID = 3;
                    HotelValueConstants.toGoposition = position;
                    Intent intent = new Intent(OrderSummaryActivity.this,WelcomeActivity.class);
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(OrderSummaryActivity.this,PaymentActivity.class);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,0);
                }
            }
        });
        // Called only after all four charge TextViews and txtAmountPayable are bound, since
        // updateAmount writes to each of them.
        updateAmount();
        ImageView phoneNumber = findViewById(R.id.callPnG);
        phoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+ HotelValueConstants.phoneNumbertoDial));
                startActivity(intent);
            }
        });
        titleDaterange = findViewById(R.id.titleDaterange);
        titleDaterange.setText("Order Summary");
        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Recomputes the payable sum and fills every charge field with the currency prefix and two
     * decimals; for a DailyRate entry of "1500" with zero charges, room charge, amount payable and
     * To pay all read 1500.00 after the currency, while coupons and hotel charge read 0.00.
     */
    private void updateAmount()
    {
        amountpayable = Float.parseFloat(HotelValueConstants.DailyRate.get(position))+hotelCharge-couponApplied;
        txtAmountPayable.setText(HotelValueConstants.currency+String.format("%.2f",amountpayable));
        txtCouponsApplied.setText(HotelValueConstants.currency+String.format("%.2f",couponApplied));
        txtRoomCharge.setText(HotelValueConstants.currency+String.format("%.2f",Float.parseFloat(HotelValueConstants.DailyRate.get(position))));
        txtHotelCharge.setText(HotelValueConstants.currency+String.format("%.2f",hotelCharge));
        txtToPay.setText("To pay "+HotelValueConstants.currency+String.format("%.2f",amountpayable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used only for PaymentActivity, and the result code is not checked, so
        // this screen closes after a successful or failed payment alike.
        if(requestCode==0)
        {
            finish();
        }
    }
}
