/*
 * Runs the hotel search screen: the user picks check-in and check-out dates in two bottom-sheet
 * date pickers and a guest count, and the search button opens the hotel list. Every choice is
 * written into static fields of HotelValueConstants, not put in an intent, so later screens read
 * the search from there. Each date is kept four ways: epoch milliseconds, a raw Date string, a
 * display string and a yyyy-MM-dd string. onCreate wires all listeners first and calls setDates
 * last, which seeds today and tomorrow as defaults and limits the check-out picker. The back key
 * closes an open sheet before offering to exit.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends AppCompatActivity {

    private static final String TAG = "HomeActivity";
    TextView txtDateCheckIn, txtDateCheckOut;
    Spinner spinnerGuests;
    BottomNavigationView bottomNavigationView;
    Button btnSearchhotels, btnDateCheckin, btnDateCheckout;
    DatePicker dateTimePickerCheckIn, dateTimePickerCheckOut;
    /**
     * Choices offered by the guest spinner; the selected string itself is stored, so spinner
     * positions 0 to 3 map to guest counts 1 to 4.
     */
    String[] guestCount = {"1", "2", "3", "4"};
    ArrayAdapter guestAdapter;
    //bottom sheet
    BottomSheetBehavior sheetBehaviorCheckin, sheetBehaviorCheckout;
    /**
     * Root views of the two picker sheets; tapping either sheet's background collapses it.
     */
    View layoutBottomSheetCheckIn, layoutBottomSheetCheckOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // define text views
        txtDateCheckIn = findViewById(R.id.txtDateCheckin);
        txtDateCheckOut = findViewById(R.id.txtDateCheckout);
        spinnerGuests = findViewById(R.id.spinnerGuests);
        btnDateCheckin = findViewById(R.id.btnDateCheckin);
        btnDateCheckout = findViewById(R.id.btnDateCheckout);
        //bottom sheet definations
        layoutBottomSheetCheckIn = findViewById(R.id.bottom_sheet_checkin);
        layoutBottomSheetCheckOut = findViewById(R.id.bottom_sheet_checkout);
        // BottomSheetBehavior.from requires each view to carry a bottom-sheet behavior inside a
        // CoordinatorLayout; these two behaviors are the only handles used to open and close the
        // pickers.
        sheetBehaviorCheckin = BottomSheetBehavior.from(layoutBottomSheetCheckIn);
        sheetBehaviorCheckout = BottomSheetBehavior.from(layoutBottomSheetCheckOut);


        //BottomNavigaion sider
        bottomNavigationView = findViewById(R.id.bottom_menu);
        // Search is marked as the current tab before the listener is attached, so this selection
        // starts no activity.
        bottomNavigationView.setSelectedItemId(R.id.home_bottom_search);
        //BottomNavigaion sider
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent i = null;
                switch (item.getItemId()) {
                    case R.id.home_bottom_bookings:
                        // While customerID is empty the user goes to WelcomeActivity, and toGoID
                        // records which tab was asked for: 1 for bookings here, 2 for profile
                        // below.
                        if (HotelValueConstants.customerID.equals("")) {
                            HotelValueConstants.toGoID = 1;
                            i = new Intent(HomeActivity.this, WelcomeActivity.class);
                        } else {
                            i = new Intent(HomeActivity.this, MyBookingsActivity.class);
                        }
                        break;
                    case R.id.home_bottom_offers:
                        i = new Intent(HomeActivity.this, OffersActivity.class);
                        break;
                    case R.id.home_bottom_profile:
                        if (HotelValueConstants.customerID.equals("")) {
                            HotelValueConstants.toGoID = 2;
                            i = new Intent(HomeActivity.this, WelcomeActivity.class);
                        } else {
                            i = new Intent(HomeActivity.this, MyprofileActivity.class);
                        }
                        break;
                    case R.id.home_bottom_search:
                        // Already on this screen, so no intent is built and nothing starts.
                        break;
                }
                if (i != null) {
                    startActivity(i);
                }
                // Returning false keeps the tapped item from showing as selected, so the search
                // tab stays highlighted while another activity opens.
                return false;
            }
        });

//DATEPICKER
        // define date pickers
        dateTimePickerCheckIn = findViewById(R.id.dateTimePickerCheckIn);//checkin
        dateTimePickerCheckIn.setMinDate(System.currentTimeMillis() - 1000);//min one second before now
        // setOnDateChangedListener exists only from API 26. There, a tap on the picker commits the
        // date at once and the confirm button is hidden. Older versions keep the button visible
        // and read the picker only when it is pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            btnDateCheckin.setVisibility(View.GONE);
            dateTimePickerCheckIn.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Log.d(TAG, "Date: " + dayOfMonth);
                    Log.d(TAG, "Month: " + (monthOfYear + 1));
                    Log.d(TAG, "Year: " + year);

                    // The date is re-read from the picker, not taken from the callback arguments;
                    // both give the same zero-based month.
                    int year1 = view.getYear();
                    int month = view.getMonth();
                    int day = view.getDayOfMonth();

                    // Calendar.getInstance starts at the current moment and set(y, m, d) replaces
                    // only the date fields, so inMilli keeps the time of day at which the pick was
                    // made; the search button's day count uses localDay so that this does not
                    // matter.
                    Calendar cali = Calendar.getInstance();
                    cali.set(year1, month, day);

                    HotelValueConstants.inMilli = cali.getTimeInMillis();
                    Log.d(TAG, "rawCheckin: " + cali.getTime());
                    HotelValueConstants.checkInDateraw = String.valueOf(cali.getTime());

                    // EE, dd MMM gives the short weekday, day and month label shown on screen and
                    // kept as checkinDateApp; yyyy-MM-dd is the form kept for upload. Both follow
                    // the device's default locale and time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("EE, dd MMM");
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                    HotelValueConstants.inDateforupload = sdformat.format(cali.getTime());
                    txtDateCheckIn.setText(sdf.format(cali.getTime()));//date format
                    HotelValueConstants.checkinDateApp = sdf.format(cali.getTime());
                    // Collapsing the sheet after a pick returns the user to the search form with
                    // the new date already shown.
                    sheetBehaviorCheckin.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });
        } else {
            btnDateCheckin.setVisibility(View.VISIBLE);
            btnDateCheckin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker's month is zero-based, so one is added for the log text only;
                    // picker month 0 logs as 1/.
                    String monthPart = dateTimePickerCheckIn.getMonth() + 1 + "/";
                    String dayPart = dateTimePickerCheckIn.getDayOfMonth() + "/";
                    int yearPart = dateTimePickerCheckIn.getYear();
                    Log.d(TAG, "onClick: " + monthPart + dayPart + yearPart);

                    int year = dateTimePickerCheckIn.getYear();
                    int month = dateTimePickerCheckIn.getMonth();
                    int day = dateTimePickerCheckIn.getDayOfMonth();

                    // Same conversion as the API 26 listener: today's time of day is kept, and all
                    // four stored forms of the check-in date are rewritten together.
                    Calendar cali = Calendar.getInstance();
                    cali.set(year, month, day);

                    HotelValueConstants.inMilli = cali.getTimeInMillis();
                    Log.d(TAG, "rawCheckin: " + cali.getTime());
                    HotelValueConstants.checkInDateraw = String.valueOf(cali.getTime());

                    SimpleDateFormat sdf = new SimpleDateFormat("EE, dd MMM");
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                    HotelValueConstants.inDateforupload = sdformat.format(cali.getTime());
                    txtDateCheckIn.setText(sdf.format(cali.getTime()));//date format
                    HotelValueConstants.checkinDateApp = sdf.format(cali.getTime());
                    sheetBehaviorCheckin.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });

        }

        dateTimePickerCheckOut = findViewById(R.id.dateTimePickerCheckout);//checkout
        // The check-out picker follows the same split by API level; its minimum date is set later,
        // in setDates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dateTimePickerCheckOut.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    int year1 = view.getYear();
                    int month = view.getMonth();
                    int day = view.getDayOfMonth();

                    Calendar cali = Calendar.getInstance();
                    cali.set(year1, month, day);

                    // outMilli minus inMilli is what the search button later turns into a raw stay
                    // length.
                    HotelValueConstants.outMilli = cali.getTimeInMillis();
                    Log.d(TAG, "rawCheckin: " + cali.getTime());
                    HotelValueConstants.checkoutDateraw = String.valueOf(cali.getTime());

                    SimpleDateFormat sdf = new SimpleDateFormat("EE, dd MMM");
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                    // The check-out strings mirror the check-in ones, so the upload pair and
                    // display pair always share one format.
                    HotelValueConstants.outDateforUpload = sdformat.format(cali.getTime());
                    txtDateCheckOut.setText(sdf.format(cali.getTime()));//date format
                    HotelValueConstants.checkoutDateApp = sdf.format(cali.getTime());

                    sheetBehaviorCheckout.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });
        } else {
            // Below API 26 the check-out button commits the picker's date only when pressed.
            btnDateCheckout.setVisibility(View.VISIBLE);
            btnDateCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int year1 = dateTimePickerCheckOut.getYear();
                    int month = dateTimePickerCheckOut.getMonth();
                    int day = dateTimePickerCheckOut.getDayOfMonth();

                    Calendar cali = Calendar.getInstance();
                    cali.set(year1, month, day);

                    HotelValueConstants.outMilli = cali.getTimeInMillis();
                    Log.d(TAG, "rawCheckin: " + cali.getTime());
                    HotelValueConstants.checkoutDateraw = String.valueOf(cali.getTime());

                    SimpleDateFormat sdf = new SimpleDateFormat("EE, dd MMM");
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                    HotelValueConstants.outDateforUpload = sdformat.format(cali.getTime());
                    txtDateCheckOut.setText(sdf.format(cali.getTime()));//date format
                    HotelValueConstants.checkoutDateApp = sdf.format(cali.getTime());
                    sheetBehaviorCheckout.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });
        }

        //SpinnerView for guest count select
        guestAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, guestCount);
        guestAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinnerGuests.setAdapter(guestAdapter);
        guestAdapter.notifyDataSetChanged();

        spinnerGuests.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Get selected guest value
                HotelValueConstants.guestCounts = String.valueOf(guestAdapter.getItem(position));//Get Selected Item
                Log.d(TAG, "onItemSelected: " + HotelValueConstants.guestCounts);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnSearchhotels = findViewById(R.id.btnSearchhotels);
        //bottom sheet expand and close
        txtDateCheckIn.setOnClickListener((v) -> sheetBehaviorCheckin.setState(BottomSheetBehavior.STATE_EXPANDED));
        layoutBottomSheetCheckOut.setOnClickListener((v) -> sheetBehaviorCheckout.setState(BottomSheetBehavior.STATE_COLLAPSED));
        layoutBottomSheetCheckIn.setOnClickListener((v) -> sheetBehaviorCheckin.setState(BottomSheetBehavior.STATE_COLLAPSED));
        txtDateCheckOut.setOnClickListener((v) -> sheetBehaviorCheckout.setState(BottomSheetBehavior.STATE_EXPANDED));

        btnSearchhotels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stay length in whole nights: the calendar days between the two picked dates,
                // whatever the time of day each was picked at. A checkout that is not after the
                // check-in gives zero or a negative count, and no search.
                HotelValueConstants.totalMilli = HotelValueConstants.outMilli - HotelValueConstants.inMilli;
                // Check-in stored at 23:00 and check-out picked the next day at 08:00 give a
                // totalMilli of 9 hours, which would truncate to 0 days; the local day numbers
                // differ by 1, giving one night.
                HotelValueConstants.totalDays = localDay(HotelValueConstants.outMilli) - localDay(HotelValueConstants.inMilli);
                // Stops here with a toast, so the list screen never opens with a zero or negative
                // stay.
                if (HotelValueConstants.totalDays < 1) {
                    Toast.makeText(HomeActivity.this, "Check-out must be after check-in", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d(TAG, "onClick: Total Days" + HotelValueConstants.totalDays);
                // The intent carries no extras; the list screen reads the search from the
                // HotelValueConstants fields set above.
                Intent intent = new Intent(HomeActivity.this, HotelsListActivity.class);//call activity
                startActivity(intent);//go the activity
            }
        });
        // Runs after the listeners are attached and overwrites every stored date value, so each
        // creation of this screen starts from today and tomorrow.
        setDates();
    }

    // The day number of the local calendar date that the instant falls on.
    private static long localDay(long milli) {
        // Adding the zone offset in force at that instant shifts UTC milliseconds to local
        // wall-clock milliseconds before whole days are counted. With an offset of +5 h, 22:00 UTC
        // becomes 03:00 local and counts toward the next day number.
        return TimeUnit.MILLISECONDS.toDays(milli + TimeZone.getDefault().getOffset(milli));
    }

    //###############################/set current and a day next ############################
    private void setDates() {
        //send dates for current and next day
        Date c = Calendar.getInstance().getTime();
        // Check-in defaults to the current instant, so inMilli carries today's time of day, just
        // as a later pick keeps its time of day.
        HotelValueConstants.checkInDateraw = String.valueOf(c);
        HotelValueConstants.inMilli = c.getTime();
        Log.d(TAG, "setDates: " + c.getTime());


        SimpleDateFormat df = new SimpleDateFormat("EE, dd MMM");//Date format
        SimpleDateFormat sdformatup = new SimpleDateFormat("yyyy-MM-dd");
        HotelValueConstants.inDateforupload = sdformatup.format(c);//check in for upload


        txtDateCheckIn.setText(df.format(c));//date format Set current date
        HotelValueConstants.checkinDateApp = df.format(c);
        // Date.setDate is lenient and keeps the time of day, so day 31 plus one rolls over to the
        // first of the next month.
        c.setDate(c.getDate() + 1);
        HotelValueConstants.checkoutDateraw = String.valueOf(c);//get checkout date
        HotelValueConstants.outMilli = c.getTime();
        txtDateCheckOut.setText(df.format(c));//date format
        HotelValueConstants.checkoutDateApp = df.format(c);//set dispay date

        HotelValueConstants.outDateforUpload = sdformatup.format(c);//checkout for upload

        //set date min each other checkin date high to checkout
        dateTimePickerCheckOut.setMinDate(c.getTime());
        Log.d(TAG, "checkInDateraw: " + HotelValueConstants.checkInDateraw);
        Log.d(TAG, "checkoutDateraw: " + HotelValueConstants.checkoutDateraw);
    }
    //###############################/set current and a day next ############################


    //////#############ALERT DIALOG BOX############
    private AlertDialog exitConfirmationAlert() {
        // A fresh dialog is built on each back press; Exit dismisses it and finishes only this
        // activity, while cancel only dismisses it.
        return new AlertDialog.Builder(HomeActivity.this)
                .setTitle("Confirm")
                .setMessage("Do you really want to close this application?")
                .setIcon(R.drawable.alert)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HomeActivity.this.finish();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    //close application on back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open check-in sheet first, then an open check-out sheet, and asks to exit
        // only when both are closed. Each path returns true, so the default back handling never
        // finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//back key pressed
            if (sheetBehaviorCheckin.getState() == BottomSheetBehavior.STATE_EXPANDED) {//date check in
                sheetBehaviorCheckin.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            } else if (sheetBehaviorCheckout.getState() == BottomSheetBehavior.STATE_EXPANDED) {//date check out
                sheetBehaviorCheckout.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
            exitConfirmationAlert().show();
            return true;
        }
        // Keys other than back are reported as not handled by this method.
        return false;
    }
}
