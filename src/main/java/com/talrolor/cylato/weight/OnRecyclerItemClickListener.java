/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. Every intercepted
 * touch goes to a gesture detector. A tap or long press then finds the child under the touch point
 * and hands its ViewHolder to the abstract onItemClick or onItemLongClick. Touches that land
 * outside every child are ignored. Hit tests use the RecyclerView given to the constructor, not
 * the one passed into the callbacks, so the listener should be added to that same view.
 */
package com.talrolor.cylato.weight;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    //用于识别手势并处理
    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built from the RecyclerView's context, and its gestures are handled by
        // the inner listener.
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        //交给手势识别器处理
        mGestureDetector.onTouchEvent(e);
        //返回false确保我们的点击能穿透下去让下面的子视图处理
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Called on single tap-up with the holder of the tapped row.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);
    public abstract void onItemLongClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //寻找当前点击坐标的View
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // findChildViewUnder returns null when the tap falls between or outside the children.
            if (view != null) {
                //通过view获取当前View的ViewHolder信息
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                //调用之前定义好的抽象类方法
                onItemClick(viewHolder);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Same hit test as a tap; a long press over empty space reports nothing.
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                onItemLongClick(recyclerView, viewHolder);
            }
        }
    }

}
