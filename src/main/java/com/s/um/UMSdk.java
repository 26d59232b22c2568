/*
 * Wraps the Umeng social SDK for QQ sign-in. init registers the app key with both UMShareAPI and
 * UMConfigure, and initQQ gives PlatformConfig the QQ credentials; both should run before loginQQ.
 * loginQQ asks UMShareAPI for the QQ profile and relays each UMAuthListener event to an
 * IThirdLoginCallback, tagged ThirdMediaType.QQ and keeping the SDK's code and map. The hosting
 * activity must forward its onActivityResult here so the SDK can finish the login.
 */
package com.s.um;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMSdk {
    public static UMSdk sdk = new UMSdk();

    public final static String TAG = "Poetry";
    public static UMSdk getInstance(){ return sdk; }

    public void init(Context context,String appKey){
        UMShareAPI.init(context,appKey);
        // Passes the channel name umeng and an empty push secret along with the key.
        UMConfigure.init(context,appKey,"umeng",1,"");
    }

    public void initQQ(String appKey,String appSecret){
        PlatformConfig.setQQZone(appKey, appSecret);
    }

    /**
     * context must really be an Activity, since the cast throws ClassCastException for any other
     * Context.
     */
    public void loginQQ(Context context,IThirdLoginCallback callback){
        UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                callback.onStart(ThirdMediaType.QQ);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int code, Map<String, String> map) {
                callback.onComplete(ThirdMediaType.QQ,code,map);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int code, Throwable throwable) {
                callback.onError(ThirdMediaType.QQ,code,throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int code) {
                callback.onCancel(ThirdMediaType.QQ,code);
            }
        });
    }

    public void onActivityResult(Context context,int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
