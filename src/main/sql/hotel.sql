-- The hotel's database for MariaDB: schema, one procedure for each procedure the app EXECs
-- (through the SQL Server stand-in, which CALLs them here) and seed data for hotel 1.
-- Loaded as root with `mariadb < hotel.sql` at every start. Unused arguments keep the app's
-- order; NULL stands for a T-SQL default (WebReservation's 4th).
DROP DATABASE IF EXISTS HotelDemo;
CREATE DATABASE HotelDemo CHARACTER SET utf8mb4;
-- 'NewDemo'@'localhost' too: an anonymous ''@'localhost' (if any) would otherwise win over '%'.
CREATE USER IF NOT EXISTS 'NewDemo'@'%' IDENTIFIED BY 'DB_PASSWORD';
CREATE USER IF NOT EXISTS 'NewDemo'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL ON HotelDemo.* TO 'NewDemo'@'%', 'NewDemo'@'localhost';
USE HotelDemo;

CREATE TABLE Hotels (HotelId INT PRIMARY KEY, HotelName VARCHAR(100));
CREATE TABLE RoomCategories (PMRoomId INT PRIMARY KEY, HotelId INT, RoomName VARCHAR(100));
CREATE TABLE Rooms (RoomConfigureId INT PRIMARY KEY, HotelId INT, RoomId INT, RoomTypeId INT,
  RoomName VARCHAR(100), Roomtypecode VARCHAR(20), DailyRate INT, Bedsize VARCHAR(50), Roomsize VARCHAR(50),
  Adults INT, Child INT, Extrapersons INT, Freecancellation VARCHAR(200), Breakfast VARCHAR(50),
  Description TEXT, RoomImage VARCHAR(200), Location VARCHAR(200), Landmark VARCHAR(200));
CREATE TABLE Amenities (RoomConfigureId INT, AmenityName VARCHAR(50));
CREATE TABLE Customers (CustomerId INT AUTO_INCREMENT PRIMARY KEY, HotelId INT, UserName VARCHAR(100),
  Address VARCHAR(200), Mobile VARCHAR(30), Email VARCHAR(100), LoginName VARCHAR(100),
  CountryCode INT, Password VARCHAR(100));
-- PasswordActivity's check: the password compares with its case.
CREATE VIEW Users AS SELECT CustomerId, Mobile, Password COLLATE utf8mb4_bin AS Password FROM Customers;
CREATE TABLE Reviews (ReviewId INT AUTO_INCREMENT PRIMARY KEY, HotelId INT, RoomId INT, Stars INT,
  Title VARCHAR(200), Comments TEXT, Recommend INT, CustomerId INT, Customername VARCHAR(100), ReviewDate DATE);
CREATE TABLE Feedback (FeedbackId INT AUTO_INCREMENT PRIMARY KEY, HotelId INT, Title VARCHAR(200),
  Comments TEXT, CustomerId INT, FeedbackDate DATE);
CREATE TABLE Reservations (ReservationId INT AUTO_INCREMENT PRIMARY KEY, HotelId INT, CustomerId INT,
  RoomConfigureId INT, GuestName VARCHAR(100), Phonenumber VARCHAR(30), Email VARCHAR(100),
  BookingDate DATE, CheckIn DATE, CheckOut DATE, Nights INT, Rate DOUBLE, Guests INT, StatusId INT);
CREATE TABLE Contents (ContentId INT PRIMARY KEY, TypeId INT, Content TEXT);
CREATE TABLE Wallet (WalletId INT AUTO_INCREMENT PRIMARY KEY, HotelId INT, Amount INT);
CREATE TABLE Notifications (NotificationId INT AUTO_INCREMENT PRIMARY KEY, HotelId INT, Title VARCHAR(200),
  Description TEXT, NotificationDate DATE);
CREATE TABLE Offers (OfferId INT AUTO_INCREMENT PRIMARY KEY, HotelId INT, Title VARCHAR(200),
  OfferCode VARCHAR(30), Percentage INT, Comments TEXT, FromDate DATE, ToDate DATE, OfferDate DATE);

DELIMITER //
CREATE PROCEDURE LoginOperation(pType INT, pEmail VARCHAR(100), pPassword VARCHAR(100))
BEGIN
  SELECT CustomerId AS UserId, UserName, Address AS address FROM Customers
  WHERE Email = pEmail AND BINARY Password = pPassword;
END//

CREATE PROCEDURE MobileLogin(pMobile VARCHAR(30))
BEGIN
  SELECT CustomerId AS MemberId, UserName, Address, Email FROM Customers WHERE Mobile = pMobile;
END//

-- 1 id (0 adds), 3 name, 4 address, 6 mobile, 7 email, 8 login name, 13 country code,
-- 17-20 paging/sort, 21 hotel, 24 password; the others are unused. Blank address/mobile keep the old ones.
CREATE PROCEDURE AccountCustomersSet(pCustomerId INT, p2 VARCHAR(100), pUserName VARCHAR(100),
  pAddress VARCHAR(200), p5 VARCHAR(100), pMobile VARCHAR(30), pEmail VARCHAR(100), pLoginName VARCHAR(100),
  p9 INT, p10 INT, p11 INT, p12 VARCHAR(100), pCountryCode INT, p14 INT, p15 VARCHAR(100), p16 INT,
  pPageNo INT, pPageSize INT, pSortColumn VARCHAR(50), pSortOrder VARCHAR(10), pHotelId INT, p22 INT,
  p23 INT, pPassword VARCHAR(100))
BEGIN
  DECLARE id INT DEFAULT pCustomerId;
  IF COALESCE(pCustomerId, 0) = 0 THEN
    INSERT INTO Customers (HotelId, UserName, Address, Mobile, Email, LoginName, CountryCode, Password)
    VALUES (pHotelId, pUserName, pAddress, pMobile, pEmail, pLoginName, pCountryCode, pPassword);
    SET id = LAST_INSERT_ID();
  ELSE
    UPDATE Customers SET UserName = pUserName, Address = COALESCE(NULLIF(TRIM(pAddress), ''), Address),
      Mobile = COALESCE(NULLIF(TRIM(pMobile), ''), Mobile), Email = pEmail, LoginName = pLoginName,
      Password = pPassword
    WHERE CustomerId = pCustomerId;
  END IF;
  SELECT CustomerId, CustomerId AS MemberId, UserName, Address, Mobile, Email, Password
  FROM Customers WHERE CustomerId = id;
END//

-- pRoomConfigureId NULL: the hotel's rooms; else that room, then its amenities.
CREATE PROCEDURE WebReservation(pHotelId INT, pType INT, pMemberId INT, pRoomConfigureId INT)
BEGIN
  SELECT r.RoomConfigureId, r.Location AS location, r.RoomId, r.RoomTypeId, r.RoomName, r.DailyRate,
    r.Bedsize, r.Roomsize, r.Adults, r.Child, r.Extrapersons, r.Freecancellation, r.Breakfast,
    r.Description, r.RoomImage, r.Landmark AS landmark,
    (SELECT COALESCE(ROUND(AVG(v.Stars), 1), 0) FROM Reviews v WHERE v.RoomId = r.RoomId) AS AvgReview,
    (SELECT COUNT(*) FROM Reviews v WHERE v.RoomId = r.RoomId) AS TotalReview
  FROM Rooms r
  WHERE r.HotelId = pHotelId AND (pRoomConfigureId IS NULL OR r.RoomConfigureId = pRoomConfigureId)
  ORDER BY r.RoomConfigureId;
  IF pRoomConfigureId IS NOT NULL THEN
    SELECT AmenityName FROM Amenities WHERE RoomConfigureId = pRoomConfigureId;
  END IF;
END//

CREATE PROCEDURE ReviewsGet(pRoomId INT, pHotelId INT, pPageNo INT, pPageSize INT,
  pSortColumn VARCHAR(50), pSortOrder VARCHAR(10), pMemberId INT, pSource VARCHAR(50))
BEGIN
  SELECT ReviewId, Customername, ReviewDate, Stars, Recommend, Title, Comments FROM Reviews
  WHERE RoomId = pRoomId AND HotelId = pHotelId ORDER BY ReviewId DESC;
END//

CREATE PROCEDURE ReviewSet(pReviewId INT, pRoomId INT, pStars INT, pTitle VARCHAR(200), pComments TEXT,
  pRecommend INT, pCustomerId INT, pReviewDate VARCHAR(20), p9 INT, pHotelId INT, p11 INT)
BEGIN
  INSERT INTO Reviews (HotelId, RoomId, Stars, Title, Comments, Recommend, CustomerId, Customername, ReviewDate)
  VALUES (pHotelId, pRoomId, pStars, pTitle, pComments, pRecommend, pCustomerId,
    (SELECT UserName FROM Customers WHERE CustomerId = pCustomerId), pReviewDate);
  SELECT LAST_INSERT_ID() AS ReviewId;
END//

CREATE PROCEDURE FeedbackSet(pFeedbackId INT, pTitle VARCHAR(200), pComments TEXT, pCustomerId INT,
  pFeedbackDate VARCHAR(20), p6 INT, pHotelId INT, p8 INT)
BEGIN
  INSERT INTO Feedback (HotelId, Title, Comments, CustomerId, FeedbackDate)
  VALUES (pHotelId, pTitle, pComments, pCustomerId, pFeedbackDate);
  SELECT LAST_INSERT_ID() AS FeedbackId;
END//

-- The app sends no room: the room is the hotel's room at the rate paid.
CREATE PROCEDURE ReservationSet(pReservationId INT, p2 VARCHAR(50), pGuestName VARCHAR(100),
  pMobile VARCHAR(30), pEmail VARCHAR(100), pBookingDate VARCHAR(20), pCheckIn VARCHAR(20),
  pCheckOut VARCHAR(20), pNights VARCHAR(10), pRate DOUBLE, p11 INT, p12 VARCHAR(50), p13 INT,
  p14 VARCHAR(50), p15 DOUBLE, p16 INT, p17 INT, p18 INT, p19 VARCHAR(50), pPageNo INT, pPageSize INT,
  pSortColumn VARCHAR(50), pSortOrder VARCHAR(10), pHotelId INT, p25 INT, pCustomerId INT,
  pGuests VARCHAR(10), p28 INT, p29 DOUBLE)
BEGIN
  INSERT INTO Reservations (HotelId, CustomerId, RoomConfigureId, GuestName, Phonenumber, Email,
    BookingDate, CheckIn, CheckOut, Nights, Rate, Guests, StatusId)
  VALUES (pHotelId, pCustomerId,
    (SELECT MIN(RoomConfigureId) FROM Rooms WHERE HotelId = pHotelId AND DailyRate = pRate),
    pGuestName, pMobile, pEmail, pBookingDate, pCheckIn, pCheckOut, pNights, pRate, pGuests, 1);
  SELECT LAST_INSERT_ID() AS ReservationId, COUNT(*) AS totalpage FROM Reservations WHERE CustomerId = pCustomerId;
END//

CREATE PROCEDURE CustomerHistory(pCustomerId INT)
BEGIN
  SELECT v.ReservationId, v.StatusId, v.GuestName, v.Phonenumber, v.Email, v.BookingDate, v.CheckIn,
    v.CheckOut, v.Nights, v.Guests, CONCAT('SL', v.ReservationId) AS BookRefNo,
    CONCAT('RC', v.ReservationId) AS BookingReceipt, CAST(ROUND(v.Rate * v.Nights) AS INT) AS BookingAmount,
    r.RoomName, r.Bedsize, r.Freecancellation
  FROM Reservations v LEFT JOIN Rooms r ON r.RoomConfigureId = v.RoomConfigureId
  WHERE v.CustomerId = pCustomerId ORDER BY v.ReservationId DESC;
END//

CREATE PROCEDURE WalletGet(pHotelId INT, pPageNo INT, pPageSize INT, pSortColumn VARCHAR(50),
  pSortOrder VARCHAR(10), p6 INT, p7 INT, pSource VARCHAR(50))
BEGIN
  SELECT WalletId, Amount FROM Wallet WHERE HotelId = pHotelId ORDER BY WalletId DESC;
END//

CREATE PROCEDURE NotificationGet(pHotelId INT, pPageNo INT, pPageSize INT, pSortColumn VARCHAR(50),
  pSortOrder VARCHAR(10), p6 INT, p7 INT, pSource VARCHAR(50))
BEGIN
  SELECT NotificationId, Title, Description, NotificationDate FROM Notifications
  WHERE HotelId = pHotelId ORDER BY NotificationId DESC;
END//

CREATE PROCEDURE OffersGet(pHotelId INT, pPageNo INT, pPageSize INT, pSortColumn VARCHAR(50),
  pSortOrder VARCHAR(10), p6 INT, p7 INT, pSource VARCHAR(50))
BEGIN
  SELECT OfferId, Title, OfferCode, Percentage, Comments, FromDate, ToDate, OfferDate FROM Offers
  WHERE HotelId = pHotelId ORDER BY OfferId DESC;
END//

-- TypeId 1 = terms and conditions, 2 = privacy policy; pContentId 0 = any.
CREATE PROCEDURE ContentmanagementSearch(pContentId INT, pTypeId INT)
BEGIN
  SELECT ContentId, TypeId, Content FROM Contents
  WHERE (COALESCE(pContentId, 0) = 0 OR ContentId = pContentId) AND TypeId = pTypeId;
END//

CREATE PROCEDURE ContentmanagementGet(pContentId INT)
BEGIN
  SELECT ContentId, TypeId, Content FROM Contents WHERE ContentId = pContentId;
END//

CREATE PROCEDURE PMRoomnameGet(pPageNo INT, pPageSize INT, pSortColumn VARCHAR(50), pSortOrder VARCHAR(10),
  pHotelId INT, pType INT, pMemberId INT)
BEGIN
  SELECT PMRoomId, RoomName FROM RoomCategories WHERE HotelId = pHotelId ORDER BY PMRoomId;
END//

-- First the category named pRoomName, then its rooms.
CREATE PROCEDURE WebRooms(pRoomName VARCHAR(100), pHotelId INT, pType INT, pMemberId INT)
BEGIN
  SELECT PMRoomId, RoomName FROM RoomCategories WHERE HotelId = pHotelId AND RoomName = pRoomName;
  SELECT r.RoomConfigureId, r.RoomName, r.Roomtypecode, r.Description, r.Bedsize, r.Roomsize,
    r.DailyRate AS Dailyrate
  FROM Rooms r JOIN RoomCategories c ON c.PMRoomId = r.RoomTypeId
  WHERE c.HotelId = pHotelId AND c.RoomName = pRoomName ORDER BY r.RoomConfigureId;
END//
DELIMITER ;

INSERT INTO Hotels VALUES (1, 'Seaside Lodge');
INSERT INTO RoomCategories VALUES (1, 1, 'Deluxe'), (2, 1, 'Suite');
INSERT INTO Rooms VALUES
 (1, 1, 11, 1, 'Deluxe Sea View Room', 'DLX-101', 2500, 'Queen bed', '280 sq ft', 2, 1, 1,
  'Free cancellation until 24 hours before check-in', 'Include',
  'A bright room facing the sea, with a balcony and a work desk.', '../deluxe.jpg',
  'Beach Road, Kovalam', 'Opposite the lighthouse beach'),
 (2, 1, 12, 1, 'Garden Room', 'DLX-102', 1800, 'Double bed', '220 sq ft', 2, 0, 0,
  'Free cancellation until 48 hours before check-in', 'Breakfast not included',
  'A quiet room on the ground floor opening onto the garden.', '../garden.jpg',
  'Beach Road, Kovalam', 'Next to the bus stand'),
 (3, 1, 13, 2, 'Family Suite', 'STE-201', 4200, 'King bed and sofa bed', '450 sq ft', 4, 2, 2,
  'Non-refundable', 'Breakfast not included',
  'Two rooms with a living area and a view of the bay, for families.', '../suite.jpg',
  'Beach Road, Kovalam', 'Five minutes walk from the market');
INSERT INTO Amenities VALUES (1, 'TV'), (1, 'Toilet'), (1, 'No smoking'), (1, 'Shower'), (1, 'Air conditioning'),
 (2, 'TV'), (2, 'Toilet'), (2, 'Shower'),
 (3, 'TV'), (3, 'Toilet'), (3, 'No smoking'), (3, 'Shower'), (3, 'Air conditioning');
INSERT INTO Reviews (HotelId, RoomId, Stars, Title, Comments, Recommend, CustomerId, Customername, ReviewDate) VALUES
 (1, 11, 5, 'Lovely view', 'Woke up to the sea every morning. Clean room and friendly staff.', 1, 0, 'Anita Rao', '2026-09-12'),
 (1, 11, 4, 'Good stay', 'Comfortable bed and a good breakfast; the lift was slow.', 1, 0, 'Rahul Menon', '2026-10-03'),
 (1, 11, 3, 'Noisy', 'Nice room but the road outside was loud at night.', 0, 0, 'Priya Nair', '2026-11-21'),
 (1, 12, 4, 'Quiet and green', 'Peaceful garden and good value for money.', 1, 0, 'John Mathew', '2026-10-18'),
 (1, 13, 5, 'Great for families', 'Plenty of room for the kids and a lovely view of the bay.', 1, 0, 'Sara Thomas', '2026-11-02');
INSERT INTO Contents VALUES
 (1, 1, '<p><b>Terms and Conditions</b></p><p>Check-in is from 12:00 and check-out until 11:00. Guests must show a valid photo ID at check-in. Cancellations follow the policy shown with each room.</p>'),
 (2, 2, '<p><b>Privacy Policy</b></p><p>We keep your name, phone number and email only to manage your bookings. We never sell or share them with third parties.</p>');
INSERT INTO Wallet (HotelId, Amount) VALUES (1, 500);
INSERT INTO Notifications (HotelId, Title, Description, NotificationDate) VALUES
 (1, 'Welcome to Seaside Lodge', 'Thank you for installing our app. Book directly for the best rates.', '2026-11-01'),
 (1, 'Winter offer', 'Stay two nights and get 15% off with code WINTER15.', '2026-12-01'),
 (1, 'Pool reopened', 'Our rooftop pool is open again from 7 am to 9 pm.', '2026-12-05');
INSERT INTO Offers (HotelId, Title, OfferCode, Percentage, Comments, FromDate, ToDate, OfferDate) VALUES
 (1, 'Winter getaway', 'WINTER15', 15, '15% off stays of two nights or more.', '2026-12-01', '2027-02-28', '2026-12-01'),
 (1, 'First booking', 'WELCOME10', 10, '10% off your first booking through the app.', '2026-11-01', '2027-12-31', '2026-11-01');
