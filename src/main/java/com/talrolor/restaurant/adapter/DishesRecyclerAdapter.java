/*
 * Lists restaurant dish groups, each row holding a title and a three-column grid of that group's
 * foods. A click on a food starts a picture viewer. It gets the clicked index, the group name, the
 * food list and a map from every food index to an x/y point, so the viewer can work from where
 * each thumbnail sat. The nested adapter and grid manager are rebuilt each time a row binds.
 */
package com.talrolor.restaurant.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.talrolor_playfreely.activity.characteristic.pics.BigBitmapsActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsDishesEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DishesRecyclerAdapter extends BaseQuickAdapter<RestaurantsDishesEntity,BaseViewHolder> {
    private int screenWidth;
    private int screenHeight;
    private DishesRecyclerItemAdapter mDishesRecyclerItemAdapter;
    private List<String> images = new ArrayList<>();
    GridLayoutManager mGridLayoutManager;
    public DishesRecyclerAdapter(int layoutResId) {

        super(layoutResId);


    }
    public DishesRecyclerAdapter(int layoutResId, List<RestaurantsDishesEntity> data) {
        super(layoutResId, data);
    }

    public DishesRecyclerAdapter(List<RestaurantsDishesEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantsDishesEntity item) {
        helper.setText(R.id.name,item.getName());
        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new manager and a new inner adapter are created on every bind. A recycled row
        // therefore never keeps the previous group's foods.
        mGridLayoutManager=new GridLayoutManager(mContext,3);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mDishesRecyclerItemAdapter=new DishesRecyclerItemAdapter(R.layout.recycler_item_dishes,item.getFoods(),mGridLayoutManager);
        recyclerView.setAdapter(mDishesRecyclerItemAdapter);
        mDishesRecyclerItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext, BigBitmapsActivity.class);
                intent.putExtra(IntentBean.POSITION,position);
                intent.putExtra("title",item.getName());
                // xyMap is one field shared by every row. It is cleared here so it holds only the
                // clicked group's entries before it is added to the intent.
                xyMap.clear();
                View child0=recyclerView.getChildAt(0);
                // The grid position of the first attached child is the offset between child
                // indices and food indices. Child i - firstVisiblePosition is the child for food
                // i.
                int firstVisiblePosition=recyclerView.getChildPosition(child0);
                // Items scrolled off above the first visible child: centre of their column, top edge
                if (firstVisiblePosition>0){
                    for (int i=0 ;i<firstVisiblePosition ;i++){
                        float [] viewXY={screenWidth*(i%3*0.33333334f+0.16666667f),0};
                        xyMap.put(i,viewXY);
                    }
                }
                // Each index from the first visible item up to the item count gets an entry.
                // Together with the loop above, the map has one key per food.
                for (int i=firstVisiblePosition ;i<recyclerView.getAdapter().getItemCount();i++){
                    View view1=recyclerView.getChildAt(i-firstVisiblePosition );
                    // A position of -1 means no attached child matches this index, as for items
                    // below the visible window. They get their column centre at the y of
                    // screenHeight. For example, i = 4 is in column 4 % 3 = 1, giving x =
                    // screenWidth * 0.5.
                    if (recyclerView.getChildPosition(view1)==-1){
                        float [] viewXY={screenWidth*(i%3*0.33333334f+0.16666667f),screenHeight};
                        xyMap.put(i,viewXY);
                    }else {
                        int [] location = new int[2];
                        view1.getLocationOnScreen(location);
                        // Laid-out children use their real on-screen centre: top-left corner plus
                        // half of the width and height.
                        float [] viewXY={1f*location[0] +view1.getWidth()/2,1f*location[1] +view1.getHeight()/2};
                        xyMap.put(i,viewXY);
                    }
                }
                intent.putExtra(IntentBean.MAP, xyMap);
                intent.putExtra(IntentBean.PICS, (Serializable) item.getFoods());
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Keys are food positions within the clicked group, and values are {x, y} pairs. The map is
     * sent whole as an intent extra.
     */
    private HashMap<Integer, float[]> xyMap =new HashMap<>();
}
