/*
 * Drives account screens from start to finish through AppTest's helpers and checks both what the
 * user sees and what the database stores. Each test creates customers from a fresh number,
 * newMobile, so repeated runs never find an existing account. signUp registers a customer through
 * the mobile-number flow. signIn follows welcome, number and password screens and returns
 * whichever screen the app resumes. Database rows are read back through dbValue and located by the
 * email built from the mobile number. The shared HotelValueConstants fields are reset by AppTest
 * before each test, so every test starts signed out.
 */
package com.app.ayyhotelsrebirth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BrameTro.HotelValueConstants;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Every customer the tests create shares this password.
     */
    static final String PASSWORD = "sea-pass1";
    static final String MAIL = "@mail.test";

    /**
     * Returns the same screen so the caller can pick up, through next, whatever screen the button
     * started.
     */
    static LoginActivityNew enterMobile(LoginActivityNew login, String mobile) {
        type(login, R.id.edt_mobileno, mobile);
        click(login, R.id.btn_next);
        return login;
    }

    /** A new customer (named Ann Lee, email mobile@mail.test) signed up by mobile; gives the sign-in screen. */
    static LoginActivityNew signUp(String mobile) {
        // The number is new, so pressing next starts the sign-up form; next fails if any other
        // screen starts.
        LoginActivityNew login = enterMobile(start(LoginActivityNew.class), mobile);
        SivaSignupActivity form = next(login, SivaSignupActivity.class);
        type(form, R.id.txtFName, "Ann");
        type(form, R.id.txtSName, "Lee");
        type(form, R.id.txtEmail, mobile + MAIL);
        type(form, R.id.txtPassword, PASSWORD);
        type(form, R.id.txtConfirmPassword, PASSWORD);
        click(form, R.id.btnSignup);
        // A finishing form means the sign-up went through. The login screen is returned so a
        // caller can press next again, now with a known number.
        assertTrue(form.isFinishing());
        return login;
    }

    /** From a screen that sent a signed-out user to WelcomeActivity: signs in by mobile; gives the screen the app goes on to. */
    static <T extends Activity> T signIn(Activity from, String mobile, Class<T> then) {
        // Precondition: the last screen that from started must be WelcomeActivity, or next fails.
        WelcomeActivity welcome = next(from, WelcomeActivity.class);
        click(welcome, R.id.txt_mobile_welcome);
        LoginActivityNew login = enterMobile(next(welcome, LoginActivityNew.class), mobile);
        PasswordActivity password = next(login, PasswordActivity.class);
        type(password, R.id.txtPassword, PASSWORD);
        click(password, R.id.btnLogin);
        assertTrue(password.isFinishing());
        // The password screen, not the test, starts the screen passed as then: bookings, profile
        // or the order summary, depending on where the user was sent from.
        return next(password, then);
    }

    static void menu(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_menu)).setSelectedItemId(item);
        idle();
    }

    static String customerId(String mobile) throws Exception {
        // Looks the customer up by email, so it must be called before a test changes that email.
        return dbValue("SELECT CustomerId FROM Customers WHERE Email = ?", mobile + MAIL);
    }

    /** Bookings while signed out -> welcome -> number -> password -> bookings, signed in. */
    @Test
    public void signInByMobileGoesOnToBookings() throws Exception {
        String mobile = newMobile();
        signUp(mobile);
        HomeActivity home = start(HomeActivity.class);
        menu(home, R.id.home_bottom_bookings);
        MyBookingsActivity bookings = signIn(home, mobile, MyBookingsActivity.class);
        String id = customerId(mobile);
        // The login is kept both in the shared constant and in the PREFS_LOGIN preferences, and
        // both must hold the stored ID.
        assertEquals(id, HotelValueConstants.userIdFromLogin);
        assertEquals(id, bookings.getSharedPreferences("PREFS_LOGIN", 0).getString("userIdLogin", null));
    }

    /** An unknown number gets the sign-up form, which stores the customer, who can then sign in. */
    @Test
    public void signUpByMobileAddsTheCustomer() throws Exception {
        String mobile = newMobile();
        LoginActivityNew login = signUp(mobile);
        // endsWith allows the stored number to carry something in front of the typed digits. The
        // query below then uses that stored form to find the row.
        assertTrue(HotelValueConstants.mobileNumber.endsWith(mobile));
        assertEquals("Ann Lee", dbValue("SELECT UserName FROM Customers WHERE Mobile = ? AND Email = ? AND Password = ?",
                HotelValueConstants.mobileNumber, mobile + MAIL, PASSWORD));
        // Pressed again with the same number, which is now registered, next leads to the password
        // screen instead of the sign-up form.
        click(login, R.id.btn_next);
        next(login, PasswordActivity.class);
    }

    /** Profile picture -> prefilled form; the changes are stored on that customer. */
    @Test
    public void editProfileStoresTheChanges() throws Exception {
        String mobile = newMobile();
        signUp(mobile);
        HomeActivity home = start(HomeActivity.class);
        menu(home, R.id.home_bottom_profile);
        MyprofileActivity profile = signIn(home, mobile, MyprofileActivity.class);
        // Read now, because the edit below changes the email that customerId searches by.
        String id = customerId(mobile);
        click(profile, R.id.imgProfile);
        SivaEditProfileActivity edit = next(profile, SivaEditProfileActivity.class);
        // The first-name field is prefilled with the whole stored user name, and the confirm field
        // with the stored password.
        assertEquals("Ann Lee", text(edit.getWindow().getDecorView(), R.id.txtFName));
        assertEquals(mobile + MAIL, text(edit.getWindow().getDecorView(), R.id.txtEmail));
        assertEquals(PASSWORD, text(edit.getWindow().getDecorView(), R.id.txtConfirmPassword));
        type(edit, R.id.txtSName, "Roy");
        type(edit, R.id.txtEmail, "new" + mobile + MAIL);
        type(edit, R.id.txtPassword, "new-pass");
        type(edit, R.id.txtConfirmPassword, "new-pass");
        click(edit, R.id.btnSignup);
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        // The stored name becomes the first field, a space, then the surname field, so one more
        // word is added. CONCAT checks name, email and password in a single query.
        assertEquals("Ann Lee Roy new" + mobile + MAIL + " new-pass",
                dbValue("SELECT CONCAT(UserName, ' ', Email, ' ', Password) FROM Customers WHERE CustomerId = ?", id));
    }

    /** The email and password that sign-up stored sign the customer in and are saved. */
    @Test
    public void signInByEmailSavesTheLogin() throws Exception {
        String mobile = newMobile();
        signUp(mobile);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.input_email, mobile + MAIL);
        type(login, R.id.input_password, PASSWORD);
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertEquals(customerId(mobile), login.getSharedPreferences("PREFS_LOGIN", 0).getString("userIdLogin", null));
    }

    /** Signed-out profile -> "SignUp" -> full form -> "Registered Successfully", customer stored. */
    @Test
    public void fullSignUpRegisters() throws Exception {
        // Counted before any screen opens a connection; assertConnectionsClosed later waits for
        // the count to fall back to this.
        int connections = openConnections();
        MyprofileActivity profile = start(MyprofileActivity.class);
        // The sign-up link is present because customerID is empty, so the profile screen shows its
        // signed-out fragment.
        click(profile, R.id.link_signup);
        SignUpActivity signUp = next(profile, SignUpActivity.class);
        String mobile = fillSignUp(signUp);
        click(signUp, R.id.btnSignUP);
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(signUp.isFinishing());
        assertConnectionsClosed(connections);
        assertEquals("Bo Kay", dbValue("SELECT UserName FROM Customers WHERE Email = ? AND Password = ? AND Mobile = ?",
                mobile + MAIL, PASSWORD, mobile));
    }

    /**
     * Fills every field with valid values and a fresh number. Callers that want one rule to fail
     * overwrite a single field afterwards.
     */
    private static String fillSignUp(SignUpActivity signUp) {
        String mobile = newMobile();
        type(signUp, R.id.txtName, "Bo Kay");
        type(signUp, R.id.txtEmail, mobile + MAIL);
        type(signUp, R.id.password, PASSWORD);
        type(signUp, R.id.cnfrmPassword, PASSWORD);
        type(signUp, R.id.txtAddress, "Beach Road");
        type(signUp, R.id.dob, "1990-01-02");
        type(signUp, R.id.txtMobile, mobile);
        return mobile;
    }

    /** Terms and privacy tabs; "Sign Up" returns 2601 and closes. */
    @Test
    public void agreementSignUpReturns2601() {
        AgreementActivity agreement = start(AgreementActivity.class);
        TabLayout tabs = agreement.findViewById(R.id.tabPolicy);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Terms and Conditions", tabs.getTabAt(0).getText());
        assertEquals("Privacy Policy", tabs.getTabAt(1).getText());
        // The first tab's terms text must already be loaded when the screen opens.
        assertTrue(text(agreement.getWindow().getDecorView(), R.id.txtTermsAndConditions).contains("Check-in is from 12:00"));
        click(agreement, R.id.btnSignup);
        // The button ends the screen with result code 2601, which is read back from the activity's
        // shadow.
        assertEquals(2601, shadowOf(agreement).getResultCode());
        assertTrue(agreement.isFinishing());
    }

    /** Sign-in and sign-up forms: empty fields, passwords that don't match, wrong password or its case. */
    @Test
    public void formsRejectEmptyMismatchedAndWrongInput() throws Exception {
        // An empty number only raises a toast; no screen is started.
        enterMobile(start(LoginActivityNew.class), "");
        assertEquals("Enter mobile number", ShadowToast.getTextOfLatestToast());

        String mobile = newMobile();
        PasswordActivity password = next(enterMobile(signUp(mobile), mobile), PasswordActivity.class);
        // Reaching the password screen leaves no password in the shared constants.
        assertNull(HotelValueConstants.customerPassword);
        // An empty password sets an error on the field instead of showing a toast.
        click(password, R.id.btnLogin);
        assertNotNull(((TextView) password.findViewById(R.id.txtPassword)).getError());
        type(password, R.id.txtPassword, "wrong");
        click(password, R.id.btnLogin);
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
        // The server's password counts: here changed since the number was entered.
        dbValue("UPDATE Customers SET Password = ? WHERE Email = ?", "changed", mobile + MAIL);
        // The original password now fails, because it is checked against the server's current
        // value.
        type(password, R.id.txtPassword, PASSWORD);
        click(password, R.id.btnLogin);
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());

        SivaSignupActivity form = next(enterMobile(start(LoginActivityNew.class), newMobile()), SivaSignupActivity.class);
        // With everything empty, the first-name field is the one that carries the error.
        click(form, R.id.btnSignup);
        assertNotNull(((TextView) form.findViewById(R.id.txtFName)).getError());
        type(form, R.id.txtFName, "Ann");
        type(form, R.id.txtSName, "Lee");
        type(form, R.id.txtEmail, "x" + MAIL);
        type(form, R.id.txtPassword, PASSWORD);
        type(form, R.id.txtConfirmPassword, "other");
        click(form, R.id.btnSignup);
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        SignUpActivity signUp = start(SignUpActivity.class);
        click(signUp, R.id.btnSignUP);
        assertNotNull(((TextView) signUp.findViewById(R.id.txtName)).getError());
        fillSignUp(signUp);
        // The number gets a plus sign, spaces and a dash, yet the toast asserted is the
        // password-mismatch one.
        type(signUp, R.id.txtMobile, "+91 98765-43210");
        type(signUp, R.id.cnfrmPassword, "other");
        click(signUp, R.id.btnSignUP);
        // Toast texts are matched exactly, spelling and all.
        assertEquals("Passwords dosent match!!!", ShadowToast.getTextOfLatestToast());

        LoginActivity byEmail = start(LoginActivity.class);
        click(byEmail, R.id.btn_login);
        // Email and password errors appear one at a time: the empty email first, then the empty
        // password once an email is given.
        assertNotNull(((TextView) byEmail.findViewById(R.id.input_email)).getError());
        type(byEmail, R.id.input_email, mobile + MAIL);
        click(byEmail, R.id.btn_login);
        assertNotNull(((TextView) byEmail.findViewById(R.id.input_password)).getError());
        // The upper-cased password is refused and the screen stays open, so the comparison is
        // case-sensitive.
        type(byEmail, R.id.input_password, PASSWORD.toUpperCase());
        click(byEmail, R.id.btn_login);
        assertFalse(byEmail.isFinishing());
    }

    /** With no server: each screen's connection message, and nothing crashes. */
    @Test
    public void noServerShowsConnectionMessages() {
        // The order summary is built while the server is still reachable. The address then points
        // at port 1, where nothing listens, so every later connection fails.
        OrderSummaryActivity order = BookingTest.orderSummary(newMobile(), 1, 2);
        DBcon.db_ip = "127.0.0.1:1";
        click(order, R.id.btnpayNow);
        next(order, PaymentActivity.class);
        // Each screen has its own connection message, differing in capitals and even a trailing
        // space, and each is asserted exactly.
        assertEquals("Check your Connection", ShadowToast.getTextOfLatestToast());

        SignUpActivity signUp = start(SignUpActivity.class);
        fillSignUp(signUp);
        click(signUp, R.id.btnSignUP);
        assertEquals("Check your connection", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());

        LoginActivityNew login = enterMobile(start(LoginActivityNew.class), newMobile());
        assertEquals("Check Your Internet Access!", ShadowToast.getTextOfLatestToast());
        // String.valueOf copes with a null intent when no screen was started at all.
        assertFalse(String.valueOf(shadowOf(login).getNextStartedActivity()).contains("SivaSignupActivity"));
        // Without a server the login screen cannot reach the form, so the form is started directly
        // with the number as an extra.
        SivaSignupActivity form = start(SivaSignupActivity.class, new Intent().putExtra("mobile_no", newMobile()));
        type(form, R.id.txtFName, "Ann");
        type(form, R.id.txtSName, "Lee");
        type(form, R.id.txtEmail, "x" + MAIL);
        type(form, R.id.txtPassword, PASSWORD);
        type(form, R.id.txtConfirmPassword, PASSWORD);
        click(form, R.id.btnSignup);
        assertEquals("Check Your Internet Access! ", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        LoginActivity byEmail = start(LoginActivity.class);
        type(byEmail, R.id.input_email, "x" + MAIL);
        type(byEmail, R.id.input_password, PASSWORD);
        click(byEmail, R.id.btn_login);
        // Email sign-in is only checked to stay open, because no toast text is asserted for it.
        assertFalse(byEmail.isFinishing());
    }
}
