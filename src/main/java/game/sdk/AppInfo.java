package game.sdk;

public class AppInfo {
    // The channel this build is made for, handed to the channel SDK.
    public static String channel = "mi";
}
