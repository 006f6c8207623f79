/*
 * Drives an in-app update. A process-wide instance is configured through chained setters.
 * download() compares the offered version code with the installed one and, only when the offered
 * one is higher, builds an UpdateDialog that the caller fetches with getDefaultDialog(). The
 * dialog's positive button starts an HTTP download into the cache directory, forwards progress to
 * the dialog, and on success opens the system package installer on the apk. The downloading flag
 * stops a second tap from starting a parallel download until done or error clears it.
 */
package com.example.aranya_appuptate.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.example.aranya_appuptate.base.BaseHttpDownloadManager;
import com.example.aranya_appuptate.config.UpdateConfiguration;
import com.example.aranya_appuptate.dialog.UpdateDialog;
import com.example.aranya_appuptate.listener.OnDownloadListener;

import java.io.File;

/**
 * Offers a newer apk: download() prepares the update dialog (getDefaultDialog) when the apk's
 * version code is above the installed one; its button downloads the apk and hands it to the
 * installer.
 */
public class DownloadManager {
    /**
     * One shared instance for the process, created on the first getInstance call.
     */
    private static DownloadManager manager;

    private Context context;
    private String apkName = "";
    private String apkUrl = "";
    private int smallIcon = -1;
    /**
     * Integer.MIN_VALUE means no version was set; it is never above the installed code, so
     * download() returns early.
     */
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkDescription = "";
    private UpdateConfiguration configuration = new UpdateConfiguration();
    /**
     * Built by download(); null when no update is offered.
     */
    private UpdateDialog dialog;
    private BaseHttpDownloadManager httpManager;
    /**
     * True from the start of a download until its done or error callback runs.
     */
    private boolean downloading;

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        // Each call replaces the stored context, so the latest caller's context is used for the
        // dialog, cache directory, toast and installer. All other settings carry over between
        // calls.
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public UpdateDialog getDefaultDialog() {
        return dialog;
    }

    public void download() {
        // Clears the previous dialog first, so an early return leaves getDefaultDialog() returning
        // null rather than an old dialog.
        dialog = null;
        // No dialog is built without a URL and a file name, or when the offered code is not above
        // the installed one. With 12 installed, offering 12 returns here, while offering 13 builds
        // the dialog.
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName) || apkVersionCode <= installedVersionCode()) {
            return;
        }
        // The forced flag is read once here, so later setConfiguration calls don't affect this
        // dialog.
        final boolean forced = configuration.isForcedUpgrade();
        dialog = new UpdateDialog.Builder(context)
                .setTitle("发现新版本 V" + apkVersionName)
                .setMessage(apkDescription)
                .setFocuse(forced)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownload(forced);
                    }
                })
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the dialog field at click time rather than a captured copy.
                        dialog.dismiss();
                    }
                })
                .create();
    }

    private void startDownload(final boolean forced) {
        // Ignores repeated taps while a download is in progress.
        if (downloading) {
            return;
        }
        downloading = true;
        // Captures the current dialog, so progress keeps reaching it even if download() later
        // replaces or clears the field.
        final UpdateDialog updateDialog = dialog;
        // Prefers the app's external cache directory and falls back to internal cache when
        // external storage is unavailable. The apk is saved there under apkName.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // A new downloader is created for every start, replacing the previous one in the field.
        httpManager = new HttpDownloadManager();
        httpManager.download(apkUrl, new File(dir, apkName).getPath(), new OnDownloadListener() {
            @Override
            public void start() {
                updateDialog.start();
            }

            @Override
            public void downloading(int max, int progress) {
                updateDialog.downloading(max, progress);
            }

            @Override
            public void done(File apk) {
                // Clears the flag first so a later tap can start another download.
                downloading = false;
                updateDialog.done(apk);
                // A forced update leaves its dialog showing after the download; an optional one is
                // dismissed before the installer opens.
                if (!forced) {
                    updateDialog.dismiss();
                }
                install(apk);
            }

            @Override
            public void error(Exception e) {
                // An error also clears the flag, so the same button can start a fresh attempt.
                downloading = false;
                updateDialog.error(e);
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void install(File apk) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".appupdate.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Older versions accept the plain file URI.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 when the package can't be found makes any positive offered code count as
            // newer.
            return 0;
        }
    }
}
