/*
 * Holds shared, mutable app state as public static fields, so any class can read or overwrite them
 * directly, and values last as long as the class stays loaded in the process. The scalars cover
 * hotel, guest, customer and login details, check-in and check-out dates as strings, and long
 * millisecond and day counters. The list fields are ArrayList<String> groups for notifications,
 * reviews, offers and rooms. Nothing here computes or validates a value; each field is only a slot
 * that other code writes and reads.
 */
package BrameTro;

import java.util.ArrayList;

public class HotelValueConstants {

    public static int hotelID=1;
   public static String imageHost="http://booking.example/";

    /**
     * String fields without an initialiser, like these, hold null until assigned, so any reader
     * that runs before that must cope with null.
     */
    public static String checkinDateApp;
    public static String checkoutDateApp;
    public static String countryCode;
    public static String mobileNumber;
    public static String guestEmail;
    public static String guestName;
    public static String guestMobile;
    public static String guestCounts;
    public static String checkInDateraw;
    public static String inDateforupload;
    public static String outDateforUpload;
    public static String checkoutDateraw;
    public static String selectedGuestHouseName;
    public static String selectedGuestHouseaddress;
    public static String selectedGuestHouseid;
    /**
     * RecyclerCategoryDetailsAdapter writes this string directly in front of each room price, so
     * changing it changes every price label that adapter shows.
     */
    public static String currency="\u20b9";
    public static String hotelName="Seaside Lodge";
    public static String phoneNumbertoDial="+911234567890";
    /**
     * These counters start at 0, and nothing in this class derives them from the date strings
     * above; they hold whatever was last assigned.
     */
    public static long inMilli=0;
    public static long outMilli=0;
    public static long totalMilli=0;
    public static long totalDays=0;
    /**
     * Each list field is created once, empty, when the class loads, so it can be read, sized or
     * appended to without a null check. Because it is static, every caller sees and changes the
     * same instance.
     */
    public static ArrayList<String> notificationId=new ArrayList<>();
    public static ArrayList<String> notificationTitle=new ArrayList<>();
    public static ArrayList<String> notificationDescription=new ArrayList<>();
    public static ArrayList<String> notificationDate=new ArrayList<>();
    public static ArrayList<String> listReviewStar=new ArrayList<>();
    public static ArrayList<String> listReviewcount=new ArrayList<>();
    public static ArrayList<String> hoteListRReviewId=new ArrayList<>();
    public static ArrayList<String> hoteListRReviewStar=new ArrayList<>();
    public static ArrayList<String> hoteListRReviewcount=new ArrayList<>();


    //Offers List
    public static ArrayList<String> offerId=new ArrayList<>();
    public static ArrayList<String> offerTitle=new ArrayList<>();
    public static ArrayList<String> offerCode=new ArrayList<>();
    public static ArrayList<String> offerPercentage=new ArrayList<>();
    public static ArrayList<String> offerComments=new ArrayList<>();
    public static ArrayList<String> offerFromDate=new ArrayList<>();
    public static ArrayList<String> offerToDate=new ArrayList<>();
    public static ArrayList<String> offerDate=new ArrayList<>();




    //RoomId
    public static ArrayList<String> RoomConfigureId=new ArrayList<>();
    public static ArrayList<String> RoomId=new ArrayList<>();
    public static ArrayList<String> RoomTypeId=new ArrayList<>();
    public static ArrayList<String> RoomName=new ArrayList<>();
    public static ArrayList<String> DailyRate=new ArrayList<>();
    public static ArrayList<String> Bedsize=new ArrayList<>();
    public static ArrayList<String> Roomsize=new ArrayList<>();
    public static ArrayList<String> Adults=new ArrayList<>();
    public static ArrayList<String> Child=new ArrayList<>();
    public static ArrayList<String> Location=new ArrayList<>();
    public static ArrayList<String> Extrapersons=new ArrayList<>();
    public static ArrayList<String> Freecancellation=new ArrayList<>();
    public static ArrayList<String> Breakfast=new ArrayList<>();
    public static ArrayList<String> Description=new ArrayList<>();
    public static ArrayList<String> Landmark=new ArrayList<>();
    public static ArrayList<String> RoomImage=new ArrayList<>();


    public static ArrayList<String> roomid=new ArrayList<>();
    public static ArrayList<String> roomName=new ArrayList<>();
    public static ArrayList<String> roomCName=new ArrayList<>();
    public static ArrayList<String> roomDescription=new ArrayList<>();
    public static ArrayList<String> roomBedtype=new ArrayList<>();
    public static ArrayList<String> roomSize=new ArrayList<>();
    public static ArrayList<String> roomPrice=new ArrayList<>();
    public static ArrayList<String> txtName=new ArrayList<>();
    public static ArrayList<String> revStarCount=new ArrayList<>();
    public static ArrayList<String> txtContent=new ArrayList<>();
    public static ArrayList<String> txtdateStayed=new ArrayList<>();

    ///CustomerDetails
    public static String customerName;
    public static String customerEmail;
    public static String customerAddress;
    public static String customerPassword;
    /**
     * Unlike customerName to customerPassword just above, these four start as empty strings, so an
     * unset value reads as "" with length 0 rather than null.
     */
    public static String customerID="";
    public static String userNameFromLogin="";
    public static String userAddressFromLogin="";
    public static String userIdFromLogin="";

    public static int memberID=0;

    public static int toGoID=0;
    /**
     * Starts at -1, which no ArrayList index can equal, whereas toGoID starts at 0.
     */
    public  static int toGoposition=-1;


}
