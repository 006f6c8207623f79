/*
 * Runs the hotel order form. It reads order and room data from the intent extras and shows room
 * details, notes and refund rules. It collects guest names, remark fields, a contact phone, an
 * optional email and an optional plate number typed on a built-in keyboard. Each change of room
 * count, discount code, coupons or room vouchers rebuilds hotelBookQueryBean and asks the
 * presenter to re-price. The success callback then takes roomNum from that bean and uses
 * veryTotalPriceStatus to add or drop a guest row. Paying calls checkPushData before pushData, and
 * the order result opens an in-app or web payment page.
 */
package com.talrolor.hotel.ui.book;

import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.bean.UseCouponPostBean;
import com.talrolor.coupon.ui.use.UseCouponListActivity;
import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.credentials.ui.country.CountryActivity;
import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelBookItemAdapter;
import com.talrolor.hotel.bean.CollectionBean;
import com.talrolor.hotel.bean.CreateOrderBean;
import com.talrolor.hotel.bean.HotelBookItemBean;
import com.talrolor.hotel.bean.HotelBookOrderBean;
import com.talrolor.hotel.bean.HotelBookPushBean;
import com.talrolor.hotel.bean.HotelBookQueryBean;
import com.talrolor.hotel.bean.HotelPriceInfoBean;
import com.talrolor.hotel.bean.HotelRoomBean;
import com.talrolor.hotel.bean.HotelVerifyPricePostBean;
import com.talrolor.hotel.bean.HotelVerifyRoomBean;
import com.talrolor.hotel.bean.VerifyRoomBean;
import com.talrolor.hotel.ui.book.adapter.CollectionAdapter;
import com.talrolor.hotel.ui.order.detail.OrderDetailActivity;
import com.talrolor.hotel.use.HotelUseCouponListActivity;
import com.talrolor.hotel.weight.HotelCodeDialog;
import com.talrolor.hotel.weight.HotelPointDialog;
import com.talrolor.hotel.weight.HotelPricePopupWindows;
import com.talrolor.hotel.weight.ImageDialog;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.ticket.bean.PartnerListBean;
import com.talrolor.ticket.bean.PartnersBean;
import com.talrolor.ticket.weight.ViewUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's view callbacks and is the focus and touch listener for the eight plate
 * boxes; onClick dispatches the clicks registered with this activity by view id.
 */
public class HotelBookActivity extends BaseFrameActivity<HotelBookPresenter, HotelBookModel> implements
        HotelBookContract.View, View.OnFocusChangeListener,
        View.OnTouchListener {
    /**
     * Request codes for the coupon list, the room-voucher list and the country picker;
     * onActivityResult treats any other request code that returns a "data" extra as a country
     * result.
     */
    public static final int REQUEST_COUPON = 100;
    public static final int REQUEST_COUPON_HOTEL = 101;
    public static final int REQUEST_PHONE_CODE = 200;
    public static final int TYPE_DISCOUNT_CODE = 1;
    LinearLayout llRefund;
    LinearLayout llCarNumber;
    ProgressBar progressBarRefund;
    private LinearLayout briefLinear;
    private TextView tvBriefTitle;
    private TextView tvBriefContent;
    WebView webViewBrief;
    WebView webViewRefund;
    private RecyclerView recyclerViewInput;
    RecyclerView recyclerViewCollection;
    private TextView tvName;
    private TextView tvTag;
    private TextView tvNum;
    private TextView tvDate;
    private ImageView ivAdd;
    private TextView tvCheckIn;

    VerifyRoomBean verifyRoomBean;
    HotelRoomBean.RoomCombos roomBean;
    private HotelBookOrderBean hotelBookOrderBean;
    private HotelBookItemAdapter hotelBookItemAdapter;
    private TextView tvPrice;
    private RelativeLayout rlBottom;
    private ImageView ivCut;
    TextView tvLocal;
    TextView tvPoint;

    TextView tvPhoneCode;
    TextView tvCode;
    EditText etInputPhone;

    RadioGroup radioGroup;
    String car_number;
    String phone_code;
    String timeZone;
    private KeyboardView mKeyboardView;
    private Keyboard number_keyboar;
    private Keyboard province_keyboard;
    private EditText[] mArray;
    private EditText currentEdit;
    private int currentIndex;
    private CustomDialog dialog;
    private CustomDialog customDialog;
    String startBriefUrl;
    String startRefundfUrl;
    EditText editProvince;
    EditText edit1;
    EditText edit2;
    EditText edit3;
    EditText edit4;
    EditText edit5;
    EditText edit6;
    EditText edit7;
    RelativeLayout rlKeyButton;
    TextView tvClose;


    private HotelPricePopupWindows hotelPricePopupWindows;

    private View showView;
    List<PartnersBean> partners;
    boolean GET_PARTNERS_FAIL;
    /**
     * Discount code currently applied. It can be empty or null (verifyDiscountCodeError sets
     * null), so every check uses TextUtils.isEmpty, which covers both.
     */
    private String discountCode = "";
    String bookingPhone;
    String email;
    HotelBookQueryBean hotelBookQueryBean;
    /**
     * Selected coupon ids; null or empty means none. Cleared whenever a discount code or selected
     * room vouchers take precedence.
     */
    private String[] discount_coupon;
    /**
     * Selected room voucher ids, overwritten from every price result in updateCouponView.
     */
    private String[] userVoucherIds;

    HotelCodeDialog codeDialog;
    /**
     * Upper limit of rooms per order; not the same as maxNum, which holds how many coupons may be
     * used.
     */
    private int MaxNum = 3;
    /**
     * Confirmed room count; only verifyOrderTotalPricesSuccess changes it, so a failed re-price
     * leaves it as it was.
     */
    private int roomNum = 1;
    /**
     * Payable total as last returned by the server; sent with the order and used by
     * putOrderSuccess to choose the pay path.
     */
    private double totalAmount;
    /**
     * Purpose of the pending price request: VERY_PRICE_ADD or VERY_PRICE_CUT make the success
     * callback add or remove a guest row, while INIT and COUPON change only prices and coupon
     * rows.
     */
    private int veryTotalPriceStatus;
    int TYPE_VERIFY_PRICE = 2;
    int VERY_PRICE_INIT = 1;
    int VERY_PRICE_ADD = 2;
    int VERY_PRICE_CUT = 3;
    int VERY_PRICE_COUPON = 4;
    private List<HotelBookPushBean.Member> memberList;
    TextView tvCouponHotelNum;
    TextView tvCanUseHotel;
    TextView tvCanNotUse;
    LinearLayout llCouponHotel;
    TextView tvCanNotUseHotel;
    TextView tvGetPoint;
    LinearLayout llEmail;
    TextView tvCouponNum;
    TextView tvCanUse;
    /**
     * Discount of the current coupons or vouchers; added back to totalAmount to give the coupon
     * list the price before discount.
     */
    private double discountAmount;
    List<CollectionBean> collectionBeans;
    String use_coupon_title;
    String use_coupon_content;
    ImageView ivQuestion;

    View lineEmail;
    /**
     * How many coupons the server allows for this order, passed to the coupon list as "body".
     */
    int maxNum;
    EditText etInputEmail;
    CountryCodeBean.Country country;
    ImageView ivSendCoupon;
    String userPoint;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_book;
    }


    /**
     * Add, cut, coupon and code actions do not change the screen directly; they send a re-price or
     * check request, and the result callbacks update counts and rows.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAdd) {
            // With MaxNum 3: from 2 rooms a click asks for 3, and the success callback then greys
            // out add and makes it unclickable, so this toast only shows if the button is still
            // clickable above the limit.
            if (roomNum > MaxNum) {
                ToastUtils.showToast("最多可预订" + MaxNum + "间房");
                return;
            }
            // Disabled until a price callback answers, so repeated taps cannot send several
            // requests for the same change; the success and error callbacks enable it again.
            ivAdd.setEnabled(false);
            veryTotalPriceStatus = VERY_PRICE_ADD;
            // Asks for one more room with coupon and voucher ids set to null; the use-default flag
            // below is 4 when a code is applied, otherwise default_status.
            hotelBookQueryBean = new HotelBookQueryBean(
                    hotelBookOrderBean.getHotel_id(),
                    hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                    hotelBookOrderBean.getRoom_combo_id(),
                    hotelBookOrderBean.getStartDate(),
                    hotelBookOrderBean.getEndDate(),
                    roomNum + 1,
                    discountCode,
                    userPoint,
                    null,
                    null);
            if (!TextUtils.isEmpty(discountCode)) {
                hotelBookQueryBean.setUseDefaultCoupon(4);
            } else {
                hotelBookQueryBean.setUseDefaultCoupon(default_status);
            }
            mPresenter.verifyOrderTotalPrices(hotelBookQueryBean);
        } else if (id == R.id.ivCut) {
            // At one room the cut button is greyed and made unclickable instead of sending a
            // request.
            if (roomNum == 1) {
                ivCut.setImageResource(R.mipmap.hotel_detail_minus_grey);
                ivCut.setClickable(false);
                return;
            }
            // Mirror of the add path, asking for one room fewer.
            ivCut.setEnabled(false);
            veryTotalPriceStatus = VERY_PRICE_CUT;
            hotelBookQueryBean = new HotelBookQueryBean(
                    hotelBookOrderBean.getHotel_id(),
                    hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                    hotelBookOrderBean.getRoom_combo_id(),
                    hotelBookOrderBean.getStartDate(),
                    hotelBookOrderBean.getEndDate(),
                    roomNum - 1,
                    discountCode,
                    userPoint,
                    null,
                    null);
            if (!TextUtils.isEmpty(discountCode)) {
                hotelBookQueryBean.setUseDefaultCoupon(4);
            } else {
                hotelBookQueryBean.setUseDefaultCoupon(default_status);
            }
            mPresenter.verifyOrderTotalPrices(hotelBookQueryBean);
        } else if (id == R.id.tvPriceInfo) {
            // Unlike add and cut, this keeps the current coupons and vouchers; the per-day list
            // comes back through verifyPrices.
            hotelBookQueryBean = new HotelBookQueryBean(
                    hotelBookOrderBean.getHotel_id(),
                    hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                    hotelBookOrderBean.getRoom_combo_id(),
                    hotelBookOrderBean.getStartDate(),
                    hotelBookOrderBean.getEndDate(),
                    roomNum,
                    discountCode,
                    userPoint,
                    discount_coupon,
                    userVoucherIds);
            mPresenter.verifyEverydayPrices(hotelBookQueryBean);
            // Remembered as the anchor for the popup opened in verifyPrices.
            showView = v;
        } else if (id == R.id.tvPay) {
            // checkPushData also fills bookingPhone, car_number and memberList, which pushData
            // reads, so these two calls must stay in this order.
            if (checkPushData()) {
                pushData();
            }
        } else if (id == R.id.tvPhoneCode) {
            // The chosen country comes back through the last branch of onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            IntentUtils.showIntentForResult(HotelBookActivity.this, CountryActivity.class,
                    bundle, REQUEST_PHONE_CODE);
        } else if (id == R.id.ivQuestion) {
            // Shows cached instructions when both parts are present; otherwise asks the presenter,
            // whose answer arrives in getInstructions.
            if (!TextUtils.isEmpty(use_coupon_title) && !TextUtils.isEmpty(use_coupon_content)) {
                new HotelPointDialog.Builder(this)
                        .setTitle(use_coupon_title)
                        .setMessage(use_coupon_content)
                        .create().show();
            } else
                mPresenter.getInstructions();
        } else if (id == R.id.tvCanUse) {
            Bundle bundle = new Bundle();
            // The coupon list gets the room combo id, dates, room count, allowed coupon count, the
            // price before discount and the current selection. Example: total 280 with discount 20
            // sends "300.0".
            UseCouponPostBean.Hotel roomDate = new UseCouponPostBean.Hotel(roomBean.getId(),
                    hotelBookOrderBean.getStartDate(), hotelBookOrderBean.getEndDate(), roomNum);
            bundle.putInt("type", 2);
            bundle.putSerializable("data", roomDate);
            bundle.putInt("body", maxNum);
            bundle.putString(IntentBean.PRICE, "" + (totalAmount + discountAmount));
            bundle.putStringArray(IntentBean.COUPON, discount_coupon);
            IntentUtils.showIntentForResult(HotelBookActivity.this, UseCouponListActivity.class,
                    bundle, REQUEST_COUPON);
        } else if (id == R.id.ivSendCoupon) {
            // Opens the large banner only when the order data has its URL.
            if (!TextUtils.isEmpty(hotelBookOrderBean.getSend_coupon_url_big())) {
                ImageDialog imageDialog = new ImageDialog(this, hotelBookOrderBean.getSend_coupon_url_big());
                imageDialog.show();
            }
        } else if (id == R.id.tvCanUseHotel) {
            Bundle bundle = new Bundle();
            // Copies the last sent query, including its use-default flag, so the voucher list
            // prices with the same inputs; initData has already set hotelBookQueryBean, so it is
            // never null here.
            HotelVerifyPricePostBean postBean = new HotelVerifyPricePostBean(
                    hotelBookQueryBean.getHotel_id(),
                    hotelBookQueryBean.getRoom_id(),
                    hotelBookQueryBean.getRoom_combo_id(),
                    hotelBookQueryBean.getArrival_date(),
                    hotelBookQueryBean.getDeparture_date(),
                    hotelBookQueryBean.getBooking_room_num(),
                    hotelBookQueryBean.getDiscount_code(),
                    hotelBookQueryBean.getPoint(),
                    hotelBookQueryBean.getDiscount_coupon(),
                    hotelBookQueryBean.getUseDefaultCoupon(),
                    hotelBookQueryBean.getUserVoucherIds());
            bundle.putSerializable("data", postBean);
            bundle.putStringArray(IntentBean.COUPON, userVoucherIds);
            // Number of vouchers the order needs, from the last price result.
            bundle.putInt("num", verifyRoomBean.getUserVoucherNeedCount());
            IntentUtils.showIntentForResult(this, HotelUseCouponListActivity.class,
                    bundle, REQUEST_COUPON_HOTEL);
        } else if (id == R.id.tvCode) {
            // Keeps a second code dialog from opening over the first.
            if (codeDialog != null && codeDialog.isShowing()) {
                return;
            }
            codeDialog = new HotelCodeDialog.Builder(this)
                    .setCode(discountCode)
                    .setButtonClick(new HotelCodeDialog.OnButtonClick() {
                        @Override
                        public void onNegativeListener(String code) {
                            // The dialog's negative button submits the typed code for checking.
                            verifyCheckDiscountCode(code);
                        }
                    })
                    .create();
            codeDialog.show();
        }
    }

    /**
     * Binds views and sets up lists and web views; it also registers with EventBus, which
     * onDestroy undoes.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        llRefund = findViewById(R.id.llRefund);
        llCarNumber = findViewById(R.id.llCarNumber);
        progressBarRefund = findViewById(R.id.progressBarRefund);
        briefLinear = findViewById(R.id.briefLinear);
        tvBriefTitle = findViewById(R.id.tvBriefTitle);
        tvBriefContent = findViewById(R.id.tvBriefContent);

        webViewBrief = findViewById(R.id.webView);
        webViewRefund = findViewById(R.id.webViewRefund);
        recyclerViewInput = findViewById(R.id.recyclerViewInput);
        recyclerViewCollection = findViewById(R.id.recyclerViewCollection);
        // Both lists are vertical with half-dp dividers; the input list has nested scrolling off
        // so it moves with the page.
        recyclerViewInput.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewInput.addItemDecoration(new RecycleViewDivider(this, RecyclerView
                .VERTICAL, UnitUtils.dip2px(HotelBookActivity.this, 0.5f), getResources().getColor(R
                .color.Color_E9E9E9)));
        recyclerViewInput.setNestedScrollingEnabled(false);
        recyclerViewCollection.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewCollection.addItemDecoration(new RecycleViewDivider(this, RecyclerView
                .VERTICAL, UnitUtils.dip2px(HotelBookActivity.this, 0.5f), getResources().getColor(R
                .color.Color_E9E9E9)));
        tvName = findViewById(R.id.tvName);
        tvTag = findViewById(R.id.tvTag);
        tvNum = findViewById(R.id.tvNum);
        tvDate = findViewById(R.id.tvDate);
        ivAdd = findViewById(R.id.ivAdd);
        tvCheckIn = findViewById(R.id.tvCheckIn);
        tvPrice = findViewById(R.id.tvPrice);
        rlBottom = findViewById(R.id.rlBottom);
        ivCut = findViewById(R.id.ivCut);
        tvLocal = findViewById(R.id.tvLocal);

        tvPoint = findViewById(R.id.tvPoint);

        // Cut starts greyed and unclickable because the form opens with one room.
        ivCut.setImageResource(R.mipmap.hotel_detail_minus_grey);
        ivCut.setClickable(false);
        tvPhoneCode = findViewById(R.id.tvPhoneCode);
        etInputPhone = findViewById(R.id.etInputPhone);
        etInputPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etInputPhone.setText(AppConfig.INSTANCE.getUserInfoEntity().getPhone());
        tvCode = findViewById(R.id.tvCode);
        initCarNoView();
        // Default phone code comes from the user info in AppConfig until a country is picked.
        phone_code = AppConfig.INSTANCE.getUserInfoEntity().getPhone_code();
        tvPhoneCode.setText(phone_code);
        ivQuestion = findViewById(R.id.ivQuestion);
        lineEmail = findViewById(R.id.lineEmail);
        llEmail = findViewById(R.id.llEmail);
        etInputEmail = findViewById(R.id.etInputEmail);
        tvCanUse = findViewById(R.id.tvCanUse);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        tvCanNotUse = findViewById(R.id.tvCanNotUse);
        tvGetPoint = findViewById(R.id.tvGetPoint);
        ivSendCoupon = findViewById(R.id.ivSendCoupon);
        llCouponHotel = findViewById(R.id.llCouponHotel);
        tvCouponHotelNum = findViewById(R.id.tvCouponHotelNum);
        tvCanNotUseHotel = findViewById(R.id.tvCanNotUseHotel);
        tvCanUseHotel = findViewById(R.id.tvCanUseHotel);
        ViewUtils.initWebView(webViewBrief);
        ViewUtils.initWebView(webViewRefund);
        // The loading state over llContent lasts until get_collection_data calls showLoadSuccess.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));

    }

    /**
     * Sets up plate entry: a radio choice shows or hides it, two keyboard layouts share one
     * KeyboardView, and eight single-character boxes (province plus seven) send their focus and
     * touch events to this activity.
     */
    void initCarNoView() {
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioButton1 hides the plate boxes; checkPushData only demands a plate while
                // layoutCarNo is visible.
                if (checkedId == R.id.RadioButton1) {
                    findViewById(R.id.layoutCarNo).setVisibility(View.GONE);
                    findViewById(R.id.lineTop).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layoutCarNo).setVisibility(View.VISIBLE);
                    findViewById(R.id.lineTop).setVisibility(View.VISIBLE);
                }
            }
        });
        // 构造两个键盘
        province_keyboard = new Keyboard(this, R.xml.province);
        number_keyboar = new Keyboard(this, R.xml.abc);
        // 获取布局中的键盘view
        mKeyboardView = findViewById(R.id.keyboard_view);
        // 将view与对应的键盘xml关联起来
        mKeyboardView.setKeyboard(province_keyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
        editProvince = findViewById(R.id.etProvince);
        edit1 = findViewById(R.id.et1);
        edit2 = findViewById(R.id.et2);
        edit3 = findViewById(R.id.et3);
        edit4 = findViewById(R.id.et4);
        edit5 = findViewById(R.id.et5);
        edit6 = findViewById(R.id.et6);
        edit7 = findViewById(R.id.et7);
        // The last box starts with small text; onKey sets it to 14 when a character is typed and 8
        // when it is cleared.
        edit7.setTextSize(6F);
        rlKeyButton = findViewById(R.id.rlKeyButton);
        tvClose = findViewById(R.id.tvClose);
        // The array order is the entry order, and currentIndex indexes it.
        mArray = new EditText[]{editProvince, edit1, edit2, edit3, edit4,
                edit5, edit6, edit7};
        editProvince.setOnFocusChangeListener(this);
        edit1.setOnFocusChangeListener(this);
        edit2.setOnFocusChangeListener(this);
        edit3.setOnFocusChangeListener(this);
        edit4.setOnFocusChangeListener(this);
        edit5.setOnFocusChangeListener(this);
        edit6.setOnFocusChangeListener(this);
        edit7.setOnFocusChangeListener(this);

        editProvince.setOnTouchListener(this);
        edit1.setOnTouchListener(this);
        edit2.setOnTouchListener(this);
        edit3.setOnTouchListener(this);
        edit4.setOnTouchListener(this);
        edit5.setOnTouchListener(this);
        edit6.setOnTouchListener(this);
        edit7.setOnTouchListener(this);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        tvPoint.setOnClickListener(this);
        // Each watcher keeps its box to one character and moves focus forward, giving
        // one-character-per-box entry.
        for (int i = 0; i < mArray.length; i++) {
            // Copied to a final local so the anonymous watcher can use it.
            final int position = i;
            mArray[i].addTextChangedListener(new TextWatcher() {
                private CharSequence temp;
                private int sStart;
                private int sEnd;

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    temp = s;

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    sStart = mArray[position].getSelectionStart();
                    sEnd = mArray[position].getSelectionEnd();
                    // One character: focus jumps to the next box; the last box keeps focus.
                    if (temp.length() == 1) {
                        if (position < mArray.length - 1) {
                            mArray[position + 1].setFocusable(true);
                            mArray[position + 1].setFocusableInTouchMode(true);
                            mArray[position + 1].requestFocus();
                        }
                    }
                    // More than one character: the oldest is deleted, e.g. "AB" becomes "B", and
                    // setText runs this watcher again with length 1, which then moves focus on.
                    if (temp.length() > 1) {
                        s.delete(0, 1);
                        int tempSelection = sStart;
                        mArray[position].setText(s);
                        mArray[position].setSelection(tempSelection);
                        mArray[position].setFocusable(true);
                    }
                }
            });
        }
    }


    /**
     * Reads the two serializable extras and fills what does not wait for the server; getPersonList
     * and get_collection_data go out from here, and initDataView runs once collection data
     * arrives.
     */
    @Override
    public void initData() {
        mPresenter.getPersonList();

        Bundle bundle = getIntent().getExtras();
        // Extras are read without null checks, so "body" and "data" must both be present.
        roomBean = (HotelRoomBean.RoomCombos) bundle.getSerializable("body");
        hotelBookOrderBean = (HotelBookOrderBean) bundle.getSerializable("data");
        if (!TextUtils.isEmpty(hotelBookOrderBean.getBrief_content_url())) {
            webViewBrief.setVisibility(View.VISIBLE);
            webViewBrief.loadUrl(hotelBookOrderBean.getBrief_content_url());
            webViewBrief.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // A page that finishes without a recorded start, or under a different URL than
                    // the last start, makes the view load the brief URL again; a load that starts
                    // and finishes at the same URL ends the cycle.
                    if (TextUtils.isEmpty(startBriefUrl) || !startBriefUrl.equals(url)) {
                        webViewBrief.loadUrl(hotelBookOrderBean.getBrief_content_url());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    startBriefUrl = url;
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any SSL error cancels the load instead of proceeding.
                    sslErrorHandler.cancel();
                }
            });
        } else {
            webViewBrief.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(hotelBookOrderBean.getBrief_content())) {
                tvBriefContent.setVisibility(View.VISIBLE);
                tvBriefContent.setText(hotelBookOrderBean.getBrief_content());
            }
        }
        // Refund rules follow the same reload-on-mismatch and cancel-on-SSL-error rules as the
        // brief view.
        if (!TextUtils.isEmpty(hotelBookOrderBean.getHotel_refund_url())) {
            llRefund.setVisibility(View.VISIBLE);
            webViewRefund.loadUrl(hotelBookOrderBean.getHotel_refund_url());
            webViewRefund.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (TextUtils.isEmpty(startRefundfUrl) || !startRefundfUrl.equals(url)) {
                        webViewRefund.loadUrl(hotelBookOrderBean.getHotel_refund_url());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    startRefundfUrl = url;
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            });
        } else {
            llRefund.setVisibility(View.GONE);
        }

        // Its answer, get_collection_data, fills the remark list and then calls initDataView.
        mPresenter.get_collection_data(hotelBookOrderBean.getHotel_id());
        if (hotelBookOrderBean.getIs_email()) {
            lineEmail.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.VISIBLE);
        } else {
            lineEmail.setVisibility(View.GONE);
            llEmail.setVisibility(View.GONE);
        }
        // Local VerifyRoomBean from the order data; it shadows the roomBean field, which stays the
        // room combo from the extras.
        VerifyRoomBean roomBean = hotelBookOrderBean.getRoomBean();
        maxNum = roomBean.getCanUseCouponCount();
        if (roomBean.getIs_point()) {
            findViewById(R.id.llPoint).setVisibility(View.VISIBLE);
            tvGetPoint.setText("本人入住离店后，可得" + roomBean.getPoint() + "积分");
        }
        // The first coupon and voucher display uses the price check that came with the order data
        // and sets verifyRoomBean, userVoucherIds and discount_coupon.
        updateCouponView(roomBean);

        timeZone = getIntent().getStringExtra(IntentBean.TIME);
        // Local-time label shows for any zone other than Asia/Shanghai; no zone leaves it hidden.
        if (!TextUtils.isEmpty(timeZone) && !timeZone.equals("Asia/Shanghai")) {
            tvLocal.setVisibility(View.VISIBLE);
        }
        // Initial query with one room and the preselected coupons and vouchers; the voucher button
        // reads it before any re-price.
        hotelBookQueryBean = new HotelBookQueryBean(
                hotelBookOrderBean.getHotel_id(),
                hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                hotelBookOrderBean.getRoom_combo_id(),
                hotelBookOrderBean.getStartDate(),
                hotelBookOrderBean.getEndDate(),
                roomNum,
                discountCode,
                userPoint,
                discount_coupon,
                userVoucherIds);
    }

    /**
     * Enables the discount code field only when the order allows codes and neither selected usable
     * vouchers nor chosen coupons are present; the hint names the blocking case. It reads fields
     * that updateCouponView has just set.
     */
    void etCodeView() {
        if (!hotelBookOrderBean.getEnable_discount_code()) {
            tvCode.setHint(hotelBookOrderBean.getDiscount_code_desc());
            tvCode.setEnabled(false);
        } else {
            // Vouchers are checked before coupons, so when both are present the voucher hint is
            // the one shown.
            if (verifyRoomBean.getUserVoucherCanUse() > 0 && userVoucherIds != null && userVoucherIds.length > 0) {
                tvCode.setHint("已使用酒店房券 优惠码不可用");
                tvCode.setEnabled(false);
                return;
            }
            if (discount_coupon != null && discount_coupon.length > 0) {
                tvCode.setHint("已使用优惠券 优惠码不可用");
                tvCode.setEnabled(false);
                return;
            }
            tvCode.setHint(hotelBookOrderBean.getDiscount_code_desc());
            tvCode.setEnabled(true);
        }
    }

    /**
     * Turns a price result into the coupon and voucher rows, coupon row first. Example: vouchers
     * selected and coupons allowed, so discount_coupon becomes null and coupons show the voucher
     * message; the voucher row then finds no coupons and keeps its count.
     */
    void updateCouponView(VerifyRoomBean verifyRoomBean) {
        this.verifyRoomBean = verifyRoomBean;
        // Voucher selection is always replaced by the one in the result.
        userVoucherIds = verifyRoomBean.getUserVoucherIds();
        if (verifyRoomBean.getCanUseCoupon()) {
            tvCanNotUse.setVisibility(View.GONE);
            tvCanUse.setVisibility(View.VISIBLE);
            // Selected coupons come from the result, so the server's list replaces any local
            // choice.
            discount_coupon = verifyRoomBean.getCoupons();
            if (discount_coupon != null && discount_coupon.length > 0) {
                tvCouponNum.setVisibility(View.VISIBLE);
                tvCouponNum.setText("已选" + verifyRoomBean.getCoupons().length + "张");
                tvCanUse.setText("-¥" + StringUtils.subZeroAndDot(verifyRoomBean.getDiscount_amount()));
            } else {
                // No coupons but a code: coupons are shown as blocked by the code.
                if (!TextUtils.isEmpty(discountCode)) {
                    if (verifyRoomBean.getCanUseCoupon()) {
                        discount_coupon = null;
                        tvCouponNum.setVisibility(View.GONE);
                        tvCanUse.setVisibility(View.GONE);
                        tvCanNotUse.setVisibility(View.VISIBLE);
                        tvCanNotUse.setText("已使用优惠码 优惠券不可用");
                    }
                } else {
                    tvCouponNum.setVisibility(View.GONE);
                    tvCouponNum.setText("");
                    tvCanUse.setText("可用");
                }
            }
        } else {
            // Coupons not allowed at all: any selection is dropped.
            discount_coupon = null;
            tvCouponNum.setVisibility(View.GONE);
            tvCanUse.setVisibility(View.GONE);
            tvCanNotUse.setVisibility(View.VISIBLE);
            tvCanNotUse.setText("暂无可用");
        }

        // A missing amount counts as zero; otherwise the string is parsed with Double.parseDouble,
        // which throws NumberFormatException on non-numeric text.
        if (TextUtils.isEmpty(verifyRoomBean.getDiscount_amount())) {
            discountAmount = 0;
        } else {
            discountAmount = Double.parseDouble(verifyRoomBean.getDiscount_amount());
        }
        // Voucher widgets start hidden, and each branch below shows the ones it needs.
        tvCouponHotelNum.setVisibility(View.GONE);
        tvCanUseHotel.setVisibility(View.GONE);
        tvCanNotUseHotel.setVisibility(View.GONE);
        // The voucher row only appears when the user holds at least one voucher.
        if (verifyRoomBean.getUserVoucherTotalCount() > 0) {
            llCouponHotel.setVisibility(View.VISIBLE);
            tvCanUseHotel.setVisibility(View.VISIBLE);
            // Vouchers held but none usable: shown as too few for the order's room-nights.
            if (verifyRoomBean.getUserVoucherCanUse() == 0) {
                tvCanNotUseHotel.setVisibility(View.VISIBLE);
                tvCanNotUseHotel.setText("可用房券数量不足抵扣当前订单间夜数");
                tvCanUseHotel.setVisibility(View.GONE);
                etCodeView();
            } else {
                if (userVoucherIds != null && userVoucherIds.length > 0) {
                    tvCouponHotelNum.setVisibility(View.VISIBLE);
                    tvCouponHotelNum.setText("已选" + userVoucherIds.length + "张");
                    tvCanUseHotel.setText("-¥" + StringUtils.subZeroAndDot(verifyRoomBean.getDiscount_amount()));

                    if (verifyRoomBean.getCanUseCoupon()) {
                        discount_coupon = null;
                        tvCouponNum.setVisibility(View.GONE);
                        tvCanUse.setVisibility(View.GONE);
                        tvCanNotUse.setVisibility(View.VISIBLE);
                        tvCanNotUse.setText("已使用酒店房券 优惠券不可用");
                    }
                } else {
                    tvCouponHotelNum.setVisibility(View.GONE);
                    tvCouponHotelNum.setText("");
                    tvCanUseHotel.setText("可用");
                }
                // A coupon or a code blocks vouchers; when both hold, the code message wins
                // because it is set last.
                if (discount_coupon != null && discount_coupon.length > 0) {
                    tvCanUseHotel.setVisibility(View.GONE);
                    tvCouponHotelNum.setVisibility(View.GONE);
                    tvCanNotUseHotel.setVisibility(View.VISIBLE);
                    tvCanNotUseHotel.setText("已使用优惠券 酒店房券不可用");
                }
                if (!TextUtils.isEmpty(discountCode)) {
                    tvCanUseHotel.setVisibility(View.GONE);
                    tvCouponHotelNum.setVisibility(View.GONE);
                    tvCanNotUseHotel.setVisibility(View.VISIBLE);
                    tvCanNotUseHotel.setText("已使用优惠码 酒店房券不可用");
                }
                etCodeView();
            }
        } else {
            // No vouchers: the row is hidden, and the code field is still refreshed.
            etCodeView();
            llCouponHotel.setVisibility(View.GONE);
        }
    }

    /**
     * Use-default flag sent when no discount code is applied; a code sends 4, a coupon pick 1 and
     * the 510 to 512 recovery 0.
     */
    int default_status = 3;

    /**
     * Fills room name, image, tags, dates, check-in text, brief title, price, plate row and banner
     * from the order data; it runs from get_collection_data, so these show after that callback.
     */
    void initDataView() {
        tvName.setText(hotelBookOrderBean.getHotelRoomBean().getRoom_name());
        totalAmount = DoubleUtils.bigDecimal(hotelBookOrderBean.getTotal_amount());
        ImageUtils.loadImgByGlide(this, hotelBookOrderBean.getHotelRoomBean().getRoom_big_img(), (ImageView) findViewById(R.id.ivBg));

        tvTag.setText(hotelBookOrderBean.getHotelRoomBean().getTags());
        // The screen opens with one room; updateData rewrites this text after each re-price.
        tvNum.setText("1间");
        tvDate.setText(hotelBookOrderBean.getDateString());
        if (TextUtils.isEmpty(hotelBookOrderBean.getCheckString())) {
            findViewById(R.id.tvCheckInStr).setVisibility(View.GONE);
        } else {
            tvCheckIn.setText(hotelBookOrderBean.getCheckString());
        }
        if (!TextUtils.isEmpty(hotelBookOrderBean.getBrief_title())) {
            briefLinear.setVisibility(View.VISIBLE);
            tvBriefTitle.setText(hotelBookOrderBean.getBrief_title());
        }
        totalAmount = DoubleUtils.bigDecimal(hotelBookOrderBean.getTotal_amount());
        tvPrice.setText("¥" + StringUtils.subZeroAndDot(String.valueOf(totalAmount)));
        if (hotelBookOrderBean.isCollect_platenumber()) {
            llCarNumber.setVisibility(View.VISIBLE);
        } else {
            llCarNumber.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hotelBookOrderBean.getSend_coupon_url())) {
            ivSendCoupon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivSendCoupon.getLayoutParams();
            // Banner height keeps an 80:375 ratio to screen width with integer math, e.g. 1080 px
            // wide gives 86400 / 375 = 230 px.
            params.height = getResources().getDisplayMetrics().widthPixels * 80 / 375;
            ivSendCoupon.setLayoutParams(params);
            ImageUtils.loadImgByGlide(this, hotelBookOrderBean.getSend_coupon_url(), ivSendCoupon);
        }
    }

    /**
     * The close icon asks before leaving; the dialog is built once and reused. Abandoning logs an
     * analytics event with the hotel name and finishes, and continuing only dismisses.
     */
    @Override
    public void initToolsbar() {
        setTitle("订单填写");
        toolbar.setNavigationIcon(R.mipmap.hotel_detail_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new CustomDialog.Builder(HotelBookActivity.this)
                            .setMessage("退出后当前信息不会被保存，是否放弃订单编辑？")
                            .setNegativeButton("放弃", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UMClickAgentUtils.onEvent(HotelBookActivity.this, "hotel_order_exit",
                                            UMClickAgentUtils.BY_NAME, hotelBookOrderBean.getHotel_name());
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    finish();
                                }
                            })
                            .setPositiveButton("继续填写", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .create();
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * The cut button keeps its listener but is made unclickable at one room.
     */
    @Override
    public void setListener() {
        ivAdd.setOnClickListener(this);
        ivCut.setOnClickListener(this);
        findViewById(R.id.tvPriceInfo).setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
        tvPhoneCode.setOnClickListener(this);
        ivQuestion.setOnClickListener(this);
        tvCanUse.setOnClickListener(this);
        ivSendCoupon.setOnClickListener(this);
        tvCanUseHotel.setOnClickListener(this);
        tvCode.setOnClickListener(this);
    }

    /**
     * Checks a code with the current room count, coupons, vouchers and use-default flag 4; status
     * INIT means a failure falls back to checking an empty code in verifyDiscountCodeError.
     */
    void verifyCheckDiscountCode(String code) {
        hotelBookQueryBean = new HotelBookQueryBean(
                hotelBookOrderBean.getHotel_id(),
                hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                hotelBookOrderBean.getRoom_combo_id(),
                hotelBookOrderBean.getStartDate(),
                hotelBookOrderBean.getEndDate(),
                roomNum,
                code,
                userPoint,
                discount_coupon,
                userVoucherIds);
        hotelBookQueryBean.setUseDefaultCoupon(4);
        veryTotalPriceStatus = VERY_PRICE_INIT;
        mPresenter.verifyCheckDiscountCode(hotelBookQueryBean);
    }

    /**
     * Builds the guest-name list. Partners may arrive before or after this list, and whichever
     * callback comes second hands them to the adapter.
     */
    @Override
    public void getItemList(List<HotelBookItemBean> itemBeans) {
        // An empty list only hides the divider above; the adapter is still created, since room
        // changes and checkPushData use it.
        if (itemBeans == null || itemBeans.size() == 0) {
            findViewById(R.id.lineTop).setVisibility(View.GONE);
        }
        hotelBookItemAdapter = new HotelBookItemAdapter(R.layout.hotel_item_book, itemBeans);
        recyclerViewInput.setAdapter(hotelBookItemAdapter);
        if (partners != null) {
            hotelBookItemAdapter.setPartnersBeans(partners);
        }
    }

    /**
     * Pay type 0, or a zero total, opens the in-app pay screen with the order id and the hotel pay
     * endpoints; any other type opens the web pay page from getPayH5.
     */
    @Override
    public void putOrderSuccess(CreateOrderBean bean) {

        if (bean.getPayType() == 0 || totalAmount == 0) {
            // The order id is also passed as an int, so Integer.parseInt needs a numeric id.
            PayIntentBean payIntentBean = new PayIntentBean("orderId", bean.getOrder_id(),
                    Integer.parseInt(bean.getOrder_id()), "/api/bussfun/api/fun/get_hotel_pay_types.json",
                    "/api/anybussmall/api/lodges/orders/pay.json", totalAmount);
            payIntentBean.setType(PayUtils.PAY_TYPE_HOTEL);
            PayUtils.startPayActivity(this, payIntentBean);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", bean.getPayH5());
            bundle.putString(IntentBean.ORDER_ID, bean.getOrder_id());
            bundle.putBoolean("type", true);
            IntentUtils.showIntent(HotelBookActivity.this, PaySelectWebActivity.class, bundle);
        }

    }

    /**
     * 407 and 425 close the screen after a dialog, 509 shows a notice and the new total, 510 to
     * 513 re-price with discount inputs emptied, and anything else only toasts.
     */
    @Override
    public void putOrderError(int code, String msg, String total) {
        // 407 uses the dialog whose confirm posts REFRESH_ROOMS and closes this screen.
        if (code == 407) {
            showDialog(msg, TYPE_VERIFY_PRICE);
        } else if (code == 425) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
            // Non-cancelable; confirming posts HOTEL_CREATE_FAIL and closes this screen.
            customDialog = new CustomDialog.Builder(HotelBookActivity.this)
                    .setTitle("温馨提示")
                    .setMessage(msg)
                    .setNegativeBtnShow(false)
                    .setCancelable(false)
                    .setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new MessageEvent(EventCode.HOTEL_CREATE_FAIL));
                            finish();
                        }
                    })
                    .create();
            customDialog.show();
        } else if (code == 509) {
            // Type 1 only dismisses; the returned total is shown at once.
            showDialog(msg, 1);
            updateData(total);
        } else if (code == 510 || code == 511 || code == 512) {
            ToastUtils.showToast(msg);
            // Re-prices with code, point, coupons and vouchers emptied and use-default flag 0.
            hotelBookQueryBean = new HotelBookQueryBean(
                    hotelBookOrderBean.getHotel_id(),
                    hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                    hotelBookOrderBean.getRoom_combo_id(),
                    hotelBookOrderBean.getStartDate(),
                    hotelBookOrderBean.getEndDate(),
                    roomNum,
                    "",
                    "",
                    null,
                    null);
            hotelBookQueryBean.setUseDefaultCoupon(0);
            veryTotalPriceStatus = VERY_PRICE_INIT;
            mPresenter.verifyOrderTotalPrices(hotelBookQueryBean);
        } else if (code == 513) {
            ToastUtils.showToast(msg);
            // Here the stored code and its text are also cleared before re-pricing with
            // default_status.
            discountCode = "";
            tvCode.setText("");
            hotelBookQueryBean = new HotelBookQueryBean(
                    hotelBookOrderBean.getHotel_id(),
                    hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                    hotelBookOrderBean.getRoom_combo_id(),
                    hotelBookOrderBean.getStartDate(),
                    hotelBookOrderBean.getEndDate(),
                    roomNum,
                    "",
                    "",
                    null,
                    null);
            hotelBookQueryBean.setUseDefaultCoupon(default_status);
            veryTotalPriceStatus = VERY_PRICE_INIT;
            mPresenter.verifyOrderTotalPrices(hotelBookQueryBean);
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Applies a price result. roomNum is taken from the query that was sent, so hotelBookQueryBean
     * must still be that request. ADD and CUT change the guest rows; INIT and COUPON leave them.
     */
    @Override
    public void verifyOrderTotalPricesSuccess(VerifyRoomBean bean) {

        ivAdd.setEnabled(true);
        ivCut.setEnabled(true);
        int resultPos = hotelBookQueryBean.getBooking_room_num();
        int temPos = roomNum;
        roomNum = hotelBookQueryBean.getBooking_room_num();
        if (veryTotalPriceStatus == VERY_PRICE_ADD) {
            // Example: going from 1 to 2 rooms, resultPos is 2 and a blank "房间2" row goes in at
            // index 1, the end of the list.
            hotelBookItemAdapter.addData(resultPos - 1, new HotelBookItemBean("房间" + roomNum, "", "请填写入住人姓名"));

            if (roomNum >= MaxNum) {
                ivAdd.setImageResource(R.mipmap.hotel_detail_add_grey);
                ivAdd.setClickable(false);
            }
            ivCut.setClickable(true);
            ivCut.setImageResource(R.mipmap.hotel_detail_minus_green);

        } else if (veryTotalPriceStatus == VERY_PRICE_CUT) {
            // Going from 3 to 2, resultPos is 2, the third row; its text and tag are wiped before
            // the adapter drops index 2, so a reused view holder does not show the removed name.
            BaseViewHolder holder = (BaseViewHolder) recyclerViewInput.findViewHolderForLayoutPosition(resultPos);
            EditText view = holder.getView(R.id.etInput);
            view.setText("");
            view.setTag(null);
            hotelBookItemAdapter.remove(roomNum);
            if (roomNum == 1) {
                ivCut.setImageResource(R.mipmap.hotel_detail_minus_grey);
                ivCut.setClickable(false);
            }
            ivAdd.setImageResource(R.mipmap.hotel_detail_add_green);
            ivAdd.setClickable(true);
        }

        // Coupon and voucher rows, the points row and maxNum all follow the new result.
        updateCouponView(bean);
        if (bean.getIs_point()) {
            findViewById(R.id.llPoint).setVisibility(View.VISIBLE);
            tvGetPoint.setText("本人入住离店后，可得" + bean.getPoint() + "积分");
        } else {
            findViewById(R.id.llPoint).setVisibility(View.GONE);
        }
        maxNum = bean.getCanUseCouponCount();

        updateData(bean.getTotal_amount());

    }

    /**
     * roomNum has not changed, so add is enabled again below three rooms and cut above one; 407
     * leaves through the price dialog, other codes only toast.
     */
    @Override
    public void verifyOrderTotalPricesError(int code, String msg) {
        if (roomNum < 3) {
            ivAdd.setEnabled(true);

        }
        if (roomNum > 1) {
            ivCut.setEnabled(true);
        }

        if (code == 407) {
            showDialog(msg, TYPE_VERIFY_PRICE);
        } else {
            ToastUtils.showToast(msg);
        }

    }

    /**
     * Shows one confirm-only, non-cancelable dialog, replacing any open one. TYPE_VERIFY_PRICE
     * tells the room list to refresh and closes this screen; any other type only dismisses.
     */
    void showDialog(String msg, int type) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = new CustomDialog.Builder(HotelBookActivity.this)
                .setMessage(msg)
                .setNegativeBtnShow(false)
                .setCancelable(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == TYPE_VERIFY_PRICE) {
                            customDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_ROOMS));
                            finish();
                        } else {
                            customDialog.dismiss();
                        }
                    }
                })
                .create();
        customDialog.show();
    }

    /**
     * Toggles the per-day price popup: a result that arrives while it is open just closes it. It
     * opens at showView, offset by the bottom bar's height.
     */
    @Override
    public void verifyPrices(List<HotelPriceInfoBean> beans) {
        if (hotelPricePopupWindows == null) {
            hotelPricePopupWindows = new HotelPricePopupWindows(this);
        }
        if (hotelPricePopupWindows.isShowing()) {
            hotelPricePopupWindows.dismiss();
        } else {
            hotelPricePopupWindows.setListAdapter(beans);
            hotelPricePopupWindows.showPopup(showView, rlBottom.getHeight());
        }
    }

    /**
     * Sets the code to null, shows any returned total and retries: a pending add or cut repeats
     * that room change without the code and with flag 4; otherwise an empty code is checked again.
     */
    @Override
    public void verifyDiscountCodeError(String msg, String total) {
        LogUtils.e(TAG, "veryTotalPriceStatus===>" + veryTotalPriceStatus);
        if (roomNum < 3) {
            ivAdd.setEnabled(true);

        }
        if (roomNum > 1) {
            ivCut.setEnabled(true);
        }
        ToastUtils.showToast(msg);
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.dismiss();
        }
        if (!TextUtils.isEmpty(total)) {
            updateData(total);
        }
        discountCode = null;
        tvCode.setText("");
        if (veryTotalPriceStatus == VERY_PRICE_ADD) {
            veryTotalPriceStatus = VERY_PRICE_ADD;
            // roomNum is still the old count here, so plus and minus one ask again for the count
            // the failed request wanted.
            hotelBookQueryBean = new HotelBookQueryBean(
                    hotelBookOrderBean.getHotel_id(),
                    hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                    hotelBookOrderBean.getRoom_combo_id(),
                    hotelBookOrderBean.getStartDate(),
                    hotelBookOrderBean.getEndDate(),
                    roomNum + 1,
                    discountCode,
                    userPoint,
                    null,
                    null);
            hotelBookQueryBean.setUseDefaultCoupon(4);
            mPresenter.verifyOrderTotalPrices(hotelBookQueryBean);
        } else if (veryTotalPriceStatus == VERY_PRICE_CUT) {
            hotelBookQueryBean = new HotelBookQueryBean(
                    hotelBookOrderBean.getHotel_id(),
                    hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                    hotelBookOrderBean.getRoom_combo_id(),
                    hotelBookOrderBean.getStartDate(),
                    hotelBookOrderBean.getEndDate(),
                    roomNum - 1,
                    discountCode,
                    userPoint,
                    null,
                    null);
            hotelBookQueryBean.setUseDefaultCoupon(4);
            mPresenter.verifyOrderTotalPrices(hotelBookQueryBean);
        } else {
            verifyCheckDiscountCode("");
        }
    }

    /**
     * Always shows the new total; only resultCode 200 stores the code and redraws the voucher and
     * coupon rows. A non-empty code marks both rows blocked, and an empty one sets them back to
     * available.
     */
    @Override
    public void verifyDiscountCodeSuccess(String msg, String total, String code, int resultCode) {
        updateData(total);
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.dismiss();
        }
        if (resultCode == 200) {
            discountCode = code;
            tvCode.setText(code);
            // Zero usable vouchers keeps the not-enough message whatever the code.
            if (verifyRoomBean.getUserVoucherCanUse() == 0) {
                tvCanNotUseHotel.setVisibility(View.VISIBLE);
                tvCanNotUseHotel.setText("可用房券数量不足抵扣当前订单间夜数");
                tvCanUseHotel.setVisibility(View.GONE);
            } else {
                if (verifyRoomBean.getUserVoucherTotalCount() > 0) {
                    if (!TextUtils.isEmpty(discountCode)) {
                        tvCanUseHotel.setVisibility(View.GONE);
                        tvCouponHotelNum.setVisibility(View.GONE);
                        tvCanNotUseHotel.setVisibility(View.VISIBLE);
                        tvCanNotUseHotel.setText("已使用优惠码 酒店房券不可用");
                    } else {
                        tvCouponHotelNum.setVisibility(View.GONE);
                        tvCanUseHotel.setText("可用");
                        tvCanUseHotel.setVisibility(View.VISIBLE);
                        tvCanNotUseHotel.setVisibility(View.GONE);
                    }
                }
            }

            // A non-empty code drops selected coupons, the same exclusion updateCouponView
            // applies.
            if (verifyRoomBean.getCanUseCoupon()) {
                if (!TextUtils.isEmpty(discountCode)) {
                    discount_coupon = null;
                    tvCouponNum.setVisibility(View.GONE);
                    tvCanUse.setVisibility(View.GONE);
                    tvCanNotUse.setVisibility(View.VISIBLE);
                    tvCanNotUse.setText("已使用优惠码 优惠券不可用");
                } else {
                    tvCouponNum.setVisibility(View.GONE);
                    tvCanUse.setText("可用");
                    tvCanUse.setVisibility(View.VISIBLE);
                    tvCanNotUse.setVisibility(View.GONE);
                }
            } else {
                discount_coupon = null;
                tvCouponNum.setVisibility(View.GONE);
                tvCanUse.setVisibility(View.GONE);
                tvCanNotUse.setVisibility(View.VISIBLE);
                tvCanNotUse.setText("暂无可用");
            }
        }
    }


    /**
     * Partners are kept for an adapter built later and handed over now if it already exists.
     */
    @Override
    public void getPartners(PartnerListBean bean) {
        partners = bean.getPartners();
        if (hotelBookItemAdapter != null) {
            hotelBookItemAdapter.setPartnersBeans(partners);
        }
        GET_PARTNERS_FAIL = false;
    }

    @Override
    public void getPartnersFail() {
        GET_PARTNERS_FAIL = true;
    }

    /**
     * Ends the loading state, shows the remark fields or hides their section, then fills the main
     * info through initDataView. pushData walks collectionBeans, so it expects this callback to
     * have arrived.
     */
    @Override
    public void get_collection_data(List<CollectionBean> collectionBeans) {
        showLoadSuccess();
        this.collectionBeans = collectionBeans;
        if (collectionBeans != null && collectionBeans.size() > 0) {
            CollectionAdapter collectionAdapter = new CollectionAdapter(R.layout.hotel_item_book,
                    collectionBeans);
            recyclerViewCollection.setAdapter(collectionAdapter);
        } else {
            findViewById(R.id.viewLineCollection).setVisibility(View.GONE);
            recyclerViewCollection.setVisibility(View.GONE);
        }
        initDataView();
    }

    /**
     * Shows the instructions dialog only when both title and content are present.
     */
    @Override
    public void getInstructions(String title, String content) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            new HotelPointDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(content)
                    .create().show();
        }
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    /**
     * Also enables the add button that onClick disabled.
     */
    @Override
    public void toastShort(String show) {
        ivAdd.setEnabled(true);
        ToastUtils.showToast(show);
    }

    @Override
    public void toastLong(String show) {

    }

    /**
     * 组装订单信息并提交
     */
    void pushData() {
        List<HotelBookPushBean.Remark> remarks = new ArrayList<>();
        // Remarks are read from live item views by position; the page's scroll view lays out every
        // row, also those below the screen. Blank optional fields are skipped, and the first blank
        // required field stops submission.
        for (int i = 0; i < collectionBeans.size(); i++) {
            CollectionBean collectionBean = collectionBeans.get(i);
            EditText inputEdit = (EditText) recyclerViewCollection.getLayoutManager().findViewByPosition(i)
                    .findViewById(R.id.etInput);
            String content = inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                remarks.add(new HotelBookPushBean.Remark(collectionBean.getId(), collectionBean.getTitle(), content));
            } else if (collectionBeans.get(i).isRequired()) {
                ToastUtils.showShort("请填写" + collectionBean.getTitle());
                return;
            }
        }
        // email is assigned inside the condition, so it is only read when the order requires
        // email; otherwise it stays as before.
        if (hotelBookOrderBean.getIs_email() && TextUtils.isEmpty(email = etInputEmail.getText().toString())) {
            ToastUtils.showShort("请填写Email");
            return;
        }
        // totalAmount goes as a string, e.g. 300.0 becomes "300.0".
        HotelBookPushBean.OrderInfo orderInfo = new HotelBookPushBean.OrderInfo(
                hotelBookOrderBean.getHotel_id(),
                hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                hotelBookOrderBean.getRoom_combo_id(),
                roomNum,
                hotelBookOrderBean.getStartDate(),
                hotelBookOrderBean.getEndDate(),
                hotelBookOrderBean.getBookingDays(),
                totalAmount + "");
        // car_number is set only when checkPushData built a plate.
        if (!TextUtils.isEmpty(car_number)) {
            orderInfo.setCar_number(car_number);
        }
        orderInfo.setEmail(email);
        // bookingPhone and memberList come from checkPushData.
        orderInfo.setContact_phone(bookingPhone);
        orderInfo.setContact_phone_code(phone_code);
        orderInfo.setDiscount_code(discountCode);
        orderInfo.setDiscount_coupon(discount_coupon);
        orderInfo.setUserVoucherIds(userVoucherIds);
        orderInfo.setPoint(userPoint);
        HotelBookPushBean hotelBookPushBean = new HotelBookPushBean(orderInfo, memberList, remarks);
        // An earlier add or cut is done: prices that a failed order brings back change no rows.
        veryTotalPriceStatus = VERY_PRICE_INIT;
        mPresenter.putOrder(hotelBookPushBean);
    }

    /**
     * Validates the form and stores bookingPhone, car_number and memberList for pushData; it stops
     * at the first missing value with a toast.
     */
    boolean checkPushData() {
        bookingPhone = etInputPhone.getText().toString();
        if (TextUtils.isEmpty(bookingPhone)) {
            ToastUtils.showToast("请填写联系方式");
            return false;
        }
        if (hotelBookOrderBean.isCollect_platenumber() &&
                findViewById(R.id.layoutCarNo).getVisibility() == View.VISIBLE) {
            String province = editProvince.getText().toString();
            String key1 = edit1.getText().toString();
            String key2 = edit2.getText().toString();
            String key3 = edit3.getText().toString();
            String key4 = edit4.getText().toString();
            String key5 = edit5.getText().toString();
            String key6 = edit6.getText().toString();
            String key7 = edit7.getText().toString();
            // Province box and edit1 to edit6 are required; edit7 is optional and appended when
            // filled.
            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2) ||
                    TextUtils.isEmpty(key3) || TextUtils.isEmpty(key4) || TextUtils.isEmpty(key5) ||
                    TextUtils.isEmpty(key6)) {
                ToastUtils.showToast("请输入正确的车牌号");
                return false;
            } else {
                car_number = new StringBuffer().append(province).append(key1).append(key2)
                        .append(key3).append(key4).append(key5).append(key6).append(key7).toString();
            }
        }

        // Guest names are read from each row's view holder by layout position, so every row needs
        // a bound holder; an empty name toasts that row's hint.
        memberList = new ArrayList<>();
        int size = hotelBookItemAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            BaseViewHolder holder = (BaseViewHolder) recyclerViewInput.findViewHolderForLayoutPosition(i);
            EditText view = holder.getView(R.id.etInput);
            if (TextUtils.isEmpty(view.getText())) {
                ToastUtils.showToast(view.getHint());
                return false;
            } else {
                memberList.add(new HotelBookPushBean.Member(view.getText().toString()));
            }
        }
        return true;
    }

    /**
     * Shows the confirmed room count and stores the new total, which pushData sends and the coupon
     * list receives.
     */
    void updateData(String totalAmount) {
        tvNum.setText(roomNum + "间");
        this.totalAmount = DoubleUtils.bigDecimal(totalAmount);
        tvPrice.setText("¥" + StringUtils.subZeroAndDot(this.totalAmount + ""));
    }

    /**
     * Dismisses any open dialog and unregisters from EventBus, which initView registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * On pay finish, also closes any OrderDetailActivity that AppManager tracks, then this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.EVENT_CODE_PAY_FINISH) {
            AppManager.getAppManager().finishActivity(OrderDetailActivity.class);
            finish();
        }
    }

    /**
     * Handles the custom plate keyboard; only onKey acts, all other callbacks are empty.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // currentEdit is set when a plate box gains focus in onFocusChange.
            Editable editable = currentEdit.getText();
            int start = currentEdit.getSelectionStart();
            // Layout switches only happen while the keyboard is shown.
            if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 切换到字母数字键盘
                if (isShow()) {
                    changeKeyboard(true);
                }
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 回到省份簡寫鍵盤
                if (isShow()) {
                    changeKeyboard(false);
                }
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 回退
                // Backspace clears a filled box and keeps focus there; on an empty box it moves
                // back one, e.g. from box 3 to box 2. Box 0 never moves back.
                if (!TextUtils.isEmpty(currentEdit.getText().toString())) {
                    editable.clear();
                    if (currentIndex == 7) {
                        edit7.setTextSize(8F);
                    }
                    if (currentIndex > 0) {
                        mArray[currentIndex].setFocusable(true);
                        mArray[currentIndex].requestFocus();
                    }

                } else {
                    if (currentIndex > 0) {
                        currentIndex = currentIndex - 1;
                        mArray[currentIndex].setFocusable(true);
                        mArray[currentIndex].requestFocus();
                    }
                }
            } else { // 输入键盘值
                if (currentIndex == 7) {
                    edit7.setTextSize(14F);
                }
                // The key code is cast to a char and replaces the whole box text; the text watcher
                // then moves focus on.
                mArray[currentIndex].setText(Character.toString((char) primaryCode));

                // currentIndex is read after setText, when the watcher's focus move may already
                // have changed it through onFocusChange.
                if (currentIndex == 6 && mArray[6].getText().length() > 0) {
                    //隐藏键盘
                    hideKeyboard();
                }
            }
        }
    };

    /**
     * When a plate box gains focus it hides the system keyboard and records the box and its index.
     * Box 0 gets the province layout and the others the alphanumeric one, the system keyboard is
     * blocked and the custom one shown.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if ((id == R.id.etProvince || id == R.id.et1 || id == R.id.et2 || id == R.id.et3
                || id == R.id.et4 || id == R.id.et5 || id == R.id.et6 || id == R.id.et7) && hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            currentEdit = (EditText) v;
            for (int i = 0; i < mArray.length; i++) {
                if (mArray[i] == currentEdit) {
                    currentIndex = i;
                }
            }
            if (currentIndex == 0) {
                changeKeyboard(false);
            } else {
                changeKeyboard(true);
            }
            hideSoftInputMethod();
            if (isShow() == false) {
                showKeyboard();//显示自定义键盘
            }
        }
    }

    /**
     * Coupon picks send a price request; voucher picks come back already priced and go straight to
     * verifyOrderTotalPricesSuccess. Any other result with a "data" extra is a country choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUPON) {
            if (data != null) {
                discount_coupon = data.getStringArrayExtra("data");
                hotelBookQueryBean = new HotelBookQueryBean(
                        hotelBookOrderBean.getHotel_id(),
                        hotelBookOrderBean.getHotelRoomBean().getRoom_id(),
                        hotelBookOrderBean.getRoom_combo_id(),
                        hotelBookOrderBean.getStartDate(),
                        hotelBookOrderBean.getEndDate(),
                        roomNum,
                        discountCode,
                        userPoint,
                        discount_coupon,
                        userVoucherIds);
                // Early voucher message; the price result redraws the rows again.
                if (discount_coupon.length > 0) {
                    if (verifyRoomBean.getUserVoucherCanUse() > 0) {
                        tvCanNotUseHotel.setText("已使用优惠券 酒店房券不可用");
                    }
                }
                // Use-default flag 1 and status COUPON, so the result changes no guest rows.
                hotelBookQueryBean.setUseDefaultCoupon(1);
                veryTotalPriceStatus = VERY_PRICE_COUPON;
                mPresenter.verifyOrderTotalPrices(hotelBookQueryBean);
            }
        } else if (requestCode == REQUEST_COUPON_HOTEL) {
            if (data != null) {
                HotelVerifyRoomBean hotelVerifyRoomBean = (HotelVerifyRoomBean)
                        data.getSerializableExtra("data");
                userVoucherIds = hotelVerifyRoomBean.getUserVoucherIds();
                veryTotalPriceStatus = VERY_PRICE_COUPON;
                // No network call: the voucher screen's result is wrapped as a VerifyRoomBean.
                // Status COUPON keeps the guest rows, and roomNum is read again from the unchanged
                // hotelBookQueryBean.
                verifyOrderTotalPricesSuccess(new VerifyRoomBean(
                        hotelVerifyRoomBean.getTotal_amount(),
                        hotelVerifyRoomBean.getDiscount_amount(),
                        hotelVerifyRoomBean.getPoint(),
                        hotelVerifyRoomBean.getCanUseCouponInt(),
                        hotelVerifyRoomBean.getCanUseCouponCount(),
                        hotelVerifyRoomBean.getIs_point_int(),
                        hotelVerifyRoomBean.getCoupons(),
                        hotelVerifyRoomBean.getUserVoucherTotalCount(),
                        hotelVerifyRoomBean.getUserVoucherCanUse(),
                        hotelVerifyRoomBean.getUserVoucherIds(),
                        hotelVerifyRoomBean.getUserVoucherNeedCount()
                ));
            }
        } else if (data != null && data.getSerializableExtra("data") != null) {
            country = (CountryCodeBean.Country)
                    data.getSerializableExtra("data");
            // The picked code is shown and sent with the order as contact_phone_code.
            tvPhoneCode.setText(country.getCountryPhoneCode());
            phone_code = country.getCountryPhoneCode();
        }
    }

    /**
     * Shows the custom keyboard on any touch of a plate box and returns false so the box still
     * takes focus and places the cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isShow()) {
            showKeyboard();
        }
        return false;
    }

    /**
     * 切换数字键盘
     */
    public void changeKeyboard(boolean isNumber) {
        // true selects the R.xml.abc layout, false the province layout.
        if (isNumber) {
            mKeyboardView.setKeyboard(number_keyboar);
        } else {
            mKeyboardView.setKeyboard(province_keyboard);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Shows the keyboard together with its close bar.
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mKeyboardView.setVisibility(View.VISIBLE);
            rlKeyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // INVISIBLE keeps the keyboard's layout space while the close bar becomes GONE;
        // showKeyboard accepts both states.
        int visibility = mKeyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            mKeyboardView.setVisibility(View.INVISIBLE);
            rlKeyButton.setVisibility(View.GONE);
        }
    }

    /**
     * 禁止Edittext弹出软件盘，光标依然正常显示。
     */
    public void hideSoftInputMethod() {
        // Sets the window to keep the system keyboard hidden, then calls
        // EditText.setShowSoftInputOnFocus(false) on currentEdit through reflection. If the method
        // is missing the box falls back to InputType.TYPE_NULL; other reflection failures are only
        // printed.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        try {
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(currentEdit, false);
        } catch (NoSuchMethodException e) {
            currentEdit.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE and GONE both count as hidden.
     */
    public boolean isShow() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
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

    /**
     * Empty override without super: the system back button does nothing here, so the toolbar close
     * button with its confirm dialog is the way out.
     */
    @Override
    public void onBackPressed() {

    }
}
