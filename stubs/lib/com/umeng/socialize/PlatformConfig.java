// A plain stand-in for the UMeng share SDK (com.umeng.socialize), for running under Robolectric here.
// No sign-in service is rebuilt: the platform keys are taken and not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setQQZone(String appId, String appKey) {
    }
}
