/*
 * An empty FileProvider subclass, which gives a distinct class to declare as this module's own
 * provider.
 */
package com.talrolor.talrolor_uploadimage;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
