/*
 * Shows the store home screen: a banner of recommended products with a seek bar that follows the
 * current page, a four-column grid whose items open GoodsActivity, and a list of best-selling
 * products under pull-to-refresh and load-more. The StorePresenter delivers results to storeHome,
 * getProducts and getProductsMore, which fill the adapters, while netError and getProductsFail end
 * a running refresh or load-more. These callbacks share the page counter, the banner's item list
 * and the adapters' data with the click and page listeners. initView must run before setListener,
 * because the listeners attach to the views and adapters it creates; initView also registers with
 * EventBus, and onDestroy unregisters.
 */
package com.talrolor.store.ui.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.loader.BannerGlideRoundImageLoader;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.store.R;
import com.talrolor.store.adapter.BaseStoreAdapter;
import com.talrolor.store.adapter.GoodThingsAdapter;
import com.talrolor.store.bean.StoreHomeBean;
import com.talrolor.store.ui.cart.ShoppingCartActivity;
import com.talrolor.store.ui.goods.GoodsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreMainActivity extends BaseFrameActivity<StorePresenter, StoreModel> implements StoreContract.View{

    public static final int TYPE_VIDEO=1;

    /**
     * Last page of best-selling products on screen. It starts at 1, pull-to-refresh resets it to
     * 1, and it grows by one only when a load-more page returns items, so after a failed or empty
     * page the same page is requested again.
     */
    private int page=1;
    SmartRefreshLayout refreshLayout;
    Banner banner;
    RecyclerView good_things;
    GoodThingsAdapter mGoodThingsAdapter;
    RecyclerView sellWell;
    BaseStoreAdapter mBaseStoreAdapter;
    /**
     * Banner items in the same order as the banner's images, so the click and page listeners can
     * index it by banner position; it is null until storeHome runs, and also when the response has
     * no items.
     */
    List<StoreHomeBean.RecommendProductsBean> recommendProductsBeanList;
    SeekBar seekBar;
    ImageView ivPlayer;
    /**
     * Banner item on the current page, set in onPageSelected.
     */
    StoreHomeBean.RecommendProductsBean selectBean;

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tvCars){
            IntentUtils.showIntent(this,ShoppingCartActivity.class);
        }else if(v.getId()==R.id.tvCollection){
            Bundle bundle=new Bundle();
            bundle.putInt("type", 7);
            ARouterUtils.navigation("/myself/collect/list",bundle);
        }else if(v.getId()==R.id.ivBack){
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_main;
    }

    @Override
    public void initView() {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadmore(true);

        initBanner();

        initGoodThingRecycler();
        initSellWellRecycler();

        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
        // Registered here and unregistered in onDestroy, so Event only runs while the activity is
        // alive.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        // The first load goes through storeHome, whose sell-well list also fills the product list,
        // so page 1 is never requested on its own.
        mPresenter.storeHome();
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvCollection).setOnClickListener(this);
        findViewById(R.id.tvCars).setOnClickListener(this);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is the banner page, which equals the index in recommendProductsBeanList
                // because storeHome builds the image list from it in the same order.
                StoreHomeBean.RecommendProductsBean recommendProductsBean=recommendProductsBeanList.get(position);
                // For loop_type 1 the bundle holds the video and image URLs plus a "path" naming
                // the goods or detail route. That one bundle goes to /video/main when a video URL
                // exists, or is routed straight to its path otherwise.
                if(recommendProductsBean.getLoop_type()==1){
                    Bundle bundle=new Bundle();
                    bundle.putString("videoUrl",recommendProductsBean.getVideo_url());
                    bundle.putString("imageUrl",recommendProductsBean.getSmall_img());
                    // Type 1 points at a group of goods (type_id and title, route /store/goods);
                    // any other type points at one product by id (route /store/detail).
                    if(recommendProductsBean.getType()==1){
                        bundle.putString("id",recommendProductsBean.getType_id());
                        bundle.putString("title",recommendProductsBean.getTitle());
                        bundle.putString("path", "/store/goods");
                        UMClickAgentUtils.onEvent(StoreMainActivity.this,"store_category_click",
                                UMClickAgentUtils.BY_TITLE,new StringBuffer("商城-推荐商品-轮播-").append(recommendProductsBean.getTitle()).toString());
                    }else{
                        UMClickAgentUtils.onEvent(StoreMainActivity.this,"store_banner_click",
                                UMClickAgentUtils.BY_NAME,new StringBuffer("商城-推荐商品-轮播-").append(recommendProductsBean.getTitle()).toString());
                        bundle.putString(IntentBean.STOREID,recommendProductsBean.getId());
                        bundle.putString("um_name","商城-推荐商品-轮播");
                        bundle.putString("path","/store/detail");
                    }
                    if(!TextUtils.isEmpty(recommendProductsBean.getVideo_url())){
                        ARouterUtils.navigation("/video/main",bundle);
                    }else{
                        // The path is read back from the bundle filled in the branch above;
                        // greenChannel skips ARouter's interceptors for this jump.
                        ARouter.getInstance().build(bundle.getString("path")).greenChannel().with(bundle).navigation();
                    }

                }else{
                    // With no loop video, type 1 opens GoodsActivity directly, and other types go
                    // to the detail route through navigationCallback with this activity.
                    if(recommendProductsBean.getType()==1){
                        Bundle bundle=new Bundle();
                        bundle.putString("id",recommendProductsBean.getType_id());
                        bundle.putString("title",recommendProductsBean.getTitle());
                        IntentUtils.showIntent(StoreMainActivity.this, GoodsActivity.class,bundle);
                        UMClickAgentUtils.onEvent(StoreMainActivity.this,"store_category_click",
                                UMClickAgentUtils.BY_TITLE,new StringBuffer("商城-推荐商品-轮播-").append(recommendProductsBean.getTitle()).toString());
                    }else{
                        UMClickAgentUtils.onEvent(StoreMainActivity.this,"store_banner_click",
                                UMClickAgentUtils.BY_NAME,new StringBuffer("商城-推荐商品-轮播-").append(recommendProductsBean.getTitle()).toString());
                        Bundle bundle=new Bundle();
                        bundle.putString(IntentBean.STOREID,recommendProductsBean.getId());
                        bundle.putString("um_name","商城-推荐商品-轮播");
                        ARouterUtils.navigationCallback("/store/detail",bundle,StoreMainActivity.this);
                    }

                }

            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The page listener may fire before storeHome fills the list or after the list
                // gets shorter, so positions out of range are ignored.
                if(recommendProductsBeanList==null||position>=recommendProductsBeanList.size()){
                    return;
                }
                selectBean=recommendProductsBeanList.get(position);
                // Progress equals the page index. With four items the max is 3, and selecting the
                // third page (index 2) sets progress 2.
                seekBar.setProgress(position);
                if(selectBean.getLoop_type()==1){
                    ivPlayer.setVisibility(View.VISIBLE);
                }else{
                    ivPlayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets the page and reloads the whole home response instead of calling
                // getProducts(1); storeHome then replaces the product list.
                page=1;
                mPresenter.storeHome();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one shown. page itself only changes in
                // getProductsMore, so with page 3 this asks for 4, and page becomes 4 only if
                // items come back.
                mPresenter.getProducts(page + 1);
            }
        });

        mGoodThingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                String title=mGoodThingsAdapter.getData().get(position).getTitle();
                bundle.putString("id", mGoodThingsAdapter.getData().get(position).getId());
                bundle.putString("title",title);
                IntentUtils.showIntent(StoreMainActivity.this, GoodsActivity.class,bundle);
                UMClickAgentUtils.onEvent(StoreMainActivity.this,"store_category_click",UMClickAgentUtils.BY_TITLE,
                        new StringBuffer("商城-按钮-").append(title).toString());
            }
        });

        mBaseStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UMClickAgentUtils.onEvent(StoreMainActivity.this,
                                "store_hot_click",UMClickAgentUtils.BY_NAME,
                                new StringBuffer("商城-畅销商品-列表-").append(mBaseStoreAdapter.getData().get(position).getName()).toString());
                Bundle bundle=new Bundle();
                bundle.putString(IntentBean.STOREID,mBaseStoreAdapter.getData().get(position).getId());
                bundle.putString("um_name","商城-畅销商品-列表");
                ARouterUtils.navigationCallback("/store/detail",bundle,StoreMainActivity.this);
            }
        });
    }

    /**
     * These BaseView hooks, like showLoading, hideLoading and the toast methods below, are left
     * empty, so the presenter's hideLoading and toastShort calls, failure messages included,
     * change nothing on this screen.
     */
    @Override
    public void gone(boolean debounceClick, android.view.View view) {

    }

    @Override
    public void visible(boolean debounceClick, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void storeHome(StoreHomeBean bean) {
        // Ends the pull-to-refresh spinner whether this call came from a refresh, the first load
        // or a login event.
        refreshLayout.finishRefresh();
        showLoadSuccess();
        // The banner list is replaced before the click and page listeners read from it, so those
        // listeners always index the latest data. bean may be null, so it is read only after a
        // null check.
        recommendProductsBeanList=bean==null?null:bean.getRecommend_products();
        // With no items, the banner, seek bar and divider line are hidden; ivPlayer keeps whatever
        // visibility it already had.
        if(recommendProductsBeanList==null||recommendProductsBeanList.size()==0){
            banner.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            // The play icon follows item 0's loop_type here, and onPageSelected keeps it in step
            // as pages change.
            if(recommendProductsBeanList.get(0).getLoop_type()==1){
                ivPlayer.setVisibility(View.VISIBLE);
            }else{
                ivPlayer.setVisibility(View.GONE);
            }
            List<String> bannerList=new ArrayList<>();
            for(StoreHomeBean.RecommendProductsBean recommendProductsBean:recommendProductsBeanList){
                bannerList.add(recommendProductsBean.getSmall_img());
            }
            banner.update(bannerList);
            // The seek bar's range is 0 to size-1 to match page indexes; a single image needs no
            // indicator, so the bar is hidden.
            if(bannerList.size()>1){
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(bannerList.size()-1);
            }else{
                seekBar.setVisibility(View.GONE);
            }
        }
        // Sell-well items replace the list only when present, so a response without them leaves
        // the earlier products on screen.
        if(bean!=null&&bean.getSell_wells()!=null&&bean.getSell_wells().size()!=0){
            mBaseStoreAdapter.setNewData(bean.getSell_wells());
        }
        if(bean!=null){
            mGoodThingsAdapter.setNewData(bean.getGood_things());
        }
    }


    @Override
    public void netError() {
        // Both spinners are stopped first. If a load-more was running, only that page failed, so
        // the content stays and no failed state is shown; otherwise (first load, refresh or login
        // reload) the whole screen switches to the failed state.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadmore();
            return;
        }
        showLoadFailed();
    }

    @Override
    public void getProducts(List<StoreHomeBean.SellWellsBean> sellWellsBeans) {
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadmore();
        }
        if(sellWellsBeans!=null&&sellWellsBeans.size()>0){

            // Replaces the list rather than appending; the presenter sends page 1 results here.
            mBaseStoreAdapter.setNewData(sellWellsBeans);
        }

    }

    @Override
    public void getProductsMore(List<StoreHomeBean.SellWellsBean> sellWellsBeans) {
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadmore();
        }
        if(sellWellsBeans!=null&&sellWellsBeans.size()>0){
            // page moves only when the page has items. An empty page shows the toast, and the next
            // load-more asks for the same page again.
            page=page+1;
            mBaseStoreAdapter.addData(sellWellsBeans);
        }else{
            ToastUtils.showToast("没有更多数据～");
        }
    }

    @Override
    public void getProductsFail() {
        // Only stops the load-more spinner; the list and the page counter stay as they were.
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadmore();
        }
    }

    private void initBanner() {
        //轮播图
        ivPlayer=findViewById(R.id.ivPlayer);
        banner = findViewById(R.id.banner);
        seekBar=findViewById(R.id.seekBar);
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) banner.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Banner is the screen width less 32dp, at a 343:236 ratio. For example, 1080px at density
        // 3 gives 1080-96 = 984 wide and 984*236/343 = 677 high, since integer division drops the
        // remainder.
        params.width=dm.widthPixels- UnitUtils.dip2px(this,32);
        params.height=params.width*236/343;
        banner.setLayoutParams(params);
        // Starts with no images; storeHome later passes the URLs in through update.
        banner
                .setImages(new ArrayList<String>())
                .setBannerStyle(6)
                .setImageLoader(new BannerGlideRoundImageLoader(R.mipmap.img_banner))
                .setDelayTime(4000)
                .start();
        seekBar.setPadding(UnitUtils.dip2px(this,9),0,UnitUtils.dip2px(this,9),0);
    }

    private void initGoodThingRecycler() {
        good_things=findViewById(R.id.good_things);
        GridLayoutManager manager =new GridLayoutManager(this,4);
        good_things.setLayoutManager(manager);
        mGoodThingsAdapter=new GoodThingsAdapter(R.layout.store_goodthing_item);
        good_things.setAdapter(mGoodThingsAdapter);
    }

    private void initSellWellRecycler() {
        sellWell=findViewById(R.id.sell_wells);
        sellWell.setLayoutManager(new LinearLayoutManager(this));
        mBaseStoreAdapter=new BaseStoreAdapter(R.layout.store_base_item);
        sellWell.setAdapter(mBaseStoreAdapter);
        HashMap<String,Integer> map=new HashMap<>();
        map.put("bottom_decoration",UnitUtils.dip2px(this,16));
        RecycleViewDivider divider=new RecycleViewDivider(map);
        sellWell.addItemDecoration(divider);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        // Reloads the home data after a login; any other event code is ignored.
        if(messageEvent.getCode()== EventCode.LOGIN_SUCCEED){
            mPresenter.storeHome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
