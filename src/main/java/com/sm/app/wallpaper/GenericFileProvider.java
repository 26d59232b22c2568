/*
 * Extends the AndroidX FileProvider without changes, giving the app its own provider class.
 */
package com.sm.app.wallpaper;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
