/*
 * Shows one type of search result as a list with load-more paging. The first page arrives through
 * the fragment arguments and is rendered without a request. Later pages are requested through the
 * presenter, which calls back loadMoreData or refreshData. The search type chooses the item
 * spacing, the adapter and what tapping an item opens, and the page field tracks the last page
 * that returned items so the next request asks for the one after it.
 */
package com.talrolor.cylato.ui.search.result.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.cylato.ui.search.result.adapter.SearchItemActivityAdapter;
import com.talrolor.cylato.ui.search.result.adapter.SearchItemAdapter;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class SearchTypeFragment extends BaseFrameFragment<SearchTypePresenter,SearchTypeModel> implements SearchTypeContract.View {
    View layoutRecycle;
    FrameLayout frameLayout;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    String keyWord;//搜索关键字
    int location_status;//定位状态
    double lon;//经度
    double lat;//纬度
    String category_type;//景点类别code
    String category_type_desc;//景点类别
    String region_type;//地区类别code
    String region_type_desc;//地区类别
    int type;//搜索类别
    /**
     * Last page number shown; starts at 1 for the page delivered in the arguments and rises only
     * when a load-more returns items.
     */
    private int page =1;

    @Override
    public void fetchData() {

    }

    @Override
    public void initView() {
        layoutRecycle =rootView.findViewById(R.id.layoutRecycle);
        frameLayout =rootView.findViewById(R.id.fragment);
        recyclerView =rootView.findViewById(R.id.swipe_target);
        refreshLayout =rootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        HashMap<String,Integer> map = new HashMap<>();
        // Search type 1 gets a 16 dp gap below each item, every other type a 16 dp gap above; all
        // types get 16 dp on the left and right.
        if (type ==1 ) map.put("bottom_decoration", UnitUtils.dip2px(context,16));else map.put("top_decoration", UnitUtils.dip2px(context,16));
        map.put("left_decoration",UnitUtils.dip2px(context,16));
        map.put("right_decoration",UnitUtils.dip2px(context,16));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        // Pull-to-refresh is turned off, so pulling does not reach the refresh listener set in
        // setListener; users page only through load-more.
        refreshLayout.setEnableRefresh(false);

        initLoadingStatusViewIfNeed(refreshLayout);

    }

    @Override
    public void initData() {
         // The first result page is read from the serialized "body" argument; when it is absent,
         // no list is built here.
         KeyWordsEntity firstPage = (KeyWordsEntity) getArguments().getSerializable("body");

           keyWord=getArguments().getString("data");
           location_status =getArguments().getInt(IntentBean.LOCATION_STATUS);
           lon=getArguments().getDouble(IntentBean.LONGITUDE);
           lat=getArguments().getDouble(IntentBean.LATITUDE);
           type = getArguments().getInt("type");
           if (firstPage!=null) refreshData(firstPage);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_search;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.initData(keyWord,type,location_status,lon,lat,category_type,category_type_desc,region_type,region_type_desc);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one that returned items; because page grows
                // only on a non-empty result, a failed load-more asks for the same number again.
                // For example, page 1 shown and page 2 returning 10 items sets page to 2, so the
                // next request is for page 3.
                mPresenter.getData(keyWord,type,page+1,location_status,lon,lat,category_type,category_type_desc,region_type,region_type_desc);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void toastLong(String s) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void loadMoreData(KeyWordsEntity s) {
        // The footer is finished before the null check so it stops even when the presenter sends
        // null for an empty page; in that case nothing is appended and load-more stays as it was.
        refreshLayout.finishLoadmore();
        // Appending casts the current adapter, so refreshData must already have set one; the new
        // items join the end of the existing list.
        if (s!=null){
            List<KeyWordsEntity.Item> list = s.getItems();
            ((BaseQuickAdapter)recyclerView.getAdapter()).addData(list);
            if (list.size()>0){
                page=page+1 ;
            }
            setLoadView(list.size());
        }
    }


    @Override
    public void refreshData(KeyWordsEntity s) {
        // Load success and refresh end are signalled before the null check, so a null entity still
        // ends loading without touching the list.
        showLoadSuccess();
        refreshLayout.finishRefresh();
        if (s!=null){
            final List<KeyWordsEntity.Item> list = s.getItems();
            if (list.size()>0){
                // Types 2 and 4 use the activity-style adapter and layout; every other type uses
                // the plain item adapter. Each call builds a new adapter, replacing whatever list
                // was shown.
                if (type==2||type==4){
                    final SearchItemActivityAdapter mAdapter = new SearchItemActivityAdapter(getActivity(), R.layout.fragment_search_activity, list,type);
                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Type 2 opens the detail route with the item id under "data"; type 4
                            // opens the note page with the item's H5 URL under "id".
                            switch (type){
                                case 2:
                                    //跳转活动详情
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data",mAdapter.getData().get(position).getId());
                                    ARouterUtils.navigation("/ticket/main/detail_new",true,bundle);
                                    break;
                                case 4:
                                    //跳转旅行日记详情
                                    Bundle bundles = new Bundle();
                                    bundles.putString("id",mAdapter.getData().get(position).getH5_url());
                                    IntentUtils.showIntent(context,NotePadWebActivity.class,bundles);
                                    break;
                            }
                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                }else {
                final    SearchItemAdapter mAdapter = new SearchItemAdapter(R.layout.fragment_search_item, list,type);
                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Type 3 opens the hotel detail route with an entity holding the
                            // item's list image and id; type 5 opens the store detail route with
                            // the id; other types, such as 1, do nothing on tap.
                            switch (type){
                                case 3:
                                    //跳转酒店详情
                                    Bundle bundle = new Bundle();
                                    HotelHomeEntity hotelHomeEntity =new HotelHomeEntity();
                                    hotelHomeEntity.setImg(mAdapter.getData().get(position).getList_img_url());
                                    hotelHomeEntity.setHotel_id(mAdapter.getData().get(position).getId());
                                    bundle.putSerializable("data", hotelHomeEntity);
                                    ARouterUtils.navigation("/hotel/detail",true,bundle);
                                break;
                                case 5:
                                    //跳转商铺详情
                                Bundle bundle1 = new Bundle();
                                bundle1.putString(IntentBean.STOREID,mAdapter.getData().get(position).getId());
                                ARouterUtils.navigation("/store/detail",true,bundle1);
                                    break;
                            }

                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                }

            }else {
                // A page with no items shows the empty state instead of setting an adapter.
                showLoadSir();
                showEmpty();
            }
        }
    }


    /**
     * Load-more is turned off once a page returns no items and back on for any non-empty page. The
     * toast shows only when page is above 1: an empty page 2 after the first page disables
     * load-more silently, while an empty page 3 after page 2 also shows the no-more-data toast.
     */
    void setLoadView(int size){
        if (size == 0) {
            if (page > 1) {
                ToastUtils.showToast("没有更多数据~");
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

}
