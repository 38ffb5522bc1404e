/*
 * Lazily creates one shared instance that posts notifications whose tap opens HomeActivity.
 * getInstance keeps the first Context it receives for the rest of the process. displayNotification
 * builds each notification on the NotificationConstants.CHANNEL_ID channel and posts it under a
 * fixed id.
 */
package Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.app.ayyhotelsrebirth.HomeActivity;
import com.app.ayyhotelsrebirth.R;

public class MyNotificationManager {

    private Context mCtx;
    private static MyNotificationManager mInstance;
    private MyNotificationManager(Context context) {
        mCtx = context;

    }
    /**
     * Being synchronized stops two threads from each creating an instance at once; once one
     * exists, the context argument of later calls is ignored.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }
    public void displayNotification(String title, String body) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mCtx, NotificationConstants.CHANNEL_ID)
                        .setSmallIcon(R.drawable.alert)
                        .setContentTitle(title)
                        .setContentText(body);

        Intent resultIntent = new Intent(mCtx, HomeActivity.class);
        PendingIntent pending = PendingIntent.getActivity(mCtx, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pending);

        NotificationManager mNotifyMgr =
                (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotifyMgr != null) {
            // The fixed id 1 makes each new notification replace the one already shown, so only
            // the latest is visible.
            mNotifyMgr.notify(1, mBuilder.build());
        }
    }
}
