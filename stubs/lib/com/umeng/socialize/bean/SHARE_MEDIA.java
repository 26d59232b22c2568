// A plain stand-in for the UMeng share SDK (com.umeng.socialize), for running under Robolectric here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ
}
