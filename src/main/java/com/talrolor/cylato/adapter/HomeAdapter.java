/*
 * Binds a multi-type home feed list. Each HomeCategoryBean row is drawn by its item view type,
 * which the constructor maps to one of four layouts, and convert sends it to one of four builders:
 * menu tiles with banners, a snapping activity carousel, a horizontal list or a vertical list.
 * Sections with no data shrink their row to zero size rather than leaving the list. Per-item
 * anonymous listeners open routed screens with Bundles and log analytics events. The adapter's own
 * onClick serves the shared "more" and left-arrow buttons, reading the section type stored in the
 * view tag.
 */
package com.talrolor.cylato.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.cylato.ui.notepad.NotePadWebActivity;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.recycler.CardScaleHelper;
import com.talrolor.library.weight.recycler.SpeedRecyclerView;
import com.talrolor.login.ui.login.LoginMainActivity;
import com.talrolor.ui.adapter.HomeHorizontalAdapter;
import com.talrolor.ui.adapter.HomeVerticalAdapter;
import com.talrolor.ui.model.HomeCategoryBean;
import com.talrolor.ui.model.HomeItemBean;
import com.talrolor.ui.ui.HomeData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the "more" buttons of several section types, and the default
 * left arrow of menu tabs, can share one handler that tells them apart by view id and tag.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeCategoryBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * Activity used for inflation, dp conversion, image loading and as the callback context for
     * routed navigation; it is held for the adapter's whole life.
     */
    private Activity mContext;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Maps each section type to a layout; the multi-item base adapter picks the layout from the
     * type each HomeCategoryBean reports. Types 1, 4, 8 and 9 share the tab layout, 3 and 7 share
     * the horizontal list, 5 and 6 share the vertical list, and 2 has its own carousel layout.
     */
    public HomeAdapter(Activity context, List<HomeCategoryBean> data) {
        super(data);
        this.mContext = context;
        addItemType(1, R.layout.fragment_home_tab2);
        addItemType(2, R.layout.fragment_home_activities);
        addItemType(3, R.layout.fragment_home_horizontal_list);
        addItemType(4, R.layout.fragment_home_tab2);
        addItemType(5, R.layout.fragment_home_vertical_list);
        addItemType(6, R.layout.fragment_home_vertical_list);
        addItemType(7, R.layout.fragment_home_horizontal_list);

        addItemType(8, R.layout.fragment_home_tab2);
        addItemType(9, R.layout.fragment_home_tab2);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCategoryBean item) {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Dispatches on the registered view type, so a row's builder depends only on the type the
        // bean reported; any type not registered above falls to default and is left unbound.
        switch (helper.getItemViewType()) {
            case 1:
            case 4:
            case 8:
            case 9:
                //顶部轮播图
                if (helper.getItemViewType() == 1)
                    HomeData.INSTANCE.setCarouselsBean(item);
                // Only type 1 rows are published to HomeData before building. All four tab types
                // share the tab builder, where types 8 and 9 change the click target and the left
                // arrow.
                initTab2(helper, item);
                break;
            case 2:
                //广告 活动
                initActivities(helper, item);
                break;
            case 3:
            case 7:
                //攻略笔记 热门活动
                initHorizontalListView(helper, item);
                break;
            case 5:
            case 6:
                //外卖 商城
                initVerticalListView(helper, item);
                break;
            default:
                break;

        }
    }

    /**
     * 首页菜单处理
     */
    void initTab2(BaseViewHolder helper, HomeCategoryBean item) {
        // Holders are recycled, so tabs from an earlier bind must be removed; without this each
        // rebind would append another full set of tabs.
        LinearLayout llContent = helper.getView(R.id.llContent);
        llContent.removeAllViews();
        List<HomeItemBean> items = item.getItems();

        // One tab view per HomeItemBean. Weight 1 with wrap_content width spreads the tabs across
        // the row, with 4dp of margin on each side of every tab.
        for (HomeItemBean homeItemBean : items) {
            // Inflated with no parent, so the layout params are built by hand below instead of
            // coming from the XML root.
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.view_home_tab, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.leftMargin = UnitUtils.dip2px(mContext, 4);
            layoutParams.rightMargin = UnitUtils.dip2px(mContext, 4);
            tabView.setLayoutParams(layoutParams);
            SeekBar seekBarMenus = tabView.findViewById(R.id.seekBarMenus);
            ImageView imageView = tabView.findViewById(R.id.imageView);
            ImageView ivLeft = tabView.findViewById(R.id.ivLeft);
            // Default arrow handler is the adapter's onClick, which opens the hotel list without a
            // menu id; banner tabs replace it further down with a listener that passes the id.
            ivLeft.setOnClickListener(this);
            Banner banner = tabView.findViewById(R.id.banner);
            //判断为图片还是banner
            if (homeItemBean.getType() == 1 || homeItemBean.getType() == 5) {

                //只有一项且没有数据时隐藏
                if (items.size() == 1 && (homeItemBean.getItem() == null || homeItemBean.getItem().size() == 0)) {
                    // Collapses the row when the only tab is a banner with no images. Zero width
                    // and height keep the position in the adapter but use no space, and the return
                    // skips adding the tab. With two or more tabs this check never fires.
                    ViewGroup.LayoutParams layoutParams1 = helper.itemView.getLayoutParams();
                    layoutParams1.height = 0;
                    layoutParams1.width = 0;
                    helper.itemView.setLayoutParams(layoutParams1);
                    return;
                }

                // Restores full size, because this recycled holder may have been collapsed by an
                // earlier bind.
                ViewGroup.LayoutParams layoutParams1 = helper.itemView.getLayoutParams();
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                helper.itemView.setLayoutParams(layoutParams1);


                banner.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
                // The seek bar serves as a page indicator. Max is count minus one so that a
                // selected page index maps straight to progress; with 4 images max is 3 and page 2
                // sets progress 2. With one image it goes INVISIBLE, keeping its space in the
                // layout.
                List<String> banners = getBanners(homeItemBean.getItem());
                if (banners.size() > 1) {
                    seekBarMenus.setVisibility(View.VISIBLE);
                    seekBarMenus.setMax(banners.size() - 1);
                } else {
                    seekBarMenus.setVisibility(View.INVISIBLE);

                }
                // Uses no built-in indicator (the seek bar stands in), a custom loader, and
                // autoplay with a 4000 ms delay.
                banner.setImages(banners)
                        .setBannerStyle(BannerConfig.NOT_INDICATOR)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Null or empty paths leave the page blank but still
                                // center-cropped.
                                if (path == null || "".equals(path.toString())) {
                                    return;
                                }
                                ImageUtils.loadImgByGlide(mContext, path.toString(), imageView);
                            }
                        }).isAutoPlay(true).setDelayTime(4000).isAutoPlay(true).start();
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Mirrors the selected page index onto the seek bar thumb.
                        seekBarMenus.setProgress(i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                //banner 事件处理
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Position indexes the same carousel list that getBanners read its URLs
                        // from, so the clicked page and its bean line up.
                        HomeItemBean.CarouselsBean carouselsBeans = homeItemBean.getItem().get(position);
                        // 友盟统计点击事件
                        UMClickAgentUtils.onEvent(mContext, "home_hotel_banner_click", UMClickAgentUtils.BY_NAME, "首页-酒店-轮播-" + carouselsBeans.getTitle());
                        Bundle mBundle = new Bundle();
                        // Builds a hotel entity carrying only the image and the item id as the
                        // hotel id, passed as the serializable "data" extra to the detail route.
                        HotelHomeEntity hotelHomeEntity = new HotelHomeEntity();
                        hotelHomeEntity.setImg(carouselsBeans.getImg());
                        hotelHomeEntity.setHotel_id(carouselsBeans.getItem_id());
                        mBundle.putSerializable("data", hotelHomeEntity);
                        mBundle.putString("um_name", "首页-酒店-轮播");
                        ARouterUtils.navigationCallback("/hotel/detail", mBundle, mContext);

                    }
                });
                ViewTreeObserver vto = banner.getViewTreeObserver();
                // Runs after layout, when the banner's real width is known; reading the width at
                // bind time would give 0. Height becomes 0.6 of width, so a 1080px-wide banner
                // becomes 648px tall.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        float width = banner.getWidth();
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                        linearParams.height = (int) (width * 0.6);// 高度为宽度的0.6倍
                        banner.setLayoutParams(linearParams);
                    }
                });
                // Replaces the adapter-wide arrow handler for this tab so the hotel list opens
                // filtered by this menu's id.
                ivLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", homeItemBean.getHotel_menus_items_id());
                        bundle.putString("um_name", "首页-酒店-更多");
                        ARouterUtils.navigationCallback("/hotel/list", bundle, mContext);
                    }
                });
            } else {

                // Non-banner tab: shows a single image and hides the pager controls. The arrow
                // stays hidden unless the category type is 9.
                banner.setVisibility(View.GONE);
                seekBarMenus.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.GONE);
                if (item.getType() == 9)
                    ivLeft.setVisibility(View.VISIBLE);
                // The whole tab is clickable. The action is chosen first by category type (8),
                // then by the tab's own type.
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (item.getType() == 8) {
                            Bundle msbundle = new Bundle();
                            // Label defaults to visitor and becomes member only when a user is
                            // logged in and their profile reports owner; it only affects the
                            // analytics label.
                            String isOwner = "访客";
                            if (AppConfig.INSTANCE.isLogin()) {
                                if (AppConfig.INSTANCE.getUserInfoEntity().isOwner()) {
                                    isOwner = "会员";
                                }
                            }
                            // 友盟统计点击事件 首页-阿那亚故事-会员/访客-点击
                            UMClickAgentUtils.onEvent(mContext, "home_story_click", UMClickAgentUtils.BY_USER_TYPE, new StringBuffer("首页-阿那亚故事-").append(isOwner).append("-点击").toString());

                            // Opens the web route with the first carousel entry's id as "data",
                            // and also puts the route path into the bundle under the shared path
                            // key.
                            msbundle.putString("data", homeItemBean.getItem().get(0).getItem_id());
                            msbundle.putString(IntentBean.AROUTER_PATH, "/ecard/web");
                            ARouterUtils.navigationCallback("/ecard/web", msbundle, mContext);
                        } else {
                            switch (homeItemBean.getType()) {
                                // Logs two analytics events, then opens the notepad home if logged
                                // in. Otherwise it opens login, but only when AppManager does not
                                // report LoginMainActivity as already added, so repeated taps
                                // don't stack login screens.
                                case 4:
                                    // 友盟统计点击事件
                                    UMClickAgentUtils.onEvent(mContext, "home_notepad_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                                    //其他参数
                                    UMClickAgentUtils.onEvent(mContext, "notepad_home_display", UMClickAgentUtils.BY_SOURCE, "首页-美学手帐");
                                    //判断登录
                                    if (AppConfig.INSTANCE.isLogin()) {
                                        ARouterUtils.navigationCallback("/notepad/home", mContext);
                                    } else {
                                        if (!AppManager.getAppManager().isAddActivity(LoginMainActivity.class)) {
                                            ARouterUtils.navigation(v, "/login/LoginMainActivity/");

                                        }
                                    }
                                    break;
                                case 5:
                                    // Passes the first entry's id and title to the classify
                                    // screen; later entries are not read.
                                    HomeItemBean.CarouselsBean carouselsBeans = homeItemBean.getItem().get(0);
                                    Bundle enlightmentBundle = new Bundle();
                                    enlightmentBundle.putString("id", carouselsBeans.getItem_id());
                                    enlightmentBundle.putString("title", carouselsBeans.getTitle());
                                    enlightmentBundle.putString("um_name", "首页-畅玩分类场馆列表");
                                    ARouterUtils.navigation("/kotlin/classify", enlightmentBundle);
                                    break;
                                case 6:
                                    Bundle housingBundle = new Bundle();
                                    housingBundle.putString("data", homeItemBean.getItem().get(0).getItem_id());
                                    ARouterUtils.navigation("/identity/housing/main", housingBundle);
                                    break;
                                // Requires login. Logged-out users get the same guarded login
                                // redirect, and the analytics event is logged only on the
                                // logged-in path.
                                case 2:
                                    //民宿
                                    if (!AppConfig.INSTANCE.isLogin()) {
                                        //判断登录
                                        if (!AppManager.getAppManager().isAddActivity(LoginMainActivity.class)) {
                                            ARouterUtils.navigation(v, "/login/LoginMainActivity/");

                                        }

                                    } else {
                                        // 友盟统计点击事件
                                        UMClickAgentUtils.onEvent(mContext, "home_house_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                                        Bundle group = new Bundle();
                                        group.putString("data", homeItemBean.getItem().get(0).getItem_id());
                                        group.putString("um_name", "首页-民宿");
                                        ARouterUtils.navigation("/homes/main", group);
                                    }
                                    break;
                                // The analytics event is logged before the login check, so it
                                // counts taps from logged-out users too.
                                case 3:
                                    // 友盟统计点击事件
                                    UMClickAgentUtils.onEvent(mContext, "home_guidemap_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                                    //判断登录
                                    if (!AppConfig.INSTANCE.isLogin()) {
                                        if (!AppManager.getAppManager().isAddActivity(LoginMainActivity.class)) {
                                            ARouterUtils.navigation(v, "/login/LoginMainActivity/");

                                        }

                                    } else {
                                        // 判断开放状态
                                        if (AppConfig.INSTANCE.getLastArea() != null && AppConfig.INSTANCE.getLastArea().getOpen_booking_map()) {
                                            // Reached only when a last area exists and reports
                                            // open_booking_map true; otherwise a toast is shown
                                            // instead of the map.
                                            Bundle map = new Bundle();
                                            map.putString("um_name", "首页-导览地图");
                                            ARouterUtils.navigation("/map/ali/page_map_imagemap", map);
                                        } else {
                                            ToastUtils.showToast("敬请期待");
                                        }

                                    }
                                    break;
                                default:
                                    break;
                            }

                        }


                    }
                });
            }
            // Image loading for non-banner tabs. Banner tabs set imageView GONE, so they skip
            // this, and it also skips an empty list or a null first entry.
            List<HomeItemBean.CarouselsBean> list = homeItemBean.getItem();
            if (imageView.getVisibility() == View.VISIBLE && list != null && !list.isEmpty() && list.get(0) != null) {
                ViewTreeObserver vto = imageView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        float width = imageView.getWidth();
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        linearParams.height = (int) (width * 0.6);// 高度为宽度的0.6倍
                        imageView.setLayoutParams(linearParams);
                        // Loads inside the layout listener, after the height is set to 0.6 of the
                        // width, so the image is requested at its final size.
                        ImageUtils.loadImgByGlide(mContext, homeItemBean.getItem().get(0).getImg(), imageView);
                    }

                });
            }


            // The title is set for every tab kind, and the tab is then appended to the row.
            TextView tvTitle = tabView.findViewById(R.id.tvTitle);
            tvTitle.setText(homeItemBean.getTitle());
            llContent.addView(tabView);
        }
    }

    /**
     * Maps carousel beans to image URLs in the same order; an empty list gives an empty result,
     * and a null list is not handled here.
     */
    private List<String> getBanners(List<HomeItemBean.CarouselsBean> banners) {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            images.add(banners.get(i).getImg());
        }
        return images;
    }

    /**
     * 攻略笔记 热门活动
     */
    void initHorizontalListView(BaseViewHolder helper, final HomeCategoryBean homeCategoryBean) {
        //为空时判断
        if (null == homeCategoryBean.getItems().get(0) || homeCategoryBean.getItems().get(0).getItem().size() == 0) {

            // Collapses the row when the first menu entry is null or has no carousel items. This
            // builder reads only the first entry of getItems.
            ViewGroup.LayoutParams layoutParams1 = helper.itemView.getLayoutParams();
            layoutParams1.height = 0;
            layoutParams1.width = 0;
            helper.itemView.setLayoutParams(layoutParams1);
            return;
        }

        // Restores size, since the recycled holder may have been collapsed before.
        ViewGroup.LayoutParams layoutParams1 = helper.itemView.getLayoutParams();
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        helper.itemView.setLayoutParams(layoutParams1);

        final ImageView ivMore = helper.getView(R.id.ivMore);
        // The tag carries the section type for the shared onClick. Type 3 hides "more" as
        // INVISIBLE, so the title row keeps its layout.
        ivMore.setTag(homeCategoryBean.getType());

        // 攻略笔记去掉更多
        if (homeCategoryBean.getType() == 3)
            ivMore.setVisibility(View.INVISIBLE);
        else ivMore.setVisibility(View.VISIBLE);

        ivMore.setOnClickListener(this);

        List<HomeItemBean.CarouselsBean> mList = homeCategoryBean.getItems().get(0).getItem();

        RecyclerView recyclerView = helper.getView(R.id.activities);
        // A fresh layout manager and adapter are set on every bind, so the list always shows the
        // current bean's items.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);


        final HomeHorizontalAdapter hotActivitiesAdapter = new HomeHorizontalAdapter(mContext, R.layout.item_home_horizontal, mList);
        recyclerView.setAdapter(hotActivitiesAdapter);

        hotActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the bean from the inner adapter's data at the clicked position. Type 7
                // opens the ticket detail route with the id; type 3 opens the notepad web activity
                // with id and title.
                if (homeCategoryBean.getType() == 7) {
                    // 友盟统计点击事件
                    UMClickAgentUtils.onEvent(mContext, "home_activity_click", UMClickAgentUtils.BY_NAME, "首页-热门活动-轮播-" + hotActivitiesAdapter.getData().get(position).getTitle());
                    //热门活动
                    Bundle mbundle = new Bundle();
                    mbundle.putString("data", hotActivitiesAdapter.getData().get(position).getItem_id());
                    ARouterUtils.navigation("/ticket/main/detail_new", true, mbundle);

                } else if (homeCategoryBean.getType() == 3) {
                    // 友盟统计点击事件
                    UMClickAgentUtils.onEvent(mContext, "home_note_click", UMClickAgentUtils.BY_NAME, "首页-攻略笔记-点击-" + hotActivitiesAdapter.getData().get(position).getTitle());
                    //攻略笔记
                    Bundle noteBundle = new Bundle();
                    noteBundle.putString("id", hotActivitiesAdapter.getData().get(position).getItem_id());
                    noteBundle.putString("title", hotActivitiesAdapter.getData().get(position).getTitle());
                    IntentUtils.showIntent(mContext, NotePadWebActivity.class, noteBundle);
                }
            }
        });
        // The section title comes from the first menu entry, the same one that supplied the list.
        helper.setText(R.id.titleText, homeCategoryBean.getItems().get(0).getTitle());
    }

    /**
     * 外卖 商城
     */
    void initVerticalListView(BaseViewHolder helper, final HomeCategoryBean homeCategoryBean) {
        //为空时判断
        if (null == homeCategoryBean.getItems().get(0) || homeCategoryBean.getItems().get(0).getItem().size() == 0) {
            // Same collapse rule as the horizontal list: a null first entry or an empty carousel
            // list shrinks the row to zero.
            ViewGroup.LayoutParams layoutParams1 = helper.itemView.getLayoutParams();
            layoutParams1.height = 0;
            layoutParams1.width = 0;
            helper.itemView.setLayoutParams(layoutParams1);
            return;
        }

        // Restores full size for a holder that an earlier empty bind may have collapsed.
        ViewGroup.LayoutParams layoutParams1 = helper.itemView.getLayoutParams();
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        helper.itemView.setLayoutParams(layoutParams1);

        List<HomeItemBean.CarouselsBean> mList = homeCategoryBean.getItems().get(0).getItem();
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        final HomeVerticalAdapter homeVerticalAdapter = new HomeVerticalAdapter(R.layout.item_home_vertical, mList);
        recyclerView.setAdapter(homeVerticalAdapter);
        helper.setText(R.id.titleText, homeCategoryBean.getItems().get(0).getTitle());

        // The decoration is added only once per RecyclerView; since holders are recycled, adding
        // it on every bind would stack another 4dp top gap each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            HashMap<String, Integer> map = new HashMap<>();
            map.put("top_decoration", UnitUtils.dip2px(mContext, 4));
            recyclerView.addItemDecoration(new RecycleViewDivider(map));
        }

        // The tag holds type 5 or 6 so the shared onClick knows to open takeaway or the store.
        ImageView ivMore = helper.getView(R.id.ivMore);
        ivMore.setTag(homeCategoryBean.getType());
        ivMore.setOnClickListener(this);

        homeVerticalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 5 opens a takeaway restaurant, with the id converted through
                // String.valueOf; type 6 opens a store item under the STOREID key.
                if (homeCategoryBean.getType() == 5) {
                    //外卖餐厅
                    Bundle mBundle = new Bundle();
                    mBundle.putString("RESTAURANTS_ID", String.valueOf(homeVerticalAdapter.getData().get(position).getItem_id()));
                    // 友盟统计点击事件
                    UMClickAgentUtils.onEvent(mContext, "home_takeaway_click", UMClickAgentUtils.BY_NAME, "首页-外卖-列表-点击-" + homeVerticalAdapter.getData().get(position).getTitle());
                    mBundle.putString("um_name", "首页-外卖-列表");
                    ARouterUtils.navigationCallback("/takeaway/restaurant", mBundle, mContext);
                } else if (homeCategoryBean.getType() == 6) {
                    //商城商品
                    // 友盟统计点击事件
                    UMClickAgentUtils.onEvent(mContext, "home_store_list_click", UMClickAgentUtils.BY_NAME, new StringBuffer("首页-商城-列表-点击-").append(homeVerticalAdapter.getData().get(position).getTitle()).toString());
                    Bundle mBundle = new Bundle();
                    mBundle.putString(IntentBean.STOREID, homeVerticalAdapter.getData().get(position).getItem_id());
                    mBundle.putString("um_name", "首页-商城-列表");
                    ARouterUtils.navigationCallback("/store/detail", mBundle, mContext);
                }
            }
        });
    }

    /**
     * Unlike the list builders, an empty section hides only the inner layout (GONE) rather than
     * zeroing the row. Emptiness here means a null or empty menu list, not an empty carousel list.
     */
    private void initActivities(final BaseViewHolder helper, final HomeCategoryBean homeCategoryBean) {
        LinearLayout activityLayout = helper.getView(R.id.activity_layout);
        if (null == homeCategoryBean.getItems() || homeCategoryBean.getItems().size() == 0) {
            activityLayout.setVisibility(View.GONE);
            return;
        }
        activityLayout.setVisibility(View.VISIBLE);
        helper.setText(R.id.titleText, homeCategoryBean.getItems().get(0).getTitle());

        final SpeedRecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        List<HomeItemBean.CarouselsBean> mList = homeCategoryBean.getItems().get(0).getItem();

        // The carousel is fed the first menu entry's items only.
        recyclerView.setAdapter(new HomeActivityAdapter(mContext, mList));
        // 初始化页码
        final TextView indicator = helper.getView(R.id.indicator);
        // The indicator starts at page 1 of the first entry's item count, for example "1/5".
        setPageNum(indicator, "1/" + homeCategoryBean.getItems().get(0).getItem().size());

        final ImageView ivMore = helper.getView(R.id.ivMore);
        ivMore.setTag(homeCategoryBean.getType());
        ivMore.setOnClickListener(this);

        // Clears any fling listener left from an earlier bind before the card helper is attached
        // at the end of this method.
        final CardScaleHelper mActivitySnapHelper = new CardScaleHelper();
        recyclerView.setOnFlingListener(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Page number comes from the last fully visible position when there are more than
                // three items, otherwise from the helper's current card. For 5 items with index 2
                // fully visible it shows "3/5". When nothing is fully visible the position is -1,
                // giving 0, which the check below skips.
                int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                if (layoutManager.getItemCount() > 3) {
                    pos = pos + 1;
                } else {
                    pos = mActivitySnapHelper.getCurrentItemPos() + 1;
                }
                if (pos > 0) {
                    setPageNum(indicator, pos + "/" + homeCategoryBean.getItems().get(0).getItem().size());
                }
            }
        });
        mActivitySnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Colors only the first character of the text, so "3/5" colors the 3, and in "12/15" only the
     * leading 1.
     */
    private void setPageNum(TextView mTextView, String num) {
        SpannableStringBuilder builder = new SpannableStringBuilder(num);
        ForegroundColorSpan span1 = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.Color_595757));
        //首位数字着色
        builder.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Replaces the indicator text with the styled string on every call.
        mTextView.setText(builder);
    }

    /**
     * Shared handler for the "more" and left-arrow buttons. The section type is read back from the
     * tag set in the builders, and um_name collects the analytics event logged once at the end.
     */
    @Override
    public void onClick(View view) {
        String um_name = "";
        if (view.getId() == R.id.ivMore) {
            // Tags are set from the section type in each builder, so the unboxed value is that
            // type number.
            int tag = (int) view.getTag();
            switch (tag) {
                // Type 2 only posts an event for a listener elsewhere to handle and sets no
                // analytics name, so nothing is logged for it below.
                case 2:
                    //精选活动
                    MessageEvent event = new MessageEvent(EventCode.HOME_ACTIVITIES);
                    event.setMsg("首页-精选活动-更多");
                    EventBus.getDefault().post(event);
                    break;
                case 7:
                    //热门活动
                    MessageEvent event2 = new MessageEvent(EventCode.HOME_ACTIVITIES_NEW);
                    event2.setMsg("首页-热门活动-更多");
                    EventBus.getDefault().post(event2);
                    um_name = "home_activity_more_click";
                    break;
                // The store display event is logged only for logged-in users, but navigation to
                // the store home happens either way.
                case 6:
                    if (AppConfig.INSTANCE.isLogin())
                        UMClickAgentUtils.onEvent(mContext, "store_homepage_display", UMClickAgentUtils.BY_SOURCE, "首页-商城-更多");

                    //商城首页
                    ARouterUtils.navigationCallback("/store/main", mContext);

                    um_name = "home_store_more_click";
                    break;
                case 5:
                    EventBus.getDefault().post(new MessageEvent(EventCode.HOME_TAKEAWAY));
                    um_name = "home_takeaway_more_click";
                    break;
                default:
                    break;

            }
        } else if (view.getId() == R.id.ivLeft) {
            // Used when a tab kept the default arrow handler, so the hotel list opens without a
            // menu id.
            Bundle bundle = new Bundle();

            bundle.putString("um_name", "首页-酒店-更多");
            ARouterUtils.navigationCallback("/hotel/list", bundle, mContext);

            um_name = "home_hotel_more_click";

        }
        // Logs one project-scoped analytics event for whichever branch set a name; empty means no
        // event.
        if (!TextUtils.isEmpty(um_name))
            UMClickAgentUtils.onEvent(mContext, um_name, UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
    }

}
