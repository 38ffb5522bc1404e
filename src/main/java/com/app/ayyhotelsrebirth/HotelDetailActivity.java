/*
 * Shows one room of the selected hotel, books it, and lets the guest call the hotel, open it on a
 * map or read all reviews. Every room field comes from parallel lists in HotelValueConstants, all
 * read at one index, `position`. After wiring the views, onCreate starts GetFacilities and then
 * GetReviews. Each task does its database work off the main thread and fills its recycler when
 * done. The loading spinner and the scroll view are reset only when both tasks have reported back.
 * A swipe refresh clears the flags and the review totals, then starts both tasks again.
 */
package com.app.ayyhotelsrebirth;

import BrameTro.HotelValueConstants;

import adapters.RecyclerAmenitiesAdapterHotelDetail;
import adapters.RecyclerFeaturesAdapter;
import adapters.ReviewsRecycler;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Most screen data is read from static lists in HotelValueConstants, so those lists must already
 * hold the chosen hotel's rooms before this activity starts.
 */
public class HotelDetailActivity extends AppCompatActivity {

    final private static String TAG = "HotelDetailActivity";

    /**
     * sheetBehavior drives the policy sheet (bottom_sheet) and sheetBehaviorHotelDetail drives the
     * room detail sheet. A tap on either row expands its sheet, and a tap on the sheet itself
     * collapses it.
     */
    BottomSheetBehavior sheetBehavior, sheetBehaviorHotelDetail;
    View ScrollViewDetail,layoutBottomSheet,linearDetails;

    TextView txtCheckin,txtCheckout,policychckout,txtpolicychckin;

    Button btnpayNow;
    private String errorMessage = "This field should not be empty";

    /**
     * Index shared by every per-room list (DailyRate, Bedsize, RoomId, RoomConfigureId and the
     * rest). Each get(position) assumes it lies inside all of them.
     */
    private int position;
    EditText txtGuestNumber, txtGuestEmail, txtGuestName;
    TextView txtHotelDetailin, txtHotelDetailout, txtHotelDetailroomsize, txtHotelDetailBed,
            txtHotelDetailadult, txtHotelDetailallowed, txtHotelDetailchildren, txtHotelDetailDescription;
    TextView txtBreakfast, txtcancellation, txtPrice;
    TextView txtBreakfastDetail, txtcancellationDetail, txtBedTypeDetail, txtPriceHotelDetail;
    TextView txtBedType;
    TextView txtGuestHouseName;
    TextView guesthouseAddress;
    TextView txtLandMark;
    TextView txtViewonMap;

    View layoutBottomHotelDetail;
    RelativeLayout relHotelDetail,relHotelPolicy;
    private ImageView imgBack;

    SwipeRefreshLayout swipeDetailactivity;
    /**
     * Set by each task's onPostExecute; whichever task finishes second sees both true and reveals
     * the content.
     */
    private boolean amenitiesFlag = false,reviewsFlag = false;


    /**
     * Running sums built row by row in GetReviews. They use +=, so they must be zeroed before each
     * reload, as the refresh listener does.
     */
    private float totalReviewCount = 0,recommendCount = 0,starCount = 0;

    /**
     * Filled by GetFacilities and shared by both amenity adapters, so clearing and refilling it
     * changes what both lists show.
     */
    private ArrayList<String> facilityName = new ArrayList<>();
    private ArrayList<String> facilityImgURL = new ArrayList<>();
    private boolean toggle = false;

    private String price;
    TextView titleDaterange,txtHotelName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_detail);

        txtGuestName = findViewById(R.id.txtGuestName);
        txtGuestNumber = findViewById(R.id.txtGuestNumber);
        txtGuestEmail = findViewById(R.id.txtGuestEmail);

        txtGuestName.setText(HotelValueConstants.userNameFromLogin);

        titleDaterange = findViewById(R.id.titleDaterange);

        // Keeps only the text between the first and second comma of each date and trims it. For
        // example, "A, B, C" becomes "B". Each date string needs at least one comma, or [1]
        // throws.
        titleDaterange.setText(HotelValueConstants.checkinDateApp.split(",")[1].trim() + " - " +
                HotelValueConstants.checkoutDateApp.split(",")[1].trim());

        txtHotelName = findViewById(R.id.txtHotelName);
        txtHotelName.setText(HotelValueConstants.hotelName);
        //bottom sheet Hotel Detail

        layoutBottomHotelDetail = findViewById(R.id.bottom_sheet_hotel_detail);
        sheetBehaviorHotelDetail = BottomSheetBehavior.from(layoutBottomHotelDetail);

        //view Map methods
        txtLandMark = findViewById(R.id.txtLandMark);
        txtViewonMap = findViewById(R.id.txtViewonMap);

        // Only the address string is passed on; the map screen gets no room index.
        txtViewonMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HotelDetailActivity.this, ViewonMapActivity.class);
                i.putExtra("hotelAddress",HotelValueConstants.selectedGuestHouseaddress);
                startActivity(i);
            }
        });

        ImageView callPnG = findViewById(R.id.callPnG);

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed here.
        callPnG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + HotelValueConstants.phoneNumbertoDial));
                startActivity(dialIntent);
            }
        });


        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        // A room category row hands on only the room's price, which names it among the listed rooms;
        // its name is then taken from the same place in the listed rooms' names.
        if (position == -1) {
            // indexOf returns the first match. If two rooms share a price, the first one is
            // chosen. A price not in DailyRate gives -1, and RoomName.get(-1) throws.
            position = HotelValueConstants.DailyRate.indexOf(intent.getStringExtra("price"));
            HotelValueConstants.selectedGuestHouseName = HotelValueConstants.RoomName.get(position);
        }
        txtBreakfast = findViewById(R.id.txtBreakfast);
        txtcancellation = findViewById(R.id.txtcancellation);
        txtBedType = findViewById(R.id.txtBedType);

        txtBedType.setText(HotelValueConstants.Bedsize.get(position));
        txtcancellation.setText(HotelValueConstants.Freecancellation.get(position));

        // String.valueOf turns a null entry into "null", so the case-insensitive check never
        // throws. Only "Include" in any case is replaced by "Free Breakfast"; any other value is
        // shown as stored.
        if (String.valueOf(HotelValueConstants.Breakfast.get(position)).equalsIgnoreCase("Include")) {
            txtBreakfast.setText("Free Breakfast");
        } else {
            txtBreakfast.setText(HotelValueConstants.Breakfast.get(position));
        }

        txtGuestHouseName = findViewById(R.id.txtGuestHouseName);
        txtGuestHouseName.setText(HotelValueConstants.selectedGuestHouseName);

        guesthouseAddress = findViewById(R.id.guesthouseAddress);
        guesthouseAddress.setText(HotelValueConstants.selectedGuestHouseaddress);

        txtLandMark.setText(HotelValueConstants.Landmark.get(position));

        layoutBottomSheet = findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        btnpayNow = findViewById(R.id.btnpayNow);

        txtCheckin = findViewById(R.id.txtCheckin);
        txtCheckin.setText(HotelValueConstants.checkinDateApp);

        txtCheckout = findViewById(R.id.txtCheckout);
        txtCheckout.setText(HotelValueConstants.checkoutDateApp);

        ScrollViewDetail = findViewById(R.id.ScrollViewDetail);

        txtPrice = findViewById(R.id.txtPrice);
        // The currency prefix is joined straight onto the rate with no space.
        txtPrice.setText(HotelValueConstants.currency + HotelValueConstants.DailyRate.get(position));

        swipeDetailactivity = findViewById(R.id.swipeDetailactivity);

        relHotelPolicy = findViewById(R.id.relHotelPolicy);
        // The next three listeners open a sheet, and the two set on the sheet layouts further down
        // close them again.
        relHotelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        
        relHotelDetail = findViewById(R.id.relHotelDetail);
        relHotelDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehaviorHotelDetail.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        
        linearDetails = findViewById(R.id.linearDetails);
        linearDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehaviorHotelDetail.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        
        //bottom sheet Hotel Detail
        layoutBottomHotelDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehaviorHotelDetail.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        layoutBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Started before GetReviews. Its onPreExecute shows the spinner and hides the scroll view
        // and the pay button until the results come back.
        setFacilityData();



        swipeDetailactivity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flags and totals are reset before the tasks start. Otherwise the first task to
                // finish would see a stale reviewsFlag, and the review averages would add to the
                // previous load.
                amenitiesFlag = reviewsFlag = false;
                totalReviewCount = recommendCount = starCount = 0;
                setFacilityData();
                setReviewData();
            }
        });


        final TextView txtReadALlreview = findViewById(R.id.txtReadALlreview);
        txtReadALlreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelDetailActivity.this, AllReviewsActivity.class);
                intent.putExtra("roomName", HotelValueConstants.selectedGuestHouseName);
                startActivity(intent);
            }
        });

        // The fields are checked in a fixed order: number, then name, then email. Only the first
        // empty one gets an error, and the view scrolls to its bottom where the guest fields are.
        btnpayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (String.valueOf(txtGuestNumber.getText()).isEmpty()) {
                    ScrollViewDetail.scrollTo(0, ScrollViewDetail.getBottom());
                    txtGuestNumber.setError(errorMessage);
                } else if (String.valueOf(txtGuestName.getText()).isEmpty()) {
                    ScrollViewDetail.scrollTo(0, ScrollViewDetail.getBottom());
                    txtGuestName.setError(errorMessage);
                } else if (String.valueOf(txtGuestEmail.getText()).isEmpty()) {
                    ScrollViewDetail.scrollTo(0, ScrollViewDetail.getBottom());
                    txtGuestEmail.setError(errorMessage);
                } else {

                    // The guest details are stored in shared static fields, so later screens can
                    // read them without intent extras.
                    HotelValueConstants.guestName = String.valueOf(txtGuestName.getText());
                    HotelValueConstants.guestMobile = String.valueOf(txtGuestNumber.getText());
                    HotelValueConstants.guestEmail = String.valueOf(txtGuestEmail.getText());

                    // With no customer ID, the value 3 and the room position are kept in shared
                    // state before WelcomeActivity opens. A signed-in user goes straight to
                    // OrderSummaryActivity with the position as an extra.
                    if (HotelValueConstants.customerID.equals("")) {// User not logged in
                        HotelValueConstants.toGoID = 3;
                        HotelValueConstants.toGoposition = position;

                        Intent intent = new Intent(HotelDetailActivity.this, WelcomeActivity.class);
                        startActivity(intent);
                    } else {// user already logged in

                        Intent intent = new Intent(HotelDetailActivity.this, OrderSummaryActivity.class);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }

                }


            }
        });

        // These fill both sheets at once from the same position, so the sheet content never waits
        // on the network tasks.
        setBottomHotelDetail();
        setBottomHotelPolicy();
        setReviewData();

    }

    /**
     * The task clears the shared review lists before it refills them, so a refresh replaces the
     * reviews rather than appending a second copy.
     */
    private void setReviewData() {
        new GetReviews().execute("");
    }

    /**
     * The policy sheet shows the same check-in and check-out strings as the main screen.
     */
    private void setBottomHotelPolicy() {

        findBottomHotelPolicyviews();

        txtpolicychckin.setText(HotelValueConstants.checkinDateApp);
        policychckout.setText(HotelValueConstants.checkoutDateApp);

    }

    private void findBottomHotelPolicyviews() {
        txtpolicychckin = findViewById(R.id.txtchckinpolicy);
        policychckout = findViewById(R.id.txtchckoutpolicy);
    }

    /**
     * Reads the same index from ten room lists. Adults, Extrapersons and Child get " persons"
     * added, so a stored "2" shows as "2 persons".
     */
    private void setBottomHotelDetail() {

        initViewsBottomHotelDetails();

        txtHotelDetailin.setText(HotelValueConstants.checkinDateApp);
        txtHotelDetailout.setText(HotelValueConstants.checkoutDateApp);
        txtHotelDetailroomsize.setText(HotelValueConstants.Roomsize.get(position));
        txtHotelDetailBed.setText(HotelValueConstants.Bedsize.get(position));
        txtHotelDetailadult.setText(HotelValueConstants.Adults.get(position)  +" persons");
        txtHotelDetailallowed.setText(HotelValueConstants.Extrapersons.get(position)  +" persons");
        txtHotelDetailchildren.setText(HotelValueConstants.Child.get(position)  +" persons");
        txtHotelDetailDescription.setText(HotelValueConstants.Description.get(position));
        txtBedTypeDetail.setText(HotelValueConstants.Bedsize.get(position));
        txtcancellationDetail.setText(HotelValueConstants.Freecancellation.get(position));

        if (String.valueOf(HotelValueConstants.Breakfast.get(position)).equalsIgnoreCase("Include")) {
            txtBreakfastDetail.setText("Free Breakfast");
        } else {
            txtBreakfastDetail.setText(HotelValueConstants.Breakfast.get(position));
        }

        txtPriceHotelDetail.setText(HotelValueConstants.currency +
                HotelValueConstants.DailyRate.get(position));
    }

    private void initViewsBottomHotelDetails() {
        txtHotelDetailin = findViewById(R.id.txtCheckinHo);
        txtHotelDetailout = findViewById(R.id.txtCheckoutHo);

        txtHotelDetailroomsize = findViewById(R.id.txtRoomsize);
        txtHotelDetailBed = findViewById(R.id.txtBedSize);
        txtHotelDetailadult = findViewById(R.id.txtAdults);
        txtHotelDetailallowed = findViewById(R.id.txtOthers);
        txtHotelDetailchildren = findViewById(R.id.txtChildren);
        txtHotelDetailDescription = findViewById(R.id.txtDescription);

        txtBreakfastDetail = findViewById(R.id.txtBreakfastDetail);
        txtcancellationDetail = findViewById(R.id.txtcancellationDetail);
        txtBedTypeDetail = findViewById(R.id.txtBedTypeDetail);

        txtPriceHotelDetail = findViewById(R.id.txtPriceHotelDetail);
    }

    /**
     * Only the names are cleared before a reload. The task appends rows, so skipping the clear
     * would list each amenity twice after a refresh.
     */
    private void setFacilityData() {
        facilityName.clear();
        new GetFacilities().execute("");
    }

    /**
     * A new adapter is made on every successful load, and each is handed the same facilityName
     * list that the task just filled.
     */
    private void initFacilityRecycler() {

        RecyclerView recyclerFacilities = findViewById(R.id.recyclerFacilities);
        recyclerFacilities.setAdapter(new RecyclerFeaturesAdapter(this, facilityImgURL, facilityName));

        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerFacilities.setLayoutManager(layoutManagerHorizontal);


        // The vertical amenity list takes only the names, while the horizontal one also gets the
        // image URL list.
        RecyclerView recyclerAmenitiesRoomDetail = findViewById(R.id.recyclerAmenitiesRoomDetail);
        recyclerAmenitiesRoomDetail.setAdapter(new RecyclerAmenitiesAdapterHotelDetail(facilityName));

        LinearLayoutManager layoutManagerVertical = new LinearLayoutManager(this);
        recyclerAmenitiesRoomDetail.setLayoutManager(layoutManagerVertical);


    }

    /**
     * The four review lists are read in step, with index i in each belonging to the same review
     * row.
     */
    private void initReviewsRecycler() {

        RecyclerView recyclerReviews = findViewById(R.id.recyclerReviews);

        recyclerReviews.setAdapter(new ReviewsRecycler(HotelDetailActivity.this,
                HotelValueConstants.txtName, HotelValueConstants.revStarCount,
                HotelValueConstants.txtContent,
                HotelValueConstants.txtdateStayed));

        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerReviews.setLayoutManager(layoutManagerHorizontal);
    }

    /**
     * A result for request code 0 closes this screen whatever the resultCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 0) {
            finish();
        }
    }

    /**
     * Runs the WebReservation procedure for the chosen room configuration and collects its amenity
     * names into facilityName.
     */
    private class GetFacilities extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeDetailactivity.setRefreshing(true);
            ScrollViewDetail.setVisibility(View.INVISIBLE);
            btnpayNow.setVisibility(View.INVISIBLE);
        }

        /**
         * On success the pay button appears and the amenity lists are built. On failure the
         * returned message is shown in a toast, and the lists keep their last adapters.
         */
        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            amenitiesFlag = true;

            // If reviews are still loading, the spinner keeps running and the scroll view stays
            // hidden until GetReviews reports.
            if (amenitiesFlag && reviewsFlag) {

                swipeDetailactivity.setRefreshing(false);
                ScrollViewDetail.setVisibility(View.VISIBLE);
            }

            if (String.valueOf(s).equalsIgnoreCase("Success")) {
                initFacilityRecycler();
                btnpayNow.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(HotelDetailActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Every outcome is returned as a string. "Success" means rows were read; anything else is
         * the text shown to the user, including an exception's own message.
         */
        @Override
        protected String doInBackground(String... strings) {
            String message;
            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();
                // A null connection is reported as a connectivity problem and no query is sent.
                if (con == null) {
                    message =   "Check Your Internet Access!";
                } else {
                    String sql = "EXEC WebReservation ?,?,?,?";
                    PreparedStatement preparedStatement = con.prepareStatement(sql);
                    preparedStatement.setEscapeProcessing(true);
                    // JDBC query timeouts are in seconds, so 20*60 allows 1200 seconds, or twenty
                    // minutes.
                    preparedStatement.setQueryTimeout(20*60);
                    preparedStatement.setInt(1, HotelValueConstants.hotelID);
                    preparedStatement.setInt(2, 1);
                    preparedStatement.setInt(3, HotelValueConstants.memberID);
                    // RoomConfigureId entries are held as strings. A value that is not numeric
                    // throws NumberFormatException, which the catch turns into its message.
                    preparedStatement.setInt(4, Integer.parseInt(HotelValueConstants.RoomConfigureId.get(position)));
                    // The first result set from executeQuery is never read.
                    preparedStatement.executeQuery();
                    // amenities come back in the second result set
                    preparedStatement.getMoreResults();
                    ResultSet rs = preparedStatement.getResultSet();

                    while (rs.next()) {
                        facilityName.add(rs.getString("AmenityName"));
                    }

                    message = "Success";
                }
            } catch (Exception e) {
                Log.d(TAG, "doInBackground: Exception" + e.toString());
                message = e.getMessage();
            } finally {
                DBcon.close(con);
            }
            return message;
        }
    }

    /**
     * Loads the reviews for the room at `position`, fills the shared review lists, and adds up the
     * star and recommend counts for the summary.
     */
    private class GetReviews extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            reviewsFlag = true;

            // This branch also shows the pay button once both tasks are done, even when
            // GetFacilities did not succeed.
            if (amenitiesFlag && reviewsFlag) {
                swipeDetailactivity.setRefreshing(false);
                ScrollViewDetail.setVisibility(View.VISIBLE);
                btnpayNow.setVisibility(View.VISIBLE);
            }

            if (String.valueOf(s).equalsIgnoreCase("Success")) {
                initReviewsRecycler();
                ((TextView) findViewById(R.id.txtTotalReviews)).
                        setText((int) totalReviewCount + " Reviews");

                // If the counts are 3 recommends out of 4 reviews, 3/4*100 gives 75 and the text
                // reads "75% guests recommend". With no reviews, 0/0 in float is NaN, and the int
                // cast turns it into 0.
                float percentage = (int) (recommendCount / totalReviewCount * 100);

                ((TextView) findViewById(R.id.txtRecommendpercent)).
                        setText((int) percentage + "% guests recommend");

                // If the stars are 4, 5 and 3, 12/3 = 4.0 and "%.01f" shows "4.0" with one
                // decimal, in the default locale. The zero check gives 0.0 when there are no
                // reviews.
                float avgStarCount = totalReviewCount == 0 ? 0 : starCount / totalReviewCount;

                ((TextView) findViewById(R.id.txtAvgreview)).
                        setText(String.format("%.01f", avgStarCount));
            }
        }

        /**
         * The room is found by RoomId at the same index. Hotel, member and the fixed literals are
         * passed as they stand.
         */
        @Override
        protected String doInBackground(String... strings) {
            String message;

            // Cleared here, on the tasks' own thread, which runs them one at a time: see HotelsListActivity.
            HotelValueConstants.txtName.clear();
            HotelValueConstants.revStarCount.clear();
            HotelValueConstants.txtContent.clear();
            HotelValueConstants.txtdateStayed.clear();
            Connection con = null;
            try {
                con = DBcon.connectionclassDBcon();
                if (con == null) {
                    message = "Check Your Internet Access!";
                } else {

                    String sql = "EXEC ReviewsGet ?,?,?,?,?,?,?,?";
                    PreparedStatement preparedStatement = con.prepareStatement(sql);

                    preparedStatement.setEscapeProcessing(true);
                    preparedStatement.setQueryTimeout(20*60);

                    preparedStatement.setInt(1, Integer.parseInt(HotelValueConstants.RoomId.get(position)));

                    Log.d(TAG, "doInBackground: "+Integer.parseInt(HotelValueConstants.RoomId.get(position)));

                    preparedStatement.setInt(2, HotelValueConstants.hotelID);
                    preparedStatement.setInt(3, 1);
                    preparedStatement.setInt(4, 100);
                    preparedStatement.setString(5, "C.ReviewId");
                    preparedStatement.setString(6, "DESC");
                    preparedStatement.setInt(7, HotelValueConstants.memberID);
                    preparedStatement.setString(8, "MobileApp");
                    ResultSet rs = preparedStatement.executeQuery();
                    // Each row adds one entry to each of the four lists, which keeps them the same
                    // length for the adapter.
                    while (rs.next()) {
                        HotelValueConstants.txtName.add(rs.getString("Customername"));
                        HotelValueConstants.txtdateStayed.add(rs.getString("ReviewDate"));
                        HotelValueConstants.revStarCount.add(rs.getString("Stars"));
                        HotelValueConstants.txtContent.add(rs.getString("Comments"));

                        // Stars and Recommend are read as strings and parsed as floats. A null or
                        // non-numeric value throws, and the catch returns the message, leaving the
                        // totals from the rows already read.
                        starCount += Float.parseFloat(rs.getString("Stars"));
                        recommendCount += Float.parseFloat(rs.getString("Recommend"));
                        totalReviewCount++;
                    }


                    message = "Success";
                }
            } catch (Exception e) {
                // Unlike GetFacilities, a failure here is neither logged nor shown. onPostExecute
                // simply skips the summary for any result other than "Success".
                message = e.getMessage();
            } finally {
                DBcon.close(con);
            }
            return message;
        }
    }

}
