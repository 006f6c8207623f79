/*
 * Shows one store product and lets the user collect it, add it to the cart, share it or start an
 * order. initView reads the product id from the intent and registers on the event bus, and
 * initData asks the presenter for the product. The presenter's mallDetails callback fills the
 * banner, texts, web description and buy-button state, and saves the stock and attribute data the
 * choice popup needs. Taps record an action code in CLICK_EVENT and open the popup. The popup's
 * callbacks set sku_id and NUM, then add to the cart or send an order for verification. A payment
 * event reloads the product and clears the selection.
 */
package com.talrolor.store.ui.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.loader.BannerGlideImageLoader;
import com.talrolor.library.model.DataHolder;
import com.talrolor.library.ui.Base64ImageActivity;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.web.utils.WebVideoChromeClient;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.store.R;
import com.talrolor.store.adapter.DetailParametersAdapter;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallAttrsEntity;
import com.talrolor.store.bean.MallEntity;
import com.talrolor.store.bean.MallProductsBean;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.talrolor.store.dialog.MallChoiceTypePopuWindow;
import com.talrolor.store.ui.cart.ShoppingCartActivity;
import com.talrolor.store.ui.credentials.CredentialsActivity;
import com.talrolor.store.ui.orders.details.MallOrderDetailActivity;
import com.talrolor.store.ui.service.ContactServiceActivity;
import com.talrolor.store.ui.verify.MallVerifyOrderActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view of the product-detail MVP triple and as the callback target of the
 * attribute-choice popup, so selection state lives in fields shared by both roles.
 */
public class MallDetailActivity extends BaseFrameActivity<MallDetailPresenter,
        MallDetailModel> implements MallDetailContract.View, MallChoiceTypePopuWindow.SelectAttrsNameCallBack {

    private Banner mBanner;
    private TextView mName, desc;
    private TextView mPrice;
    private WebView mWebview;
    private TextView mChoice;
    private TextView mChoiceType;
    private LinearLayout mChoiceTypeLayout;
    private LinearLayout mExchangepolicy;
    private LinearLayout mCommentLayout;

    /**
     * Exchange flag from the product, copied in mallDetails and handed to every new popup.
     */
    private int exchanged;
    private String imageUrl;
    private String priceStr;
    private String mall_id;
    /**
     * Action that opened the popup, compared in selectAttrsNameCallBack against
     * EVENT_SHOPPING_CART and EVENT_BUY_NOW to decide what a confirmed choice does.
     */
    private int CLICK_EVENT;
    public static int EVENT_SHOPPING_CART = 1;
    public static int EVENT_BUY_NOW = 2;
    /**
     * Has no initializer, so it holds the int default 0. That differs from 1 and 2, so a choice
     * confirmed after tapping the attribute row only updates the labels.
     */
    public static int EVENT_ATTR;
    /**
     * Quantity chosen in the popup; starts at 1 and is set back to 1 after a payment event.
     */
    private int NUM = 1;

    private TextView mBuy;
    /**
     * 0 means not collected, any other value means collected; flipped only in
     * mallCollectionSuccess.
     */
    int is_collection;
    ImageView ivCollection;

    MallEntity mMallEntity;
    private String supplier_id;
    /**
     * Stock left, from getLeft_num; 0 blocks the attribute row and the cart button and disables
     * the buy button.
     */
    int numberRemaining;
    /**
     * Null until the first showChoiceTypeDialog call, replaced on each call and reset to null
     * after payment. While it is null, the buy button opens the popup instead of ordering.
     */
    private MallChoiceTypePopuWindow mPopu;
    private List<MallEntity.SkuBean.StocksBean> stocks;
    private List<MallEntity.SkuBean.AttributesBean> mallSectionData;
    /**
     * Order request built before verification, kept so mallVerify can forward it with the server's
     * answer.
     */
    ConfirmOrderBody body;
    FrameLayout fl_video;
    WebVideoChromeClient webVideoChromeClient;
    private boolean isBuy = false;
    /**
     * Starts as the product's own sku id and is overwritten by popup callbacks whenever they pass
     * a non-empty spec id.
     */
    private String sku_id;
    private String product_id;
    private ImageView ivPlayer;
    List<MallEntity.Multi> multi_imgs;
    /**
     * Index of the banner page last selected; the banner click handler and shareMini both read it.
     */
    int imagePosition;
    RecyclerView recyclerViewParameters;

    @Override
    public void onClick(View view) {
        // Dispatches every registered view by id; each branch either navigates or sets CLICK_EVENT
        // before opening the popup.
        if (view.getId() == R.id.exchangepolicy) {
            WebViewActivity.lunch(this, mMallEntity.getExchanged_text(), "", false);
        } else if (view.getId() == R.id.commentLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("id", product_id);
            bundle.putInt("type", 6);
            ARouterUtils.navigation("/comment/list", bundle);
        } else if (view.getId() == R.id.choiceTypeLayout) {
            // Checked before CLICK_EVENT changes, so a sold-out product leaves the previous action
            // code in place.
            if (numberRemaining == 0) {
                ToastUtils.showToast("此商品已售罄，请选择其他商品");
                return;
            }
            CLICK_EVENT = EVENT_ATTR;
            showChoiceTypeDialog();
        } else if (view.getId() == R.id.intoCart) {
            // Off-shelf is tested before stock, so an off-shelf product shows the off-shelf toast
            // even when its stock is also 0.
            if (mMallEntity.getProduct_is_onshelf() == 0) {
                ToastUtils.showToast("商品已下架，请选择其他商品");
            } else {
                if (numberRemaining == 0) {
                    ToastUtils.showToast("此商品已售罄，请选择其他商品");
                    return;
                } else {
                    CLICK_EVENT = EVENT_SHOPPING_CART;
                    showChoiceTypeDialog();
                }

            }
        } else if (view.getId() == R.id.buy) {
            // If a popup exists and its input passes checkInput, the order is built here from NUM
            // and sku_id. Otherwise the popup opens, and its confirm callback builds the same
            // order because CLICK_EVENT is now EVENT_BUY_NOW.
            CLICK_EVENT = EVENT_BUY_NOW;
            isBuy = true;
            if (mPopu != null && mPopu.checkInput()) {
                body = new ConfirmOrderBody();
                MallProductsBean bean = new MallProductsBean();
                // Sku type 1 always orders the product's own sku id; other types use the id chosen
                // in the popup.
                if (mMallEntity.getSku_type() == 1) {
                    bean.setSku_id(mMallEntity.getSku_id());
                } else {
                    bean.setSku_id(sku_id);
                }
                bean.setProduct_id(product_id);
                bean.setNum(NUM);

                List<MallProductsBean> list = new ArrayList<>();
                list.add(bean);
                body.setProducts(list);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentBean.MALLCARTVERIFYDATA, body);
                // The verification result comes back through mallVerify or mallVerifyFail.
                mPresenter.mallVerify(body);
            } else {
                showChoiceTypeDialog();
            }
        } else if (view.getId() == R.id.llCollectionList) {
            //跳转商品收藏列表
            Bundle bundle = new Bundle();
            bundle.putInt("type", 7);
            ARouterUtils.navigation("/myself/collect/list", bundle);
        } else if (view.getId() == R.id.llCollection) {
            // Requests the opposite of the current state: 1 to collect when not collected, 0 to
            // cancel otherwise.
            if (is_collection == 0) {
                mPresenter.mallCollection(mall_id, 1);
            } else {
                mPresenter.mallCollection(mall_id, 0);
            }
        } else if (view.getId() == R.id.iv_share) {
            shareMini();
        } else if (view.getId() == R.id.iv_service) {
            //私信
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.CONTACTSERVICEPRESALE, Constants.PRESALE);//售前客服
            bundle.putString("supplier_id", supplier_id);
            IntentUtils.showIntent(this, ContactServiceActivity.class, bundle);

        } else if (view.getId() == R.id.llCredentials) {

            Bundle bundle = new Bundle();
            // The cast lets the credentials list go into the bundle; a list type that is not
            // Serializable would throw ClassCastException here.
            bundle.putSerializable("data", (Serializable) mMallEntity.getCredentials());
            IntentUtils.showIntent(this, CredentialsActivity.class, bundle);
        } else if (view.getId() == R.id.llCart) {
            IntentUtils.showIntent(this, ShoppingCartActivity.class);
        }
    }

    /**
     * Creates a fresh popup from the current fields each time. stocks and mallSectionData are
     * assigned only for sku type 2, so for other types they stay null unless set by an earlier
     * load.
     */
    private void showChoiceTypeDialog() {
        mPopu = new MallChoiceTypePopuWindow.Builder(this)
                .setParent(findViewById(R.id.ll_bottom))
                .setSelectAttrsNameCallBack(this)
                .setImage(imageUrl)
                .setPrice(priceStr)
                .setStocks(stocks)
                .setIsOnShelf(mMallEntity.getProduct_is_onshelf())
                .setNum(NUM)
                .setExchanged(exchanged)
                .setNumberRemaining(numberRemaining)
                .setData(mallSectionData)
                .create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    public void initView() {
        mBanner = findViewById(R.id.banner);
        ivPlayer = findViewById(R.id.ivPlayer);
        fl_video = findViewById(R.id.fl_video);
        mName = findViewById(R.id.name);
        desc = findViewById(R.id.desc);
        mPrice = findViewById(R.id.price);
        mChoice = findViewById(R.id.choice);
        mChoiceType = findViewById(R.id.choiceType);
        mChoiceTypeLayout = findViewById(R.id.choiceTypeLayout);
        mExchangepolicy = findViewById(R.id.exchangepolicy);
        mCommentLayout = findViewById(R.id.commentLayout);
        mWebview = findViewById(R.id.webview);
        mBuy = findViewById(R.id.buy);
        ivCollection = findViewById(R.id.ivCollection);
        recyclerViewParameters = findViewById(R.id.recyclerViewParameters);
        recyclerViewParameters.setLayoutManager(new LinearLayoutManager(this));
        // Sizes the banner to full screen width at a 375:260 ratio. For example, 1080 px wide
        // gives 1080*260/375 = 748.8, truncated to 748 px because the product is divided as ints.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBanner.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.widthPixels * 260 / 375;
        mBanner.setLayoutParams(layoutParams);
        // This id drives both the detail request and the collection requests.
        mall_id = getIntent().getStringExtra(IntentBean.STOREID);
        // Registered here and unregistered in onDestroy, so payment and login events reach the
        // screen only while it exists.
        EventBus.getDefault().register(this);
        initWebView();

        // Loading, success and failed states cover the llContent view; showLoading, mallDetails
        // and toastShort switch between them.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }

    @Override
    public void initData() {
        // Also rerun by the login-success event, which reloads the product and may log the
        // analytics event again.
        mPresenter.mallDetails(mall_id);

        if (getIntent() != null) {
            // Logs the display event only when the caller passed a non-empty source name.
            String um_name = getIntent().getStringExtra("um_name");
            if (!TextUtils.isEmpty(um_name)) {
                UMClickAgentUtils.onEvent(this, "store_detail_display", UMClickAgentUtils.BY_SOURCE, um_name);
            }
        }
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mBuy.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
        mExchangepolicy.setOnClickListener(this);
        mChoiceTypeLayout.setOnClickListener(this);
        findViewById(R.id.llCollectionList).setOnClickListener(this);
        findViewById(R.id.llCollection).setOnClickListener(this);
        findViewById(R.id.iv_service).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        Toolbar toolbar = findViewById(R.id.mallTooBar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.llCredentials).setOnClickListener(this);
        findViewById(R.id.intoCart).setOnClickListener(this);
        findViewById(R.id.llCart).setOnClickListener(this);
    }

    String urlDetail;

    @Override
    public void mallDetails(MallEntity mallEntity) {
        // Runs on each successful detail load, including reloads after payment or login, and
        // overwrites all product-derived fields.
        showLoadSuccess();
        //url
        urlDetail = mallEntity.getDesc();
        findViewById(R.id.ll_icon).setVisibility(View.VISIBLE);
        //data
        mMallEntity = mallEntity;
        supplier_id = mallEntity.getSupplier_id();
        product_id = mallEntity.getId();
        sku_id = mallEntity.getSku_id();
        multi_imgs = mallEntity.getMulti_imgs();
        List<String> imgs = new ArrayList<>();
        // Collects one image URL per media item. multi_imgs must be non-null and non-empty,
        // because get(0) is read next.
        for (MallEntity.Multi multi : multi_imgs) {
            imgs.add(multi.getImage());
        }
        // Type 1 marks a video item, so the play icon shows when the first page is a video.
        if (multi_imgs.get(0).getType() == 1) {
            ivPlayer.setVisibility(View.VISIBLE);
        }

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                Map<String, String> map = new HashMap<>();
                // Reads the page index kept by the page listener. A video item opens the video
                // route with its video and cover URLs; any other item opens the full-size image
                // viewer.
                if (multi_imgs.get(imagePosition).getType() == 1) {
                    //video
                    map.put(UMClickAgentUtils.BY_CATEGORY, "新活动-轮播-图片-点击");
                    bundle.putString("videoUrl", multi_imgs.get(imagePosition).getVideo_url());
                    bundle.putString("imageUrl", multi_imgs.get(imagePosition).getImage());
                    ARouterUtils.navigation("/video/main", bundle);
                } else {
                    //image
                    IntentUtils.showBigImage(MallDetailActivity.this, multi_imgs.get(imagePosition).getImage(), true);
                }
            }
        });

        // Starts auto-play with circle indicators, changing page every 4000 ms.
        mBanner.setImages(imgs).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setDelayTime(4000).setBannerAnimation(Transformer.Default)
                .setImageLoader(new BannerGlideImageLoader()).start();
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps imagePosition current and shows the play icon only on video pages.
                imagePosition = position;
                if (multi_imgs.get(imagePosition).getType() == 1) {
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mName.setText(mallEntity.getName());
        // An empty subtitle leaves whatever text the desc view already had.
        if (!TextUtils.isEmpty(mallEntity.getSubtitle())) {
            desc.setText(mallEntity.getSubtitle());
        }
        mPrice.setText(getResources().getString(R.string.cny) + mallEntity.getPrice());
        // Multi-spec products show all attribute names, each followed by a space; for example,
        // names "Color" and "Size" give "Color Size ".
        if (mallEntity.getSku_type() == 2) {
            String names = "";
            for (int i = 0; i < mallEntity.getSku().getAttributes().size(); i++) {
                names += (mallEntity.getSku().getAttributes().get(i).getAttr_name() + " ");
            }
            mChoiceType.setText(names);

            mallSectionData = mallEntity.getSku().getAttributes();
            stocks = mallEntity.getSku().getStocks();
        }

        // The description field is loaded as a URL, not rendered as HTML.
        mWebview.loadUrl(mallEntity.getDesc());

        imageUrl = mallEntity.getDetail_img();
        // Price label for the popup, with its own prefix, the currency string and the price.
        priceStr = "价格：" + getResources().getString(R.string.cny) + mallEntity.getPrice();
        numberRemaining = mallEntity.getLeft_num();
        exchanged = mallEntity.getIs_exchanged();
        // One of three states: off-shelf, then sold out, then buyable. The first two disable and
        // select the button so it cannot start an order.
        if (mallEntity.getProduct_is_onshelf() == 0) {
            mBuy.setText("已下架");
            mBuy.setSelected(true);
            mBuy.setEnabled(false);
        } else if (numberRemaining == 0) {
            mBuy.setText("已售罄");
            mBuy.setSelected(true);
            mBuy.setEnabled(false);
        } else {
            mBuy.setText("立即购买");
            mBuy.setEnabled(true);
            mBuy.setSelected(false);
        }
        //收藏
        is_collection = mallEntity.getIs_collection();
        if (is_collection == 0) {
            ivCollection.setImageResource(R.mipmap.mall_icon_collection);
        } else {
            ivCollection.setImageResource(R.mipmap.mall_icon_collection_select);
        }
        // getComments() must be non-null; only its list may be null or empty to hide the comment
        // row.
        if (mallEntity.getComments().getList() == null || mallEntity.getComments().getList().size() == 0) {
            mCommentLayout.setVisibility(View.GONE);
        }

        // The parameter list appears only when there is at least one parameter.
        if (mallEntity.getParameters() != null && mallEntity.getParameters().size() > 0) {
            recyclerViewParameters.setVisibility(View.VISIBLE);
            DetailParametersAdapter detailParametersAdapter = new DetailParametersAdapter(R.layout.item_mall_text, mallEntity.getParameters());
            recyclerViewParameters.setAdapter(detailParametersAdapter);
        }

    }

    @Override
    public void mallCollectionSuccess() {
        // The state flips only here, after the server confirms, and the toast matches the new
        // state. The COLLECT_CHANGE event is then posted on the bus.
        if (is_collection == 0) {
            is_collection = 1;
            ToastUtils.showToast("收藏成功");
        } else {
            is_collection = 0;
            ToastUtils.showToast("取消收藏");
        }
        if (is_collection == 0) {
            ivCollection.setImageResource(R.mipmap.mall_icon_collection);
        } else {
            ivCollection.setImageResource(R.mipmap.mall_icon_collection_select);
        }
        EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
    }

    @Override
    public void mallCollectionFail() {
        // is_collection is unchanged on failure, so its current value tells which request failed.
        if (is_collection == 0) {
            ToastUtils.showToast("收藏失败");
        } else {
            ToastUtils.showToast("取消收藏失败");
        }
    }

    @Override
    public void mallCreateCart(String cartId) {
        ToastUtils.showToast("已添加到购物车");
    }

    @Override
    public void mallCreateCartFail(String msg) {
        // Falls back to a generic failure text when the server message is empty.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("添加购物车失败");
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void mallVerify(MallVerifyBodyEntity entity) {
        // Passes both the server's verification data and the request body to the order
        // confirmation screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", entity);
        bundle.putSerializable("body", body);
        IntentUtils.showIntent(this, MallVerifyOrderActivity.class, bundle);
    }

    @Override
    public void mallVerifyFail(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("创建订单失败");
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebview.getSettings();
        // Network images stay blocked while a page loads and are unblocked in onPageFinished.
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);//DOM
        settings.setDatabaseEnabled(true);//数据库
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Page scripts reach AndroidTOJs through the global name Android.
        mWebview.addJavascriptInterface(new AndroidTOJs(), "Android");
        // Lets HTTPS pages load some HTTP content in WebView's compatibility mode.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Downloads are not handled in the web view; the URL is handed to any app that can view
        // it.
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        webVideoChromeClient = new WebVideoChromeClient(this, fl_video);
        mWebview.setWebChromeClient(webVideoChromeClient);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to an external app through ACTION_VIEW. All other URLs load in
                // this web view, and returning true tells WebView the load was handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebview.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Sets the same video-capable chrome client a second time; the instance is unchanged.
        mWebview.setWebChromeClient(webVideoChromeClient);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
        // Shows the loading state over llContent.
        showLoadSir();
    }

    @Override
    public void toastShort(String msg) {
        // Every short toast from the presenter also switches the screen to the failed state.
        ToastUtils.showShort(msg);
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean many, View view) {

    }

    @Override
    public void gone(boolean many, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void selectAttrsNameCallBack(String attrs, String num, String mSpecsName) {
        // Confirm callback from the popup: a non-empty spec name becomes the sku id. num must be a
        // decimal integer, or Integer.parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(mSpecsName)) {
            sku_id = mSpecsName;
        }
        mChoice.setText("已选：");
        mChoiceType.setText(attrs + "x" + num);
        NUM = Integer.parseInt(num);
        mChoice.setTextColor(getResources().getColor(R.color.theme_color));
        mChoiceType.setTextColor(getResources().getColor(R.color.theme_color));

        // Acts on the action saved when the popup opened: cart adds the selection, buy now builds
        // and verifies an order, and any other code only updates labels.
        if (CLICK_EVENT == EVENT_SHOPPING_CART) {
            mPresenter.mallCreateCart(new MallAttrsEntity(product_id, sku_id, NUM));
        } else if (CLICK_EVENT == EVENT_BUY_NOW) {
            body = new ConfirmOrderBody();
            MallProductsBean bean = new MallProductsBean();
            if (mMallEntity.getSku_type() == 1) {
                bean.setSku_id(mMallEntity.getSku_id());
            } else {
                bean.setSku_id(sku_id);
            }
            bean.setProduct_id(product_id);
            // Parses the same num string that set NUM, so the order quantity equals NUM.
            bean.setNum(Integer.parseInt(num));

            List<MallProductsBean> list = new ArrayList<>();
            list.add(bean);
            body.setProducts(list);
            Bundle bundle = new Bundle();
            bundle.putSerializable(IntentBean.MALLCARTVERIFYDATA, body);
            mPresenter.mallVerify(body);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 购买成功后同步商品详情信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        // Reloads the product so stock and shelf state reflect the purchase, then resets the
        // quantity, labels and popup. With mPopu null, the next buy tap opens a new popup with
        // fresh stock.
        mPresenter.mallDetails(mall_id);
        NUM = 1;

        mChoice.setText("选择");
        mChoiceType.setText("");
        mChoice.setTextColor(getResources().getColor(R.color.Color_58595B));
        mChoiceType.setTextColor(getResources().getColor(R.color.Color_58595B));
        mPopu = null;
        // Only the "order" operation also opens the order detail screen, passing the order id as a
        // string.
        if ("order".equals(event.getOperation())) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, String.valueOf(event.getOrder_id()));
            IntentUtils.showIntent(this, MallOrderDetailActivity.class, bundle);
        }
    }

    /**
     * Loads the current banner item's image as a bitmap with Glide. When it is ready, it shares
     * the description, the mini-program URL with the product id appended, and the product name.
     */
    private void shareMini() {
        Glide.with(this).asBitmap().load(multi_imgs.get(imagePosition).getImage()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WXAPIUtils.ShareMini(MallDetailActivity.this, mMallEntity.getDesc(), WXAPIUtils.MINI_URL_MALL + mMallEntity.getId(), mMallEntity.getName(), "", resource);

            }
        });
    }

    /**
     * Created on the main thread, so it moves JavaScript bridge calls, which WebView runs off the
     * UI thread, onto the thread that owns the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 stores the image source sent by the page in DataHolder under PICS, then opens
            // the image viewer, which reads it from there.
            if (msg.what == 1) {
                String pics = String.valueOf(msg.obj);
                DataHolder.getInstance().save(IntentBean.PICS, pics);
                Intent intent = new Intent(MallDetailActivity.this, Base64ImageActivity.class);
                startActivity(intent);
            } else if (msg.what == 2) {
                int fontColor = 0;
                // Sends 4 when the stored fontScale equals exactly 1.2f and 0 otherwise, to the
                // page's set_font function; the returned value is ignored.
                if (SPUtils.getObjectFromShare(MallDetailActivity.this, "fontScale") != null && (float) SPUtils.getObjectFromShare(MallDetailActivity.this, "fontScale") == 1.2f) {
                    fontColor = 4;
                }
                mWebview.evaluateJavascript("javascript:set_font('" + fontColor + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    };

    /**
     * Each bridge method only posts a message, using what codes 1 and 2 that match the branches in
     * handler.
     */
    public class AndroidTOJs {
        @JavascriptInterface
        public void showPhotoBrowser(String src) {
            Message msg = new Message();
            msg.obj = src;
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void get_font() {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen when no full-screen video view is attached, and otherwise leaves
        // full-screen video. Both paths return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fl_video.getChildCount() == 0) {
                finish();
            } else {
                webVideoChromeClient.onHideCustomView();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateAttrsNameCallBack(String attrs, String num, String mSpecsName, String nullSpecs) {
        if (!TextUtils.isEmpty(mSpecsName)) {
            sku_id = mSpecsName;
        }
        NUM = Integer.parseInt(num);
        if (!TextUtils.isEmpty(nullSpecs)) {
            mChoiceType.setTextColor(getResources().getColor(R.color.Color_58595B));
            mChoiceType.setText(nullSpecs);
            mChoice.setTextColor(getResources().getColor(R.color.Color_58595B));
        } else {
            mChoice.setText("已选:");
            mChoiceType.setText(attrs + "\"数量\"：" + num);
            NUM = Integer.parseInt(num);
            mChoice.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
            mChoiceType.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // A login success reruns initData, so the product reloads with the signed-in user's data,
        // such as collection state.
        switch (event.getCode()) {
            case EventCode.LOGIN_SUCCEED:
                initData();
                break;
        }
    }
}
