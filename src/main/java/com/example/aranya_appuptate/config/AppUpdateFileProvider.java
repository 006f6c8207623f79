/*
 * Adds nothing to the support-library FileProvider; it only gives it a separate class.
 */
package com.example.aranya_appuptate.config;

import android.support.v4.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {
}
