/*
 * Shows a full-width dialog at the top of the screen that explains why a permission is needed. The
 * type passed to the constructor picks, in onCreate, an icon, a title and a message for location,
 * camera, storage, installed-app list, microphone or media access. Only the camera-and-storage
 * type also shows the rlMore row. A value that matches no constant leaves the layout's own
 * defaults in place.
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.R;

public class PermissionDialog extends Dialog {

    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_CAMERA = 2;
    public static final int TYPE_WRITE = 3;
    public static final int TYPE_PACKAGES = 4;
    public static final int TYPE_AUDIO = 5;
    public static final int TYPE_CAMERA_ADN_WRITE = 6;
    public static final int WRITE_EXTERNAL_STORAGE = 7;

    /**
     * Read only in onCreate, so changing the type after the first show has no effect.
     */
    private int type;
    ImageView imageView;
    TextView tvTitle;
    TextView tvMessage;
    RelativeLayout rlMore;

    public PermissionDialog(Context context, int dialogType) {
        super(context);
        type = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        // Spans the screen width, takes only the height its content needs, and sits at the top,
        // leaving room below for the system permission prompt.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);

        imageView = findViewById(R.id.ivPermission);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        rlMore = findViewById(R.id.rlMore);

        // No default branch: an unknown type changes nothing in the inflated layout.
        switch (type) {
            case TYPE_LOCATION:
                imageView.setImageResource(R.mipmap.icon_permission_location);
                tvTitle.setText("位置权限使用说明");
                tvMessage.setText("根据您的位置信息为您查找周边的生活服务。");
                break;
            case TYPE_CAMERA:
                imageView.setImageResource(R.mipmap.icon_permission_camera);
                tvTitle.setText("摄像头权限使用说明");
                tvMessage.setText("实现您的扫码功能、拍照、录视频等功能。");
                break;
            case TYPE_WRITE:
                imageView.setImageResource(R.mipmap.icon_permission_write);
                tvTitle.setText("储存权限使用说明");
                tvMessage.setText("为了帮您实现分享照片、保存照片等功能。");
                break;
            case TYPE_PACKAGES:
                imageView.setImageResource(R.mipmap.icon_permission_write);
                tvTitle.setText("读取已安装应用列表使用说明");
                tvMessage.setText("为了帮您实现对应功能的app跳转。");
                break;
            case TYPE_CAMERA_ADN_WRITE:
                // The extra rlMore row is shown only for this type; every other type keeps the
                // layout's default visibility for it.
                rlMore.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.icon_permission_write);
                tvTitle.setText("储存权限使用说明");
                tvMessage.setText("为了帮您实现分享照片、保存照片等功能。");
                break;
            case TYPE_AUDIO:
                imageView.setImageResource(R.mipmap.icon_permission_write);
                tvTitle.setText("麦克风权限使用说明");
                tvMessage.setText("帮助你完成音视频发布，提供语音交互功能");
                break;
            case WRITE_EXTERNAL_STORAGE:
                imageView.setImageResource(R.mipmap.icon_permission_write);
                tvTitle.setText("媒体访问权限说明");
                tvMessage.setText("在下方弹窗中选择允许后，你可以查看和选择相册里的图片，还可以在其他场景访问设备里的图片视频以及保存内容到设备。");
                break;

        }

    }

    /**
     * Just calls super.show(); the first call runs onCreate, which fills in the content.
     */
    @Override
    public void show() {
        super.show();
    }
}
