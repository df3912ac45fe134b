// Stand-in for the JPush Android client: a custom (in-app) message; the app reads none of its fields.
package cn.jpush.android.api;

public class CustomMessage {
}
