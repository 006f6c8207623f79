/*
 * Takes a list and a starting index from the launching intent and shows one picture at a time,
 * with its position in the title. Deleting edits that list in place. Every exit goes through the
 * overridden finish, which always sets the remaining list as the result.
 */
package com.talrolor.talrolor_uploadimage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;

import java.util.ArrayList;

/**
 * 预览: the picked pictures one at a time (a tap shows the next); "删除" drops the one shown.
 * The pictures left go back under EXTRA_IMAGE_ITEMS with RESULT_CODE_BACK.
 */
public class ImagePreviewDelActivity extends AppCompatActivity {
    private ArrayList<ImageItem> items;
    private int current;
    private ImageView image;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives an empty list, so the handlers below and finish never see null.
        items = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (items == null) {
            items = new ArrayList<>();
        }
        // Not checked against the list size here. show ignores an out-of-range index, and the next
        // tap wraps it into range.
        current = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.isEmpty()) {
                    // Wraps past the end: with 3 items, current 2 becomes (2 + 1) % 3 = 0. An
                    // out-of-range start such as 5 also lands in range, since 6 % 3 = 0.
                    current = (current + 1) % items.size();
                    show();
                }
            }
        });
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.isEmpty()) {
                    items.remove(current);
                    // Stays on the picture that slid into the deleted slot, or steps back when the
                    // last one was removed. With 3 items and current 2, the size becomes 2 and
                    // current becomes min(2, 1) = 1.
                    current = Math.min(current, items.size() - 1);
                }
                // Deleting the last picture closes the screen, returning an empty list through
                // finish.
                if (items.isEmpty()) {
                    finish();
                } else {
                    show();
                }
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        show();
    }

    private void show() {
        // An out-of-range index, which can come from the intent extra, changes neither the title
        // nor the picture.
        if (current < 0 || current >= items.size()) {
            return;
        }
        // One-based for display: index 0 of 4 items shows 1/4.
        setTitle((current + 1) + "/" + items.size());
        ImagePicker.getInstance().getImageLoader().displayImage(this, items.get(current).path, image);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        super.finish();
    }
}
