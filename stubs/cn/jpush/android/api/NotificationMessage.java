// Stand-in for the JPush Android client: an opened notification as the push SDK hands it over.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
    public String notificationContent;
}
