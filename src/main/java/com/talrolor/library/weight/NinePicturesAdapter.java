/*
 * Grid adapter that shows up to maxCount chosen pictures, plus a trailing add cell while fewer
 * than maxCount are held. Items stay in data as given, and getView turns each into something Glide
 * can load: a web address string, a File for other strings, or the value of a public path field.
 * Tapping the add cell reports how many more pictures may be chosen, and tapping a picture reports
 * its position. The delete icon removes the item from data, refreshes the grid and then reports
 * the removed position.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格选图：显示已选图片（本地路径、网络地址或图片选择器的 ImageItem），每张右上角可删除，
 * 不足 maxCount 张时最后一格是“添加”
 */
public class NinePicturesAdapter extends BaseAdapter {
    private final Context context;
    private final int maxCount;
    /**
     * Holds the caller's raw items, never more than maxCount. getData returns this same list, so
     * changes made through it need notifyDataSetChanged to show.
     */
    private final List<Object> data = new ArrayList<>();
    private final OnClickAddListener onClickAddListener;
    private OnItemClickAddListener onItemClickAddListener;
    private OnItemClickRemoveListener onItemClickRemoveListener;

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }

    public interface OnItemClickAddListener {
        void onItemClick(int position);
    }

    public interface OnItemClickRemoveListener {
        void onRemoveClick(int position);
    }

    public NinePicturesAdapter(Context context, int maxCount, OnClickAddListener onClickAddListener) {
        this.context = context;
        this.maxCount = maxCount;
        this.onClickAddListener = onClickAddListener;
    }

    public NinePicturesAdapter(Context context, int maxCount, OnClickAddListener onClickAddListener,
                               OnItemClickAddListener onItemClickAddListener, OnItemClickRemoveListener onItemClickRemoveListener) {
        this(context, maxCount, onClickAddListener);
        this.onItemClickAddListener = onItemClickAddListener;
        this.onItemClickRemoveListener = onItemClickRemoveListener;
    }

    public List<Object> getData() {
        return data;
    }

    /** 追加图片，超出 maxCount 的部分丢弃 */
    public void addAll(List<?> items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            // The limit is checked per item: with maxCount 9, 7 held and 4 given, only the first 2
            // are added.
            if (data.size() < maxCount) {
                data.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private boolean showAdd() {
        return data.size() < maxCount;
    }

    @Override
    public int getCount() {
        // The add cell is one extra position after the pictures: 3 pictures with maxCount 9 give 4
        // positions, while 9 pictures give 9.
        return data.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell's position has no item behind it, so it returns null.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 条目的图片：字符串本身，或图片选择器条目（ImageItem）的 path 字段 */
    private static Object pathOf(Object item) {
        if (item instanceof String) {
            return item;
        }
        // Reads a public field named path by reflection. An object without such a field comes back
        // unchanged, and a null item also lands in the catch and comes back null.
        try {
            return item.getClass().getField("path").get(item);
        } catch (Exception e) {
            return item;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cell height is a quarter of the grid width, or 80dp before the grid has been measured.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : (int) (80 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (position >= data.size()) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setBackgroundColor(Color.parseColor("#F7F8F8"));
            image.setImageResource(android.R.drawable.ic_input_add);
            cell.setOnClickListener(v -> {
                // Passes the remaining room, not the position: maxCount 9 with 4 held sends 5.
                if (onClickAddListener != null) onClickAddListener.onClickAdd(maxCount - data.size());
            });
            return cell;
        }
        Object model = pathOf(data.get(position));
        // Strings starting with http go to Glide as is; any other string is treated as a local
        // file path.
        if (model instanceof String && !((String) model).startsWith("http")) {
            model = new File((String) model);
        }
        Glide.with(context).load(model).into(image);
        cell.setOnClickListener(v -> {
            if (onItemClickAddListener != null) onItemClickAddListener.onItemClick(position);
        });
        ImageView remove = new ImageView(context);
        remove.setImageResource(android.R.drawable.ic_delete);
        remove.setOnClickListener(v -> {
            // position is the one captured when this cell was built, and the listener is told only
            // after the list has shrunk.
            data.remove(position);
            notifyDataSetChanged();
            if (onItemClickRemoveListener != null) onItemClickRemoveListener.onRemoveClick(position);
        });
        // The delete icon is a quarter of the cell size, pinned to the top end corner.
        cell.addView(remove, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.END | Gravity.TOP));
        return cell;
    }
}
