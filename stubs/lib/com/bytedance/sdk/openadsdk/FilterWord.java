// A plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), for running under Robolectric here.
// One reason a person may give for not wanting an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
