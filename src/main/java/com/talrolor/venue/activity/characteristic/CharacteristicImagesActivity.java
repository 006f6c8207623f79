/*
 * Loads a venue's feature images by the intent's "id" extra through the presenter, then lists them
 * with a RecyclerView, one adapter item per group. When the result arrives, setDataView flattens
 * every group's images into allData and records each group's size in imageCounts. A click reports
 * a group and a position inside it, and onItemClickListener turns that pair into one index into
 * allData before opening BigBitmapsActivity with that index and the whole flattened list. Refresh
 * and load-more are both disabled, so the list is filled once per launch.
 */
package com.talrolor.venue.activity.characteristic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.venue.activity.characteristic.pics.BigBitmapsActivity;
import com.talrolor.venue.adapter.CharacteristicImagesAdapter;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CharacteristicImagesActivity extends BaseFrameActivity<CharacteristicImagesPresenter, CharacteristicImagesModel>
        implements CharacteristicImagesContract.View, CharacteristicImagesAdapter.ItemCliCk {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mSwipeTarget;

    private String venue_id;

    CharacteristicImagesAdapter characteristicImagesAdapter;

    List<CharacteristicImagesBean> characteristicImagesBeanList;

    /**
     * Images of all groups in group order; the gallery screen receives this list and indexes into
     * it directly.
     */
    List<CharacteristicImagesBean.ImageBean> allData = new ArrayList<>();

    /**
     * imageCounts[g] is the image count of group g and is used to offset clicked positions, so its
     * order must match the order in which groups were added to allData.
     */
    int[] imageCounts;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        mSwipeTarget = findViewById(com.talrolor.talrolor_playfreely.R.id.swipe_target);
        mRefreshLayout = findViewById(com.talrolor.talrolor_playfreely.R.id.refreshLayout);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> sizeMap = new HashMap<>();
        // The divider reads its spacing from this key; the value is 24dp converted to pixels.
        sizeMap.put("top_decoration", UnitUtils.dip2px(this, 24));
        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(sizeMap);
        mSwipeTarget.addItemDecoration(dividerItemDecoration);
        // Both gestures are off, so the only load is the one started from initData.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initData() {
        // getExtras() must not be null here, so this screen has to be started with a bundle that
        // holds "id".
        venue_id = getIntent().getExtras().getString("id");
        initLoadingStatusViewIfNeed(mSwipeTarget);
        mPresenter.getCharacteristicImages(venue_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("特色图片");
    }

    @Override
    public void getCharacteristicImages(List<CharacteristicImagesBean> characteristicImagesBeans) {
        // A null or empty result shows the empty state and leaves the adapter unset.
        if (characteristicImagesBeans == null || characteristicImagesBeans.size() <= 0) {
            showEmpty();
            return;
        }
        showLoadSuccess();
        characteristicImagesBeanList = characteristicImagesBeans;
        setDataView();
    }

    void setDataView() {
        imageCounts = new int[characteristicImagesBeanList.size()];
        int i = 0;
        // allData and imageCounts are filled in the same group order; the click offset math
        // depends on each imageCounts entry equalling the number of images that group added to
        // allData.
        for (CharacteristicImagesBean itemsBean : characteristicImagesBeanList) {
            allData.addAll((itemsBean.getImgs()));
            imageCounts[i] = itemsBean.getImageList().size();
            i++;
        }
        characteristicImagesAdapter = new CharacteristicImagesAdapter(com.talrolor.talrolor_playfreely.R.layout.item_characteristic, characteristicImagesBeanList);
        mSwipeTarget.setAdapter(characteristicImagesAdapter);
        // A blank 30dp footer adds space below the last group.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UnitUtils.dpToPx(CharacteristicImagesActivity.this, 30)));
        characteristicImagesAdapter.addFooterView(view);
        characteristicImagesAdapter.setItemCliCk(this);
    }

    @Override
    public void toastShort(String msg) {
        // Request failures reach this method from the presenter's onFail; the message is dropped
        // and the failed-load state is shown instead of a toast.
        showLoadFailed();
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory bitmap cache when the screen is destroyed.
        Glide.get(this).clearMemory();
    }

    @Override
    public void visible(boolean animation, View view) {

    }

    @Override
    public void gone(boolean animation, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onItemClickListener(int parentId, int clickId) {
        // Convert the group/child position into an index within the flattened allData list
        int index = clickId;
        // Adds the image counts of every earlier group. Example: with imageCounts {3, 2, 4},
        // parentId 2 and clickId 1, the index is 1 + 3 + 2 = 6, the seventh entry of allData.
        for (int i = 0; i < parentId; i++) {
            index += imageCounts[i];
        }
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.POSITION, index);
        // allData is an ArrayList, so the cast holds; the whole list goes into the bundle, not
        // just the clicked image.
        bundle.putSerializable(IntentBean.PICS, (Serializable) allData);
        IntentUtils.showIntent(this, BigBitmapsActivity.class, bundle);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }
}
