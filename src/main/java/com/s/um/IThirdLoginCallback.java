/*
 * Receives QQ login events, each tagged with a ThirdMediaType: start, completion with profile map,
 * error, or cancellation.
 */
package com.s.um;

import java.util.Map;

public interface IThirdLoginCallback {
    void onComplete(ThirdMediaType type, int code, Map<String,String> info);
    void onError(ThirdMediaType type,int code,Throwable throwable);
    void onCancel(ThirdMediaType type,int code);
    void onStart(ThirdMediaType type);
}
