package Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

/**
 * Ensures the channel exists before posting, since notifications on Android O and later need a
 * registered channel.
 */
public class MyNotifications {
    //this is the method that will show the notification
    //title and body holds the title and body of the notification
    public static void notificationTest(Context ctx, String title, String body) {

        //checking if the build version is at least oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //getting the notification manager
            NotificationManager mNotifyManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            //creating the notification channel with high importance
            NotificationChannel notificationChannel = new NotificationChannel(NotificationConstants.CHANNEL_ID, NotificationConstants.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            //setting the description of the notification channel
            notificationChannel.setDescription(NotificationConstants.CHANNEL_DESCRIPTION);

            //setting the light and vibration mode to true
            notificationChannel.enableLights(true);
            // Lights, colour and vibration are fixed once the channel is first created; later
            // calls with new settings do not change an existing channel.
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);

            //setting the vibration pattern to the notification
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            //registering the channel with the system
            mNotifyManager.createNotificationChannel(notificationChannel);
        }

        //building the notification with the given title and body
        MyNotificationManager.getInstance(ctx).displayNotification(title, body);
    }
}
