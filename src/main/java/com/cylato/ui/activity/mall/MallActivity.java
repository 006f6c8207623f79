/*
 * Shows one product from a store's mall. initData asks the presenter for the product and for the
 * cart list. The mall callback fills the banner, name, price, first comment and HTML description,
 * and caches the spec data the choice popup needs. Buy, add-to-cart and the spec row each set
 * CLICKEVENT and then build MallChoiceTypePopuWindow. Its callback, selectAttrsNameCallBack, reads
 * CLICKEVENT to post a cart item, post a settlement request, or only update the label. The cart
 * icon switches drawables from the cart list, a successful add, or an EventBus refresh event, so
 * the activity registers in initView and unregisters in onDestroy.
 */
package com.cylato.ui.activity.mall;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallCommentAdapter;
import com.cylato.base.NativeForRNBridgeModule;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallAttrsEntity;
import com.cylato.entity.MallCreatCartEntity;
import com.cylato.entity.MallEntity;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideImageLoader;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.mall.cart.ShoppingCartActivity;
import com.cylato.ui.activity.mall.comment.MallCommentListActivity;
import com.cylato.ui.activity.mall.service.ContactServiceActivity;
import com.cylato.ui.activity.mall.verify.MallVerifyOrderActivity;
import com.cylato.ui.activity.restaurant.unsubscribepolicy.UnsubscribePolicyActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.MallChoiceTypePopuWindow;
import com.cylato.widget.TitleBar;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the view the presenter reports results to and as the popup's selection callback.
 */
public class MallActivity extends BaseFrameActivity<MallPresenter, MallModel> implements MallContract.View, MallChoiceTypePopuWindow.SelectAttrsNameCallBack {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.commentRecycler)
    RecyclerView commentRecycler;
    @BindView(R.id.allComments)
    TextView allComments;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.exchangepolicy)
    LinearLayout exchangepolicy;
    @BindView(R.id.choiceTypeLayout)
    LinearLayout choiceTypeLayout;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    @BindView(R.id.shoppingcart)
    ImageView shoppingcartImage;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.joinShoppingCart)
    TextView joinShoppingCart;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.shoppingCartLayout)
    RelativeLayout shoppingCartLayout;
    @BindView(R.id.choice)
    TextView choice;
    @BindView(R.id.choiceType)
    TextView choiceType;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    /**
     * 商品ID
     */
    private int GOODSID;
    /**
     * 店铺ID
     */
    private int STOREID;
    /**
     * 根据是规格加入购物车，还是加入购物车，还是立刻购买
     */
    public static int ATTRWAY;
    /**
     * These are the codes stored in CLICKEVENT before a popup is built. selectAttrsNameCallBack
     * posts a cart item for 1 and a settlement for 2. For any other value, such as ATTRWAY, it
     * only updates the chosen-spec label.
     */
    public static int SHOPPINGCARTWAY =1;
    public static int BUYNOWWAY =2;
    /**
     * Records which control built the current popup. It is read only when the popup reports a
     * selection, and each later click overwrites it before the next popup is built.
     */
    private int CLICKEVENT;

    /**
     * Holds at most one comment, the first of the product's list, which mall sets.
     */
    MallCommentAdapter mMallCommentAdapter;

    //商城商品详情RN
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Static React context that onDestroy uses to tell the React Native side its root view is
     * about to show again.
     */
    public static ReactContext mReactContext;

    //购买数量
    private int NUM = 1;
    //选择规格弹窗
    MallChoiceTypePopuWindow mPopu;
    //规格弹窗选择规格ID
    private int sku_id;
    /**
     * The last product received in mall. selectAttrsNameCallBack reads its sku attributes, so the
     * product must have loaded before a spec is chosen.
     */
    MallEntity mMallEntity;
    //规格弹窗图片地址
    private String imageUrl;
    //规格弹窗価格
    private String priceStr;
    //规格弹窗商品名称
    private String productName;
    //规格弹窗属性 attrs
    private List<MallEntity.SkuBean.AttributesBean> mallSectionData;
    //库存参数
    private List<MallEntity.SkuBean.StocksBean> stocks;
    /**
     * 限购数量
     */
    int numberRemaining;
    /**
     * 是否支持退换货 0--不支持  1---支持
     */
    private int exchanged;
    CustomDialog dialog;

    /**
     * Request code passed when the cart screen is opened for a result.
     */
    private int REQUESTCODE = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mall;
    }

    @Override
    public void gone(boolean animate, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean animate, View view) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onClick(View view) {
        // Buy and add-to-cart record their mode before building the popup, so its callback knows
        // which request to send. The comment link passes GOODSID, which holds the product ID only
        // after mall has run.
        switch (view.getId()) {
            //立即购买
            case R.id.buy:
                CLICKEVENT = BUYNOWWAY;
                showChoiceTypeDialog();
                break;
            //去购物车
            case R.id.shoppingCartLayout:
                IntentUtils.showIntentForResult(this, ShoppingCartActivity.class,REQUESTCODE);
                break;
            //加入购物车
            case R.id.joinShoppingCart:
                CLICKEVENT = SHOPPINGCARTWAY;
                showChoiceTypeDialog();
                break;
            //查看全部评价
            case R.id.allComments:
                Bundle mainBundle = new Bundle();
                mainBundle.putInt(IntentBean.GOODSID, GOODSID);
                IntentUtils.showIntent(this, MallCommentListActivity.class, mainBundle);
                break;
            //退换货政策
            case R.id.exchangepolicy:
                Bundle mallBundle = new Bundle();
                mallBundle.putString(IntentBean.TITLE, "退换货政策");
                // Constans.MALL_REFUND is the static policy text that mall copies from the
                // product.
                mallBundle.putString(IntentBean.CONTEXT, Constans.MALL_REFUND);
                IntentUtils.showIntent(this, UnsubscribePolicyActivity.class, mallBundle);
                break;
            //选择规则
            case R.id.choiceTypeLayout:
                CLICKEVENT = ATTRWAY;
                showChoiceTypeDialog();
                break;
        }
    }

    /**
     * 展示规则选择弹窗
     */
    private void showChoiceTypeDialog() {
        // Each call builds a new popup from the fields cached in mall and from the current NUM, so
        // the last chosen quantity becomes the starting quantity. Before mall runs, these fields
        // are null or 0.
        mPopu = new MallChoiceTypePopuWindow
                .Builder(this)
                .setParent(shoppingCartLayout)
                .setSelectAttrsNameCallBack(this)
                .setImage(imageUrl)
                .setPrice(priceStr)
                .setStocks(stocks)
                .setNum(NUM)
                .setExchanged(exchanged)
                .setNumberRemaining(numberRemaining)
                .setData(mallSectionData)
                .create();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // The store ID arrives as a string extra. A missing or non-numeric extra makes parseInt
        // throw, so the activity cannot start without it.
        STOREID = Integer.parseInt(getIntent().getStringExtra(IntentBean.STOREID));
        StatusBarUtil.setTitleMarginTop(this, title_layout);
        initRecyclerViewNoLine(this, commentRecycler);
        mMallCommentAdapter = new MallCommentAdapter(R.layout.mall_comment_detail_adapter);
        commentRecycler.setAdapter(mMallCommentAdapter);
    }

    @Override
    public void initData() {
        // Sends two separate requests: one for this store's product, and one for the cart list,
        // whose result only picks the cart icon drawable.
        mPresenter.mall(STOREID);
        mPresenter.shoppingCartList();
    }

    @Override
    public void initToolsbar() {
        // The bar starts fully transparent with white icons over the banner. mutate() keeps the
        // alpha change from reaching other views that share this drawable's state.
        getSupportTitleBar().getBackground().mutate().setAlpha(0);
        getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
        getSupportTitleBar().setRightDrawable(R.mipmap.kefu);
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Bundle mallBundle = new Bundle();
                mallBundle.putInt(IntentBean.CONTACTSERVICEPRESALE, Constans.PRESALE);
                IntentUtils.showIntent(MallActivity.this, ContactServiceActivity.class, mallBundle);
            }
        });
    }

    @Override
    public void setListener() {
        buy.setOnClickListener(this);
        shoppingCartLayout.setOnClickListener(this);
        joinShoppingCart.setOnClickListener(this);
        allComments.setOnClickListener(this);
        exchangepolicy.setOnClickListener(this);
        choiceTypeLayout.setOnClickListener(this);
        //NestedScrollView滑动的监听
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Below 44 px of scroll the bar stays transparent, with a white back icon and no
                // title or divider. From 44 px on it turns opaque, shows the title and divider,
                // and switches the status bar style. For example, scrollY 30 gives alpha 0 and
                // scrollY 44 gives 255. A negative scrollY matches neither branch, so the bar is
                // left as it was.
                if (scrollY >= 0 && scrollY < 44) {
                    getSupportTitleBar().getBackground().mutate().setAlpha(0);
                    StatusBarUtil.setStatusBar(MallActivity.this, false);
                    getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
                    line.setVisibility(View.GONE);
                    getSupportTitleBar().setTitle("");
                    getSupportTitleBar().setRightDrawable(R.mipmap.kefu);
                } else if (scrollY >= 44) {
                    getSupportTitleBar().getBackground().mutate().setAlpha(255);
                    StatusBarUtil.setStatusBar(MallActivity.this, true);
                    getSupportTitleBar().setLeftDrawable(R.mipmap.backtrack);
                    getSupportTitleBar().setTitle("商品详情");
                    line.setVisibility(View.VISIBLE);
                    getSupportTitleBar().setRightDrawable(R.mipmap.kefu);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(MallActivity.this, message);
    }

    @Override
    public void mall(MallEntity mMallEntity) {
        // Besides filling the views, this caches every value the popup and the selection callback
        // read, so popups built before it runs get null or zero values.
        this.mMallEntity = mMallEntity;
        //轮播图片
        GOODSID = mMallEntity.getId();
        List<String> multi_imgs = mMallEntity.getMulti_imgs();
        banner.setImages(multi_imgs)
                .setBannerStyle(1)
                .setDelayTime(4000)
                .setBannerAnimation(Transformer.Default)
                .setImageLoader(new GlideImageLoader())
                .start();
        //商品名称
        name.setText(mMallEntity.getName());
        //商品有价格价钱
        price.setText(getResources().getString(R.string.yuan) + mMallEntity.getPrice());

        String attrsText = "";
        // Joins every attribute name, each followed by a space. For example, the names Color and
        // Size give "Color Size ". selectAttrsNameCallBack later overwrites this label.
        for (int j = 0; j < mMallEntity.getSku().getAttributes().size(); j++) {
            attrsText = attrsText + mMallEntity.getSku().getAttributes().get(j).getAttr_name() + " ";
        }
        choiceType.setText(attrsText);

        // getComments() must be non-null here. A null or empty list hides the whole comment
        // section; otherwise only the first comment is shown, and the link shows the total count.
        if (mMallEntity.getComments().getList() != null && mMallEntity.getComments().getList().size() != 0) {
            List shopListBBean = new ArrayList<>();
            shopListBBean.add(mMallEntity.getComments().getList().get(0));
            mMallCommentAdapter.setNewData(shopListBBean);
            allComments.setText("查看全部" + mMallEntity.getComments().getTotal_counts() + "条评价");
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        //初始化网页
        WebSettings webSettings = mWebView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 关闭缩放控件
        webSettings.setBuiltInZoomControls(false);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        //不设置会出现乱码
        mWebView.loadDataWithBaseURL(null, mMallEntity.getDesc_text(), "text/html", "utf-8", null);
        mallSectionData = mMallEntity.getSku().getAttributes();
        imageUrl = mMallEntity.getDetail_img();
        // The popup price carries a label prefix, unlike the plain price shown on the page.
        priceStr = "价格：" + getResources().getString(R.string.yuan) + mMallEntity.getPrice();
        //数据购买数据
        numberRemaining = mMallEntity.getLeft_num();
        //是否支持退换货
        exchanged = mMallEntity.getIs_exchanged();
        //退换货政策
        Constans.MALL_REFUND=mMallEntity.getExchanged_text();
        //库存参数
        stocks = mMallEntity.getSku().getStocks();
    }

    @Override
    public void mallCreatShoppingCart(MallCreatCartEntity msg) {
        // Sets the same drawable that shoppingCartList uses for a non-empty cart.
        ToastUtils.showShort(this, "已添加到购物车");
        shoppingcartImage.setBackground(getResources().getDrawable(R.mipmap.shoppingcar));
    }

    @Override
    public void shoppingCartList(List<ShoppingCartListEntity> msg) {
        // A null or empty cart selects the shoppingcart drawable, and any other list selects
        // shoppingcar. Event later resets the icon to shoppingcart.
        if (msg == null || msg.size() == 0) {
            shoppingcartImage.setBackground(getResources().getDrawable(R.mipmap.shoppingcart));
        } else {
            shoppingcartImage.setBackground(getResources().getDrawable(R.mipmap.shoppingcar));
        }
    }

    @Override
    public void shoppingCartSettlement(ShoppingCartSettlementEntity msg) {
        // Passes the whole settlement result to the order confirmation screen as a Serializable
        // extra.
        Bundle mBuddle = new Bundle();
        mBuddle.putSerializable(IntentBean.MALLCARTVERIFYDATA, msg);
        IntentUtils.showIntent(this, MallVerifyOrderActivity.class, mBuddle);
    }

    /**
     * 选择商品规则的回调
     */
    @Override
    public void selectAttrsNameCallBack(String productName, String attrsName, int skuId) {
        // The second argument is parsed as the quantity. For example, "3" sets NUM to 3 and the
        // label to productName x 3. A non-numeric value throws NumberFormatException before any
        // request is sent.
        sku_id = skuId;
        choice.setText("已选：");
        choiceType.setText(productName + "x" + attrsName);
        NUM=Integer.parseInt(attrsName);
        choice.setTextColor(getResources().getColor(R.color.theme_color));
        choiceType.setTextColor(getResources().getColor(R.color.theme_color));
        // For add-to-cart, a product without attributes sends only product_id and num. Otherwise
        // the body also carries sku_id and, for each attribute, the ID of its checked value.
        if (CLICKEVENT == SHOPPINGCARTWAY) {
            MallAttrsEntity mMallAttrsEntity = new MallAttrsEntity();
            mMallAttrsEntity.setProduct_id(GOODSID);
            mMallAttrsEntity.setNum(NUM);
            if (mMallEntity.getSku().getAttributes() == null || mMallEntity.getSku().getAttributes().size() == 0) {
            } else {
                mMallAttrsEntity.setSku_id(sku_id);
                List<MallAttrsEntity.AttributesBean> mList = new ArrayList<>();
                for (int i = 0; i < mallSectionData.size(); i++) {
                    MallAttrsEntity.AttributesBean mAttributesBean = new MallAttrsEntity.AttributesBean();
                    //属性ID
                    mAttributesBean.setAttrs_id(mallSectionData.get(i).getAttr_id());
                    //属性值ID
                    for (int j = 0; j < mallSectionData.get(i).getValues().size(); j++) {
                        if (mallSectionData.get(i).getValues().get(j).isChecked()) {
                            mAttributesBean.setAttr_values_id(mallSectionData.get(i).getValues().get(j).getValue_id());
                        }
                    }
                    mList.add(mAttributesBean);
                }
                mMallAttrsEntity.setAttributes(mList);
            }
            mPresenter.mallCreatShoppingCart(mMallAttrsEntity);
        } else if (CLICKEVENT == BUYNOWWAY) {
            // Buy-now sends a one-item settlement body. Its result comes back through
            // shoppingCartSettlement, which opens the order screen.
            ShoppingCartSettlementBody ShoppingCartSettlementBody = new ShoppingCartSettlementBody();
            List<ShoppingCartSettlementBody.ProductsBean> mList = new ArrayList<>();
            ShoppingCartSettlementBody.ProductsBean mProductsBean = new ShoppingCartSettlementBody.ProductsBean();
            mProductsBean.setSku_id(sku_id);
            mProductsBean.setProduct_id(GOODSID);
            mProductsBean.setNum(Integer.parseInt(attrsName));
            mList.add(mProductsBean);
            ShoppingCartSettlementBody.setProducts(mList);
            mPresenter.shoppingCartSettlement(ShoppingCartSettlementBody);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding the destroyed activity. An empty event map is
        // then sent to React Native through the static context.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //通知RN页面即将重新显示
        WritableMap event = Arguments.createMap();
        NativeForRNBridgeModule.sendEvent(mReactContext, NativeForRNBridgeModule.EventReminder_RootViewWillAppearForRN, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        // Only SHOPPINGCARTIMAGEREFRESH is handled. It runs on the main thread and resets the icon
        // to the drawable shoppingCartList uses for an empty cart.
        if (msg.getCode() == EventCode.SHOPPINGCARTIMAGEREFRESH) {
            shoppingcartImage.setBackground(getResources().getDrawable(R.mipmap.shoppingcart));
        }
    }
}
