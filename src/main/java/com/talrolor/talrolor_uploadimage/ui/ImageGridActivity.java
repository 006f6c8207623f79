/*
 * Queries the device's images into a list once, before any view exists, and shows them in a
 * four-column grid. A cell is highlighted when its item is in the selected list. Taps change that
 * list according to the ImagePicker singleton's mode and limit, and each change redraws the grid
 * and updates the done button's count. The done button returns the selected list as the activity
 * result and closes the screen.
 */
package com.talrolor.talrolor_uploadimage.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: the device's pictures, newest first; tapping marks one (up to the picker's select
 * limit, one in single mode), "完成" hands the marked ones back.
 */
public class ImageGridActivity extends AppCompatActivity {
    private final List<ImageItem> images = new ArrayList<>();
    /**
     * Holds the very ImageItem instances taken from images. ImageItem keeps Object's identity
     * equality, so contains and remove match only those instances, never an equal-looking copy.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // Runs before the adapter is built, so getCount already sees the full list when the grid
        // first asks.
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The ArrayList of Serializable items goes in as a Serializable extra. The caller
                // reads it under EXTRA_RESULT_ITEMS with RESULT_CODE_ITEMS; leaving by other means
                // sets no result here.
                data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
                setResult(ImagePicker.RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        final GridView grid = new GridView(this);
        grid.setNumColumns(4);
        // Cell height in pixels from 90 density-independent units. On a display with density 2.0
        // this gives 180 px, and the cast drops fractions.
        final int cell = (int) (90 * getResources().getDisplayMetrics().density);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not reused: every call builds a new view and asks the image
                // loader for the picture again.
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(4, 4, 4, 4);
                // Selection shows only as the cell's background, visible through the 4-pixel
                // padding around the picture.
                image.setBackgroundColor(selected.contains(images.get(position)) ? Color.parseColor("#1DB4A3") : Color.TRANSPARENT);
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, images.get(position).path, image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                ImagePicker picker = ImagePicker.getInstance();
                // The cases are tried in order. Tapping a selected item unselects it. In single
                // mode any other tap replaces the whole selection with this one item. In multi
                // mode the item is added only while fewer than getSelectLimit are chosen, so with
                // a limit of 9 a tenth tap does nothing.
                if (selected.contains(item)) {
                    selected.remove(item);
                } else if (!picker.isMultiMode()) {
                    selected.clear();
                    selected.add(item);
                } else if (selected.size() < picker.getSelectLimit()) {
                    selected.add(item);
                }
                // The adapter keeps no per-cell state, so a full redraw is what recolours the
                // tapped cell, and in single mode the previously selected one too.
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        // Zero height with weight 1 lets the grid take all the space the button below leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Sets the button's text before any tap, e.g. 完成(0/9) with a limit of 9.
        showCount();
    }

    private void showCount() {
        // In single mode the denominator is still getSelectLimit, although at most one item is
        // ever held.
        done.setText("完成(" + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    private void loadImages() {
        // The column order must match the indices read below: 0 is the path, 1 the name, 2 the
        // size.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, so the grid shows nothing instead of failing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            item.name = cursor.getString(1);
            item.size = cursor.getLong(2);
            images.add(item);
        }
        cursor.close();
    }
}
