/*
 * Reorders home menu items by drag and drop, within one RecyclerView or between two that both use
 * HomeMenusAdapter. startDrag begins a platform drag and passes a DragData, holding the source
 * RecyclerView and ViewHolder, as the drag's local state. When a drop lands on a RecyclerView with
 * this listener, handleDrag finds the item under the drop point and swaps it with the dragged
 * item. That happens inside one adapter or across the two. Items of type -1 never move. Each swap
 * that goes through posts HOME_MENU_CHANGE on the default EventBus.
 */
package com.talrolor.cylato.weight;

import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.talrolor.cylato.adapter.HomeMenusAdapter;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.ui.model.HomeMenus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecycleViewOnDragListener implements View.OnDragListener {

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            handleDrag(v, event);
        }
        // Returning true for every action, including drag start, keeps this view receiving later
        // events of the drag, the drop among them.
        return true;
    }


    private void handleDrag(View v, DragEvent event) {
        RecyclerView targetRecyclerView = null;
        if (v instanceof RecyclerView) {
            targetRecyclerView = (RecyclerView) v;
        }

        // Drops onto any view that is not a RecyclerView are ignored.
        if (targetRecyclerView == null)
            return;

        View targetView = targetRecyclerView.findChildViewUnder(event.getX(), event.getY());

        // A drop over empty space between or after rows does nothing.
        if (targetView == null)
            return;

        // Assumes the drag began through startDrag, which is what puts a DragData here.
        DragData dragData = (DragData) event.getLocalState();
        // The source uses its adapter position and the target its layout position; either is
        // negative when not placed, and the next check rejects that.
        int sourcePosition = dragData.viewHolder.getAdapterPosition();
        int targetPosition = targetRecyclerView.getChildLayoutPosition(targetView);
        // Both the target and the source view must use HomeMenusAdapter, or these casts fail.
        HomeMenusAdapter adapter = (HomeMenusAdapter) targetRecyclerView.getAdapter();

        if (sourcePosition >= 0 && targetPosition >= 0) {
            if (dragData.recyclerView == targetRecyclerView) {
                // 同源拖拽
                if (sourcePosition == targetPosition) {
                    return;
                }
                //类型为-1的数据不做排序操作
                if (adapter.getDatas().get(sourcePosition).getType() == -1 || adapter.getDatas().get(targetPosition).getType() == -1) {
                    return;
                }
                // Swaps in place; both adapters are refreshed and listeners are told through
                // MessageEvent HOME_MENU_CHANGE.
                Collections.swap(adapter.getDatas(), sourcePosition, targetPosition);
                // The swap changes the backing list in place, so every row is rebound.
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(EventCode.HOME_MENU_CHANGE));
            } else {
                //跨源拖拽(始源和目标都需要改变)
                HomeMenusAdapter oldAdapter = (HomeMenusAdapter) dragData.recyclerView.getAdapter();
                //类型为-1的数据不做排序操作
                if (oldAdapter.getDatas().get(sourcePosition).getType() == -1 || adapter.getDatas().get(targetPosition).getType() == -1) {
                    return;
                }
                // Copies keep both adapter lists unchanged until setNewData. That matters because
                // the replacements below are read from the originals. Example: source [A,B,C] at 1
                // and target [X,Y] at 0 become [A,X,C] and [B,Y].
                List<HomeMenus> oldList = new ArrayList<>();
                oldList.addAll(oldAdapter.getDatas());
                List<HomeMenus> newList = new ArrayList<>();
                newList.addAll(adapter.getDatas());
                //删除原来位置的数据，得到新的数据
                oldList.remove(sourcePosition);
                newList.remove(targetPosition);
                //替换新的数据
                oldList.add(sourcePosition, adapter.getDatas().get(targetPosition));
                newList.add(targetPosition, oldAdapter.getDatas().get(sourcePosition));
                //刷新适配器
                oldAdapter.setNewData(oldList);
                adapter.setNewData(newList);
                EventBus.getDefault().post(new MessageEvent(EventCode.HOME_MENU_CHANGE));
            }
        }
    }

    /**
     * No clip data is sent, so DragData is the only payload, and flags 0 keep the drag inside this
     * app.
     */
    public static void startDrag(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(viewHolder.itemView);
        viewHolder.itemView.startDrag(null, shadow, new DragData(recyclerView, viewHolder), 0);
    }

    /**
     * Carries the drag's origin to the drop handler: the RecyclerView it left and the ViewHolder
     * being dragged.
     */
    public static class DragData {
        public RecyclerView recyclerView;
        public RecyclerView.ViewHolder viewHolder;

        public DragData(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            this.recyclerView = recyclerView;
            this.viewHolder = viewHolder;
        }
    }
}
