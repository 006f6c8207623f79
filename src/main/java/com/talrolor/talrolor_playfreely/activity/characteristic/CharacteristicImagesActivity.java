/*
 * Shows a venue's feature pictures, grouped, in a vertical list. initData reads the venue id from
 * the launching intent and asks the presenter to load. The presenter calls back
 * getCharacteristicImages, which either shows the empty page or builds the adapter. Alongside the
 * grouped list it keeps a flat list of every image and the size of each group. A tap on a
 * group/child pair is turned into one index into that flat list, and the index and list are handed
 * to BigBitmapsActivity. Pull-to-refresh and load-more are both off, so data is loaded once per
 * screen.
 */
package com.talrolor.talrolor_playfreely.activity.characteristic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talrolor.talrolor_playfreely.activity.characteristic.pics.BigBitmapsActivity;
import com.talrolor.talrolor_playfreely.adapter.CharacteristicImagesAdapter;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CharacteristicImagesActivity  extends BaseFrameActivity<CharacteristicImagesPresenter, CharacteristicImagesModel> implements CharacteristicImagesContract.View,CharacteristicImagesAdapter.ItemCliCk {

    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    CharacteristicImagesAdapter characteristicImagesAdapter;
    List<CharacteristicImagesBean> characteristicImagesBeanList;
    /**
     * Every image of every group, in group order; built in setDataView and passed whole to the
     * full-screen viewer.
     */
    List<CharacteristicImagesBean.ImageBean>allData=new ArrayList<>();
    /**
     * Per-group image counts, index-aligned with characteristicImagesBeanList; they offset child
     * positions in onItemClickListener.
     */
    int[]ints;
    private int venue_id;
    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        mSwipeTarget = (RecyclerView) findViewById(com.talrolor.talrolor_playfreely.R.id.swipe_target);
        mRefreshLayout = (SmartRefreshLayout) findViewById(com.talrolor.talrolor_playfreely.R.id.refreshLayout);

        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> countMap = new HashMap<>();
        // The divider reads its top spacing from the "top_decoration" key, given here as 24dp
        // converted to pixels.
        countMap.put("top_decoration", UnitUtils.dip2px(this, 24));
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(countMap));
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initData() {
        // Requires the launching intent to carry extras; a missing "id" extra reads as 0.
        venue_id = getIntent().getExtras().getInt("id");
        initLoadingStatusViewIfNeed(mSwipeTarget);
        mPresenter.getCharacteristicImages(venue_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("特色图片");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        // Load failures from the presenter arrive here, so the message is not shown and the
        // failed-load page appears instead.
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean imm, View view) {

    }

    @Override
    public void visible(boolean imm, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getCharacteristicImages(List<CharacteristicImagesBean> characteristicImagesBeanList) {
        // A null list and an empty list both show the empty page; only a non-empty list is stored
        // and turned into the adapter.
        if (characteristicImagesBeanList!=null&&characteristicImagesBeanList.size()>0){
            showLoadSuccess();
            this.characteristicImagesBeanList=characteristicImagesBeanList;
            setDataView();
        }else {
            showEmpty();
        }

    }

    void setDataView(){
        ints=new int[characteristicImagesBeanList.size()];
        int index=0;
        for (CharacteristicImagesBean characteristicImagesBean:characteristicImagesBeanList){
            // allData appends groups in list order, so a group's images start at the sum of the
            // counts stored in ints before it.
            allData.addAll(characteristicImagesBean.getImgs());
            ints[index]=characteristicImagesBean.getImageList().size();
            index++;
        }
        characteristicImagesAdapter=new CharacteristicImagesAdapter(com.talrolor.talrolor_playfreely.R.layout.item_characteristic,characteristicImagesBeanList);
        mSwipeTarget.setAdapter(characteristicImagesAdapter);
        // A blank 30dp-high view, added as a footer, leaves space below the last group.
        View headerView = new View(this);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(this, 30)));
        characteristicImagesAdapter.addFooterView(headerView);
        // Image taps come back to onItemClickListener through the ItemCliCk interface.
        characteristicImagesAdapter.setItemCliCk(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops Glide's in-memory bitmap cache when this screen is destroyed.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onItemClickListener(int groupPosition, int childPosition) {
        // Convert group/child position into an index in the flattened image list
        int pisition=childPosition;
        // Example: with counts {3, 2, 4}, group 2 child 1 gives 1 + 3 + 2 = 6, the seventh image
        // in allData.
        for (int i=0;i<groupPosition;i++){
            pisition+=ints[i];
        }
        Bundle bundle=new Bundle();
        bundle.putInt(IntentBean.POSITION,pisition);
        // allData is an ArrayList, so the cast holds and the viewer reads it back with
        // getSerializable.
        bundle.putSerializable(IntentBean.PICS, (Serializable) allData);
        IntentUtils.showIntent(this,BigBitmapsActivity.class,bundle);
    }
}
