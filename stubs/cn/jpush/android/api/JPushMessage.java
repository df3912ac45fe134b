// Stand-in for the JPush Android client: the result of an alias/tag/mobile-number operation; the app reads none of its fields.
package cn.jpush.android.api;

public class JPushMessage {
}
