/*
 * Opens a picker for a WebView file upload: the system document chooser, the in-app image grid, or
 * the camera's video capture, chosen from the requested type string. Each launch uses its own
 * request code so the fragment's onActivityResult can tell the results apart. Every branch first
 * checks camera and storage permissions. If any is missing it requests them and returns without
 * launching, so the caller has to invoke it again after the grant. Intents are started through the
 * fragment so the result comes back to it.
 */
package com.talrolor.homs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebViewUtils {

    /**
     * Request codes: 300 for the generic chooser, 200 for the image grid, 129 for video capture;
     * result handling must match on these.
     */
    public static final int FILE_CHOOSER_FILE_RESULT_CODE = 300;
    //图片
    public static final int FILE_CHOOSER_IMAGE_RESULT_CODE = 200;
    //视频
    public static final int FILE_CAMERA_VIDEO_RESULT_CODE = 129;
    //在WebView中显示拍照功能的视频 Uri
    public static Uri videoUri;


    /**
     * 打开系统文件选择器
     * eg:*\/ *
     * image\/ *
     */
    public static void openFileChooserActivity(Fragment fragment, String fileType) {
        if (TextUtils.isEmpty(fileType) || (!TextUtils.isEmpty(fileType) && fileType.equals("*/*"))) {
            // A false result means permissions were just requested, so nothing is launched on this
            // call.
            if (!requestPermissions(fragment.getActivity())) {
                return;
            }
            Intent intent = showFileChooser();
            if (intent != null) {
                fragment.startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), FILE_CHOOSER_FILE_RESULT_CODE);
            }

        } else if (fileType.contains("image")) {

            if (!requestPermissions(fragment.getActivity())) {
                return;
            }
            //只能直接使用自定义相册来处理
            ImagePicker.getInstance().setMultiMode(false);
            fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageGridActivity.class), FILE_CHOOSER_IMAGE_RESULT_CODE);

        } else if (fileType.contains("video")) {

            if (!requestPermissions(fragment.getActivity())) {
                return;
            }
            Intent video = takeVideo(fragment.getContext());
            // takeVideo returns its intent even when no camera app can handle it. This check is
            // what stops the launch then, and in that case no result arrives.
            if (video.resolveActivity(fragment.getContext().getPackageManager()) != null) {
                fragment.startActivityForResult(video, FILE_CAMERA_VIDEO_RESULT_CODE);
            }
        } else {
            if (!requestPermissions(fragment.getActivity())) {
                return;
            }
            Intent intent = showFileChooser();
            if (intent != null) {
                fragment.startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), FILE_CHOOSER_FILE_RESULT_CODE);
            }

        }
    }


    /**
     * 使用系统文件选择器
     */
    private static Intent showFileChooser() {
        // CATEGORY_OPENABLE limits the chooser to items that can be opened as a stream, which the
        // upload needs for reading the content.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }


    /**
     * 调用系统照相 录视频
     */
    private static Intent takeVideo(Context context) {

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //设置视频画质高低 0低 1高
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        return intent;
    }


    /**
     * 创建用来保存照片或视频的文件
     */
    private static File createMediaFile() {
        File mediaFile = null;
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { //检测sd是否可用
            return null;
        }
        String path = Environment.getExternalStorageDirectory().getPath() + "/myvideo/";
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }

        String timeStamp = "V" + String.valueOf(System.currentTimeMillis()).substring(7);
        mediaFile = new File(file + File.separator + timeStamp + ".mp4");
        return mediaFile;
    }

    /**
     * 相机权限
     *
     * @param mActivity
     * @return boolean
     */
    private static boolean requestPermissions(Activity mActivity) {
        // Collects CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE where not yet granted.
        // If at least one is missing it requests them together with request code 99 and returns
        // false. If all are granted it returns true. The request is made on the activity, so the
        // grant result goes to the activity's onRequestPermissionsResult, not the fragment's. Any
        // exception is printed and treated as granted, so the caller goes on to launch.
        try {
            List<String> arrayList = new ArrayList<>();
            int permissionCamera = mActivity.checkSelfPermission(Manifest.permission.CAMERA);
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                arrayList.add(Manifest.permission.CAMERA);
            }
            int readSto = mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (readSto != PackageManager.PERMISSION_GRANTED) {
                arrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            int writeSto = mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeSto != PackageManager.PERMISSION_GRANTED) {
                arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (arrayList.size() >= 1) {
                // Activity.requestPermissions takes a String array, so the list is copied in
                // order.
                String[] premissionList = new String[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    premissionList[i] = arrayList.get(i);
                }
                mActivity.requestPermissions(premissionList, 99);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

}
