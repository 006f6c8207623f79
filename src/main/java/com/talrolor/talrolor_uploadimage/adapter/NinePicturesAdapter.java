/*
 * Backs a picture grid with a list of ImageItems capped at maxCount, plus one trailing add cell
 * while there is room. addAll fills the list, getCount and getItem expose it with the extra cell,
 * and getView builds each cell anew, choosing between an add cell and a picture cell by position.
 * Clicks go out through three optional listener interfaces, and removal edits the list before it
 * tells its listener. notifyDataSetChanged is overridden to move the redraw onto the main thread,
 * so any thread may call it.
 */
package com.talrolor.talrolor_uploadimage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格选图: the picked pictures, each with a remove mark and its upload progress while it is
 * being sent, and an "add" cell while fewer than maxCount are picked.
 */
public class NinePicturesAdapter extends BaseAdapter {
    private final Context context;
    private final int maxCount;
    /**
     * The only store of picked pictures. getData hands out this same list, so changes made through
     * it show on the next redraw.
     */
    private final List<ImageItem> data = new ArrayList<>();
    private final OnClickAddListener onClickAddListener;
    private OnItemClickAddListener onItemClickAddListener;
    private OnItemClickRemoveListener onItemClickRemoveListener;

    public interface OnClickAddListener {
        /** needMaxCount: how many more pictures may be picked */
        void onClickAdd(int needMaxCount);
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

    public List<ImageItem> getData() {
        return data;
    }

    /** Adds pictures up to maxCount; the rest are dropped. */
    public void addAll(List<ImageItem> items) {
        if (items != null) {
            for (ImageItem item : items) {
                // Checked for each item, so a batch bigger than the room left is cut short: with
                // maxCount 9 and 7 held, adding 4 keeps only the first 2.
                if (data.size() < maxCount) {
                    data.add(item);
                }
            }
        }
        // Runs even when items is null, so the grid is redrawn either way.
        notifyDataSetChanged();
    }

    /** Upload progress arrives on the upload's thread; the grid is redrawn on the main one. */
    @Override
    public void notifyDataSetChanged() {
        // On the main thread the redraw runs at once. From any other thread it is posted to the
        // main looper and runs later, after this call has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyDataSetChanged();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // NinePicturesAdapter.super reaches BaseAdapter's version from inside the
                    // anonymous Runnable.
                    NinePicturesAdapter.super.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getCount() {
        // The extra slot is the add cell: with maxCount 9, 4 pictures give 5 cells, while 9
        // pictures give 9 cells and no add cell.
        return data.size() < maxCount ? data.size() + 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell's position equals data.size(), and for it null is returned.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cell height is a quarter of the grid's width, or 80dp before the grid has been
        // measured: a 1080-pixel-wide grid gives 270 pixels, and at density 3 the fallback is 240.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : (int) (80 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        // The width fills the column and the height is fixed to size, so every cell is the same
        // height.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Given getCount, a position at or past the end of the list can only be the add cell.
        if (position >= data.size()) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setBackgroundColor(Color.parseColor("#F7F8F8"));
            image.setImageResource(android.R.drawable.ic_input_add);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the room left: with maxCount 9 and 4 pictures held, the listener is
                    // told 5.
                    if (onClickAddListener != null) onClickAddListener.onClickAdd(maxCount - data.size());
                }
            });
            return cell;
        }
        ImageItem item = data.get(position);
        // Uses the loader shared in ImagePicker, so replacing it there changes how these
        // thumbnails load.
        ImagePicker.getInstance().getImageLoader().displayImage(context, item.path, image);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a picture only reports its position; opening or previewing the
                // picture is left to the listener.
                if (onItemClickAddListener != null) onItemClickAddListener.onItemClick(position);
            }
        });
        // The overlay shows only while max is above 0 and progress is short of max. At progress
        // equal to max, or with max at 0, no overlay is drawn, which also keeps the division below
        // from running with max at 0.
        if (item.max > 0 && item.progress < item.max) {
            TextView progress = new TextView(context);
            progress.setTextColor(Color.WHITE);
            progress.setBackgroundColor(0x80000000);
            progress.setGravity(Gravity.CENTER);
            // The percent is progress times 100 divided by max; for example, 50 of 200 gives 25%.
            progress.setText(item.progress * 100 / item.max + "%");
            cell.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageView remove = new ImageView(context);
        remove.setImageResource(android.R.drawable.ic_delete);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the position captured when this cell was built, then redraws
                // so the positions and the add cell are worked out again.
                data.remove(position);
                notifyDataSetChanged();
                // The listener is called after the item is already gone, so it cannot read the
                // removed picture from getData.
                if (onItemClickRemoveListener != null) onItemClickRemoveListener.onRemoveClick(position);
            }
        });
        // The remove mark is a square, a quarter of the cell's size, in the top end corner: a
        // 270-pixel cell gets a 67-pixel mark.
        cell.addView(remove, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.END | Gravity.TOP));
        return cell;
    }
}
