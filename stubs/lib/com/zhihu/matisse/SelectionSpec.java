// A small replacement for the Matisse image picker library (com.zhihu.matisse), for running under Robolectric here.
// The choices made through SelectionCreator, read by the picker activity it starts.
package com.zhihu.matisse;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {

    private static SelectionSpec sInstance = new SelectionSpec();

    public Set<MimeType> mimeTypes = MimeType.ofImage();
    public boolean countable;
    public int maxSelectable = 1;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    static SelectionSpec reset() {
        sInstance = new SelectionSpec();
        return sInstance;
    }
}
