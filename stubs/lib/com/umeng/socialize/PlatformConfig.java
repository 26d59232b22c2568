// A plain stand-in for the UMeng share SDK (com.umeng.socialize), for running under Robolectric here.
// Records the platform keys it is given.
package com.umeng.socialize;

public class PlatformConfig {

    public static String qqAppId;
    public static String qqAppKey;

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }
}
