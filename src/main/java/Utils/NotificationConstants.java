/*
 * Channel id, name and description shared by the channel setup and the notification builder.
 */
package Utils;

public class NotificationConstants {
    public static final String CHANNEL_ID = "my_channel_01";
    public static final String CHANNEL_NAME = "My Restaurant";
    public static final String CHANNEL_DESCRIPTION = "www.example.net";
}
