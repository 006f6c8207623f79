/*
 * Shows venue search results for a keyword as a paged list, with a category label and a region
 * label that open a shared filter popup. A location icon swaps the list for a child map fragment.
 * The map mode is kept in the static SearchIndexActivity.showMap flag, so it is shared beyond this
 * fragment. initData asks the presenter for the filter types. The getVenueType callback fills both
 * filters, enables the labels and only then requests the first page. Picking a popup entry updates
 * the filter fields, posts the new criteria on EventBus, resets page to 1 and reloads.
 */
package com.talrolor.cylato.ui.search.result.venue;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.KeyWordsEntity;
import com.talrolor.cylato.ui.search.result.adapter.SearchItemAdapter;
import com.talrolor.cylato.ui.search.result.main.SearchIndexActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.VenueClassifyBean;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.model.VenueTypeBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.VenueClassifyPopupWindow;
import com.talrolor.library.weight.dialog.TipsDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.map.overlay.venue.VenueMapFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VenueFragment extends BaseFrameFragment<VenuePresenter, VenueModel> implements VenueContract.View, VenueClassifyPopupWindow.setOnItemClickListener {
    LinearLayout llType;
    TextView tvType1;
    TextView tvType2;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Last page number loaded. It starts at 1 and is reset to 1 on each filter change. It is
     * incremented only when a load-more returns items, so the next load-more asks for page + 1.
     */
    private int page = 1;
    String keyWord;
    /**
     * Filter ids sent with every request. category_type is set by getVenueType or a popup pick.
     * The region ids and category_type_desc are set only by a popup pick, so they stay null until
     * then.
     */
    String category_type;
    String category_type_desc;
    String region_type;
    String region_type_desc;
    VenueClassifyPopupWindow venueClassifyPopupWindow;
    TipsDialog tipsDialog;
    /**
     * Label texts captured right after the filter types load. A label whose text still equals its
     * initial text is drawn in the neutral colour rather than the highlight colour.
     */
    String initText1;
    String initText2;
    /**
     * Records which label opened the popup (CLASSIFY_TYPE1 or CLASSIFY_TYPE2). onItemClick and the
     * dismiss listener read it to know which filter to update.
     */
    int selectType;
    ImageView ivLocal;
    public static final int CLASSIFY_TYPE1 = 1;
    public static final int CLASSIFY_TYPE2 = 2;
    int location_status;
    double lon;
    double lat;
    FragmentTransaction transaction;
    VenueMapFragment fragment;
    FrameLayout frameLayout;
    View layoutRecycle;
    /**
     * Current entry and sub-entry of each filter. They are handed back to the popup so it can mark
     * the present choice.
     */
    VenueClassifyBean categoryTypeBean;
    VenueClassifyBean.VenueClassifyXBean categoryTypeDescBean;
    VenueClassifyBean regionTypeBean;
    VenueClassifyBean.VenueClassifyXBean regionTypeDescBean;
    /**
     * Current search criteria passed to the map fragment; each popup pick replaces it with a new
     * instance.
     */
    VenueSearchBean venueSearchBean;
    List<VenueClassifyBean> categoryList;
    List<VenueClassifyBean> regionList;
    /**
     * Search type code read from the arguments in initData. It is passed through to every request
     * and to the item adapter.
     */
    int type;

    /**
     * Routes the two filter labels to the popup and the location icon to the list/map toggle.
     * Leaving map mode hides the map container, shows the list, restores the location icon, clears
     * the shared flag and removes the map fragment if one exists.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvType1) {
            showClassifyPopup(CLASSIFY_TYPE1);
        } else if (view.getId() == R.id.tvType2) {
            showClassifyPopup(CLASSIFY_TYPE2);
        } else if (view.getId() == R.id.ivLocal) {
            if (!SearchIndexActivity.showMap) {
                showMap();
            } else {
                frameLayout.setVisibility(View.GONE);
                layoutRecycle.setVisibility(View.VISIBLE);
                ivLocal.setImageResource(R.mipmap.icon_loc);
                SearchIndexActivity.showMap = false;
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        }
    }


    @Override
    public void initToolsbar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_search;
    }

    @Override
    public void initView() {
        layoutRecycle = rootView.findViewById(R.id.layoutRecycle);
        frameLayout = rootView.findViewById(R.id.fragment);
        ivLocal = rootView.findViewById(R.id.ivLocal);
        llType = rootView.findViewById(R.id.llType);
        tvType1 = rootView.findViewById(R.id.tvType1);
        tvType2 = rootView.findViewById(R.id.tvType2);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Item spacing is 16dp on the left and right, plus 16dp at the bottom when type is 1 or at
        // the top otherwise.
        HashMap<String, Integer> offsetMap = new HashMap<>();
        if (type == 1) {
            offsetMap.put("bottom_decoration", UnitUtils.dip2px(context, 16));
        } else {
            offsetMap.put("top_decoration", UnitUtils.dip2px(context, 16));
        }
        offsetMap.put("left_decoration", UnitUtils.dip2px(context, 16));
        offsetMap.put("right_decoration", UnitUtils.dip2px(context, 16));
        recyclerView.addItemDecoration(new RecycleViewDivider(offsetMap));
        // Pull-to-refresh is switched off; the list grows by load-more, and filter changes reload
        // through the presenter.
        refreshLayout.setEnableRefresh(false);
        initLoadingStatusViewIfNeed(refreshLayout);
        // The category label is capped at half the screen width in pixels.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        tvType1.setMaxWidth(screenWidth / 2);
        // Both labels stay disabled until getVenueType has supplied the filter lists, so the popup
        // cannot open before those lists exist.
        tvType1.setEnabled(false);
        tvType2.setEnabled(false);
        venueClassifyPopupWindow = new VenueClassifyPopupWindow(context);
    }

    @Override
    public void initData() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle or this throws a NullPointerException.
        keyWord = getArguments().getString("data");
        location_status = getArguments().getInt(IntentBean.LOCATION_STATUS);
        lon = getArguments().getDouble(IntentBean.LONGITUDE);
        lat = getArguments().getDouble(IntentBean.LATITUDE);
        type = getArguments().getInt("type");
        // llType must already be bound by initView when this runs.
        llType.setVisibility(View.VISIBLE);
        // No page is requested here; the first search is sent from the getVenueType callback once
        // the filters are known.
        mPresenter.getVenueType(keyWord);
        // Holds only the keyword until a filter is picked. showMap uses it if the map is opened
        // before any pick.
        venueSearchBean = new VenueSearchBean();
        venueSearchBean.setSearch_keyWord(keyWord);
    }

    @Override
    public void setListener() {
        ivLocal.setOnClickListener(this);
        tvType1.setOnClickListener(this);
        tvType2.setOnClickListener(this);
        venueClassifyPopupWindow.setSetOnItemClickListener(this);
        // Refresh reloads the first page with the current filters. Pulling is switched off in
        // initView.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.initData(keyWord, type, location_status, lon, lat, category_type, category_type_desc, region_type, region_type_desc);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last loaded one. page itself advances only in
                // loadMoreData, and only when that page has items.
                mPresenter.getData(keyWord, type, page + 1, location_status, lon, lat, category_type, category_type_desc, region_type, region_type_desc);
            }
        });
        // On dismiss, the arrow of the label that opened the popup turns back down. A label still
        // showing its initial text returns to the neutral colour; a changed label keeps the
        // highlight.
        venueClassifyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_down);
                nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                if (selectType == 1) {
                    tvType1.setCompoundDrawables(null, null, nav_up, null);
                    if (tvType1.getText().toString().equals(initText1)) {
                        tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
                    }
                } else if (selectType == 2) {
                    tvType2.setCompoundDrawables(null, null, nav_up, null);
                    if (tvType2.getText().toString().equals(initText2)) {
                        tvType2.setTextColor(getResources().getColor(R.color.Color_58595B));
                    }
                }
            }
        });
    }


    @Override
    public void fetchData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void toastLong(String str) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Appends a page to the adapter installed by refreshData. The cast expects that adapter to
     * exist. A null entity only stops the load-more spinner.
     */
    @Override
    public void loadMoreData(KeyWordsEntity entity) {
        refreshLayout.finishLoadmore();
        if (entity != null) {
            List<KeyWordsEntity.Item> data = entity.getItems();
            ((BaseQuickAdapter) recyclerView.getAdapter()).addData(data);
            // An empty page leaves the counter unchanged. For example, if page is 2 and page 3
            // comes back empty, page stays 2, setLoadView shows the no-more toast and turns
            // load-more off.
            if (data.size() > 0) {
                page++;
            }
            setLoadView(data.size());
        }
    }

    @Override
    public void refreshData(KeyWordsEntity entity) {
        refreshLayout.finishRefresh();
        if (entity != null) {
            List<KeyWordsEntity.Item> data = entity.getItems();
            // In map mode the map fragment is built again on every refresh so it reflects the new
            // filters; the previous map fragment is removed first.
            if (SearchIndexActivity.showMap) {
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
                showMap();
            }
            // Each non-empty first page installs a new SearchItemAdapter, which discards pages
            // appended earlier, and load-more is turned on again.
            if (data.size() > 0) {
                showLoadSuccess();
                refreshLayout.setEnableLoadmore(true);
                final SearchItemAdapter mAdapter = new SearchItemAdapter(R.layout.fragment_search_item, data, type);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // The detail route receives the clicked item's id, read from the adapter's
                        // current data so that items from appended pages resolve as well.
                        bundle.putString("id", mAdapter.getData().get(position).getId());
                        ARouterUtils.navigationCallback("/playfreely/detail", bundle, getActivity());
                    }
                });
                recyclerView.setAdapter(mAdapter);
            } else if (!SearchIndexActivity.showMap) {
                showLoadSir();
                showEmpty();
                tipsDialog = new TipsDialog.Builder(context)
                        .setTitle("当前筛选的分类/区域 \n不包含搜索关键词内容提示\n请您切换分类或区域")
                        .setNegativeBtnShow(false)
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is held in a field so that this listener can dismiss
                                // it.
                                tipsDialog.dismiss();
                            }
                        })
                        .create();
                tipsDialog.show();
            }
        }
    }

    /**
     * The popup instance is shared by both filters. This method records which label opened it and
     * loads that filter's list and current selection into it. It then turns the label's arrow up,
     * highlights the label and drops the popup below the filter row.
     */
    void showClassifyPopup(int type) {
        selectType = type;
        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_up);
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        if (type == CLASSIFY_TYPE1) {
            venueClassifyPopupWindow.setListData(categoryList, categoryTypeBean, categoryTypeDescBean);
            tvType1.setCompoundDrawables(null, null, nav_up, null);
            tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
        } else if (type == CLASSIFY_TYPE2) {
            venueClassifyPopupWindow.setListData(regionList, regionTypeBean, regionTypeDescBean);
            tvType2.setCompoundDrawables(null, null, nav_up, null);
            tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
        }
        venueClassifyPopupWindow.showAsDropDown(llType);
    }

    /**
     * Turns load-more off when a page comes back empty and on otherwise. The toast needs page
     * above 1: if page is 1 and page 2 is empty, load-more goes off silently. If page is 2 and
     * page 3 is empty, the toast is shown.
     */
    void setLoadView(int size) {
        if (size == 0) {
            if (page > 1) {
                ToastUtils.showToast("没有更多数据~");
            }
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * The parameter shadows the field of the same name; this.venueSearchBean refers to the stored
     * criteria. The category selection follows the stored category type when one is set, and falls
     * back to the first category otherwise.
     */
    @Override
    public void getVenueType(VenueTypeBean venueSearchBean) {
        categoryList = venueSearchBean.getCategory_types();
        regionList = venueSearchBean.getRegion_types();
        // Takes the first region as the default selection; an empty or null region list leaves
        // it null and the region label hidden.
        regionTypeBean = regionList != null && !regionList.isEmpty() ? regionList.get(0) : null;
        tvType1.setEnabled(true);
        tvType2.setEnabled(true);
        String text1 = null;
        // With a stored category type, the entry with the same id is selected. Its sub-item is the
        // one whose id equals the stored sub-type. The first sub-item is used when no sub-type is
        // stored or when the list starts with the "0" item. category_type_desc is not assigned
        // here, so only category_type reaches the first request.
        if (!TextUtils.isEmpty(this.venueSearchBean.getCategory_type())) {
            category_type = this.venueSearchBean.getCategory_type();
            if (categoryList != null) {
                for (VenueClassifyBean venueClassifyBean : categoryList) {
                    if (!TextUtils.isEmpty(this.venueSearchBean.getCategory_type()) && venueClassifyBean.getId().equals(category_type)) {
                        categoryTypeBean = venueClassifyBean;
                        // a first sub-item with id "0" means no specific sub-category is selected
                        if (!TextUtils.isEmpty(this.venueSearchBean.getCategory_type_desc()) && categoryTypeBean.getList().size() > 0 && !categoryTypeBean.getList().get(0).getId().equals("0")) {
                            for (VenueClassifyBean.VenueClassifyXBean venueClassifyXBean : categoryTypeBean.getList()) {
                                if (this.venueSearchBean.getCategory_type_desc().equals(venueClassifyXBean.getId())) {
                                    categoryTypeDescBean = venueClassifyXBean;
                                }
                            }
                        } else {
                            categoryTypeDescBean = categoryTypeBean.getList().get(0);
                        }
                        text1 = categoryTypeBean.getTitle();
                        break;
                    }
                }
            }
        } else {
            // With no stored category type, the first category is shown but category_type stays
            // unset.
            if (categoryList != null && categoryList.size() > 0) {
                categoryTypeBean = categoryList.get(0);
                text1 = categoryTypeBean.getTitle();
            }
        }
        // A category label with no title is hidden, for example when the stored category id
        // matches no entry.
        if (!TextUtils.isEmpty(text1)) {
            tvType1.setText(text1);
            tvType1.setVisibility(View.VISIBLE);
        } else {
            tvType1.setVisibility(View.GONE);
        }
        // Uses the response parameter: the server can hide the region filter, and it is also
        // hidden when there is no region entry.
        if (venueSearchBean.getRegion_type_hidden() || regionTypeBean == null) {
            tvType2.setVisibility(View.GONE);
        } else {
            tvType2.setText(regionTypeBean.getTitle());
            tvType2.setVisibility(View.VISIBLE);
        }
        initText1 = tvType1.getText().toString();
        initText2 = tvType2.getText().toString();
        // The first page is requested only now, so it carries the category resolved above.
        mPresenter.initData(keyWord, type, location_status, lon, lat, category_type, category_type_desc, region_type, region_type_desc);
    }

    /**
     * Switches to map mode. It sets the shared flag, swaps the icon and the visible container, and
     * adds a new VenueMapFragment carrying the current criteria. showMap only adds a fragment,
     * which is why refreshData removes the previous one before calling it.
     */
    void showMap() {
        transaction = getChildFragmentManager().beginTransaction();
        SearchIndexActivity.showMap = true;
        ivLocal.setImageResource(R.mipmap.icon_list);
        layoutRecycle.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
        fragment = new VenueMapFragment();
        Bundle bundle = new Bundle();
        // Covers a call made before initData has built the criteria.
        if (venueSearchBean == null) {
            venueSearchBean = new VenueSearchBean();
            venueSearchBean.setSearch_keyWord(keyWord);
        }
        // The map fragment receives the criteria under "data" plus two boolean flags.
        bundle.putSerializable("data", venueSearchBean);
        bundle.putBoolean("showTop", false);
        bundle.putBoolean("type", true);
        fragment.setArguments(bundle);
        transaction.add(R.id.fragment, fragment).commit();
    }

    /**
     * The popup calls this with the chosen entry and sub-entry; selectType decides whether they
     * set the category or the region. Both branches rebuild the criteria, post them as a
     * VENUE_SEARCH event, reset page to 1 and reload the first page.
     */
    @Override
    public void onItemClick(VenueClassifyBean categoryTypeBean, VenueClassifyBean.VenueClassifyXBean categoryTypeDescBean) {
        Drawable nav_up = getResources().getDrawable(R.mipmap.icon_arrow_down);
        nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
        if (selectType == CLASSIFY_TYPE1) {
            tvType1.setCompoundDrawables(null, null, nav_up, null);
            this.categoryTypeBean = categoryTypeBean;
            // The entry must be non-null here, since its id is read without a check.
            category_type = this.categoryTypeBean.getId();
            this.categoryTypeDescBean = categoryTypeDescBean;
            category_type_desc = "";
            String title = "";
            // Without a keyword the label shows only the sub-entry title, or stays empty if there
            // is none. With a keyword it shows the entry title, or entry and sub-entry joined by
            // an underscore. For example, entry A with sub-entry B gives "A_B" and sends B's id as
            // category_type_desc.
            if (TextUtils.isEmpty(keyWord)) {
                if (this.categoryTypeDescBean != null) {
                    title = this.categoryTypeDescBean.getTitle();
                    category_type_desc = this.categoryTypeDescBean.getId();
                }
            } else {
                if (this.categoryTypeBean != null) {
                    title = this.categoryTypeBean.getTitle();
                }
                if (this.categoryTypeDescBean != null) {
                    title = this.categoryTypeBean.getTitle() + "_" + this.categoryTypeDescBean.getTitle();
                    category_type_desc = this.categoryTypeDescBean.getId();
                }
            }
            tvType1.setText(title);
            // A title equal to the initial text uses the neutral colour; any other title is
            // highlighted.
            if (title.equals(initText1)) {
                tvType1.setTextColor(getResources().getColor(R.color.Color_58595B));
            } else {
                tvType1.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            }
            // The new criteria reach other subscribers through EventBus. A map built later by
            // showMap receives this same instance.
            venueSearchBean = new VenueSearchBean(keyWord, category_type, category_type_desc, region_type, region_type_desc);
            MessageEvent messageEvent = new MessageEvent(EventCode.VENUE_SEARCH);
            messageEvent.setObject(venueSearchBean);
            EventBus.getDefault().post(messageEvent);
            // Resetting page makes the next load-more for the new filters ask for page 2.
            page = 1;
            mPresenter.initData(keyWord, type, location_status, lon, lat, category_type, category_type_desc, region_type, region_type_desc);

        } else if (selectType == CLASSIFY_TYPE2) {
            tvType2.setCompoundDrawables(null, null, nav_up, null);
            // The region branch keeps the entry title even without a keyword. It appends the
            // sub-entry title only when that sub-entry's id is not "0", yet still sends the "0"
            // id. For example, entry A with sub-entry id "0" gives title "A" and region_type_desc
            // "0".
            regionTypeBean = categoryTypeBean;
            regionTypeDescBean = categoryTypeDescBean;
            String title = "";
            region_type = "";
            region_type_desc = "";
            if (regionTypeBean != null) {
                title = regionTypeBean.getTitle();
                region_type = regionTypeBean.getId();
            }
            if (regionTypeDescBean != null) {
                if (!regionTypeDescBean.getId().equals("0")) {
                    title += "_" + regionTypeDescBean.getTitle();
                }
                region_type_desc = regionTypeDescBean.getId();
            }
            tvType2.setText(title);
            if (title.equals(initText2)) {
                tvType2.setTextColor(getResources().getColor(R.color.Color_58595B));
            } else {
                tvType2.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            }
            venueSearchBean = new VenueSearchBean(keyWord, category_type, category_type_desc, region_type, region_type_desc);
            MessageEvent messageEvent = new MessageEvent(EventCode.VENUE_SEARCH);
            messageEvent.setObject(venueSearchBean);
            EventBus.getDefault().post(messageEvent);
            page = 1;
            mPresenter.initData(keyWord, type, location_status, lon, lat, category_type, category_type_desc, region_type, region_type_desc);
        }
    }
}
