/*
 * Runs a ticket-booking screen where the user picks a date, then a session, then a ticket level, a
 * purchase-qualification type and a quantity, and then moves on to either seat selection or order
 * confirmation. Presenter callbacks drive the flow: getFunSessionCalendar or getSessionList fills
 * sessions, selectSession requests tickets, the ticket click resolves the qualification type, and
 * updateTicketNum plus calcCurrentTicketTotal set the limit, count and price. The selection fields
 * recordBeanSelect, ticketBeanSelect, authSelect, buyNum and purchaseLimit are shared state, and
 * the reset methods clear them from the top of the chain down. setButtonStatus is re-run after
 * each change to enable or disable the action button.
 */
package com.talrolor.ticket.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.DateBean;
import com.talrolor.ticket.bean.H5TicketBean;
import com.talrolor.ticket.bean.RecordBean;
import com.talrolor.ticket.bean.TicketBean;
import com.talrolor.ticket.bean.TicketParam;
import com.talrolor.ticket.bean.TicketPriceBean;
import com.talrolor.ticket.ui.book.adapter.RecordsAdapter;
import com.talrolor.ticket.ui.book.adapter.TickAdapter;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.book.seat.SeatWebActivity;
import com.talrolor.ticket.ui.detail.bean.DetailBean;
import com.talrolor.ticket.ui.identity.IdentityListActivity;
import com.talrolor.ticket.ui.order.confirm.ConfirmOrderActivity;
import com.talrolor.ticket.weight.AuthenticationDialog;
import com.talrolor.ticket.weight.ConfirmDialog;
import com.talrolor.ticket.weight.PricePopupWindows;
import com.talrolor.ticket.weight.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.WeekViewPager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the MVP view for BookPresenter and also listens to the calendar for month changes,
 * date selection and date interception, so days that have no sessions cannot be picked.
 */
public class BookActivity extends BaseFrameActivity<BookPresenter, BookModel> implements BookContract.View,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener {

    NestedScrollView scroll_layout;
    CalendarView calendarView;
    MonthViewPager mMonthView;
    WeekViewPager mWeekPager;
    //总价
    TextView tvPrice;
    TextView tvButton;
    //当前月份
    TextView tvDate;
    //已选张数
    TextView tvNum;
    //日历布局
    LinearLayout LlDate;
    //日历上隐藏按钮布局
    RelativeLayout LlDateTop;
    RecyclerView recordsRecycler;
    RecyclerView recyclerViewTick;
    TextView tvByNumDesc;
    TextView tvSeatButton;
    LinearLayout llNumber;
    ImageView ivAdd;
    ImageView ivCut;
    TextView tvAuthType;
    LinearLayout rlBottom;
    TickAdapter tickAdapter;
    RecordsAdapter recordsAdapter;
    //　活动信息
    DetailBean.Info activityInfo;
    //　已选场次信息
    RecordBean recordBeanSelect;
    //　已选票类信息
    TicketBean ticketBeanSelect;
    //　已选票类型
    TicketBean.Auth authSelect;
    /**
     * Holds the formatted total for the current quantity. It is "0" after updateTicketNum and is
     * passed as "pay_amount" to the next screen.
     */
    String totalPrice;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the session list from the latest getSessionList callback. Session item clicks index
     * into it, so it must stay in step with the adapter's data.
     */
    private List<RecordBean> recordBeanList;
    ConfirmDialog confirmDialog;

    @Override
    public void onClick(View v) {
        // All clickable views share this one handler and are told apart by view id. Each branch
        // reads the current selection fields rather than any arguments.
        if (v.getId() == R.id.imageright) {
            calendarView.scrollToNext();
        } else if (v.getId() == R.id.imageleft) {
            calendarView.scrollToPre();
        } else if (v.getId() == R.id.tvCalendar) {
            // Expanding or collapsing the calendar flips isExpand and then shows the week or month
            // pager to match the new value.
            showWeek();
            isExpand = !isExpand;
            if (isExpand) {
                showWeek();
            } else {
                showMonth();
            }
        } else if (v.getId() == R.id.tvPriceDesc) {
            if (pricePopupWindows == null) {
                pricePopupWindows = new PricePopupWindows(this);
            }
            // The popup gets the price breakdown that calcCurrentTicketTotal last built, so it
            // shows the quantity and total currently displayed.
            pricePopupWindows.setTicketPriceBeanList(totalPrice, priceBeanList, null);
            pricePopupWindows.showPopup(rlBottom, rlBottom.getHeight() + UnitUtils.dip2px(this, 1));
        } else if (v.getId() == R.id.ivAdd) {
            // Keeps the count within 1..purchaseLimit. Adding stops at the limit with a toast, and
            // removing does nothing once the count is 1.
            if (buyNum < purchaseLimit) {
                calcCurrentTicketTotal(buyNum + 1);
            } else {
                ToastUtils.showShort("最多购买" + purchaseLimit + "张");
            }
        } else if (v.getId() == R.id.ivCut) {
            if (buyNum > 1) {
                calcCurrentTicketTotal(buyNum - 1);
            }
        } else if (v.getId() == R.id.tvButton) {//确定
            // With a verified user, the confirm data is requested from the server, and the answer
            // arrives in getConfirmOrderData or getConfirmOrderFail. Otherwise a dialog opens an
            // H5 verification page, and its positive button routes to the verification flow.
            if (AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                ConfirmOrderDataParam dataParam = getConfirmDataParam();
                mPresenter.getConfirmOrderData(dataParam);
            } else {
                authenticationDialog = new AuthenticationDialog.Builder(this)
                        .setWeb(AppNetConfig.H5_URL + "ramweb/dist/#/activityRealName")
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouterUtils.navigation(v, "/idl/baidu/home");
                                authenticationDialog.dismiss();
                            }
                        })
                        .setCancelButtonText("取消购票")
                        .create();
                authenticationDialog.show();
            }
        } else if (v.getId() == R.id.tvAuthType) {//选择票类型
            selectAuth();
        } else if (v.getId() == R.id.tvSeatButton) {//选座
            if (AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                // Builds the JSON payload that the seat web page reads. It carries the activity,
                // the session, the selected ticket, the user token and the qualification code,
                // plus one entry per ticket in the list.
                JSONObject object = new JSONObject();
                try {
                    object.put("activityId", activityInfo.getId());
                    object.put("token", userInfoEntity.getAuthentication_token());
                    object.put("areaID", AppNetConfig.AREA_ID);
                    object.put("apiChannel", "android");
                    object.put("sessionId", recordBeanSelect.getId());
                    object.put("ticketId", ticketBeanSelect.getId());
                    object.put("sessionName", recordBeanSelect.getSessionAllName());
                    object.put("type", AppNetConfig.TICKET_SET_TYE);
                    if (authSelect != null) {
                        object.put("authType", authSelect.getCode());
                    }

                    List<TicketBean> ticketBeanList = tickAdapter.getData();
                    JSONArray array = new JSONArray();

                    // For each ticket, the qualification entry sent is the one equal to
                    // authSelect, found with indexOf and equals. Tickets without that
                    // qualification get an empty object, so the page always finds a purchaseAuth
                    // key.
                    for (TicketBean ticketBean : ticketBeanList) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<H5TicketBean>() {
                        }.getType();
                        String json = gson.toJson(new H5TicketBean(ticketBean), type);
                        JSONObject jsonObject = new JSONObject(json);
                        int index = ticketBean.getPurchaseAuth().indexOf(authSelect);
                        if (index >= 0) {
                            Gson gson1 = new Gson();
                            Type type1 = new TypeToken<TicketBean.Auth>() {
                            }.getType();
                            String json1 = gson1.toJson(ticketBean.getPurchaseAuth().get(index), type1);

                            JSONObject eduObj = new JSONObject(json1);
                            jsonObject.put("purchaseAuth", eduObj);
                        } else {
                            jsonObject.put("purchaseAuth", new JSONObject());
                        }
                        array.put(jsonObject);
                    }
                    object.put("tickets", array);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The seat screen receives the same bundle as the confirm screen, with the JSON
                // string added under "data".
                Bundle bundle = putData();
                bundle.putString("data", object.toString());
                IntentUtils.showIntent(BookActivity.this, SeatWebActivity.class, bundle);

            } else {
                authenticationDialog = new AuthenticationDialog.Builder(this)
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouterUtils.navigation(v, "/idl/baidu/home");
                                authenticationDialog.dismiss();
                            }
                        })
                        .setCancelButtonText("取消购票")
                        .setWeb(AppNetConfig.H5_URL + "ramweb/dist/#/activityRealName")
                        .create();
                authenticationDialog.show();
            }
        }
    }

    /**
     * Builds the extras shared by the seat and confirm screens: the order request body, the title,
     * the address, the qualification type, the session start time and the total. It needs a
     * session and an activity to be set.
     */
    Bundle putData() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("body", getConfirmDataParam());
        bundle.putString("title", activityInfo.getTitle());
        bundle.putString("ADDRESS", address);
        bundle.putSerializable("type", authSelect);
        bundle.putString(IntentBean.TIME, recordBeanSelect.getStartDateTime());
        bundle.putString("pay_amount", totalPrice);
        return bundle;
    }

    /**
     * Packs the order request. It always holds exactly one ticket line, the selected ticket with
     * the current buyNum, plus the activity, the session and the qualification code.
     */
    ConfirmOrderDataParam getConfirmDataParam() {
        List<TicketParam> orderTickets = new ArrayList<>();
        orderTickets.add(new TicketParam(ticketBeanSelect.getId(), buyNum));
        return new ConfirmOrderDataParam(activityInfo.getId(), recordBeanSelect.getId(), authSelect.getCode(), orderTickets);
    }

    /**
     * Sets the quantity to buyNumNew and recomputes everything that depends on it. For example, 3
     * tickets at a qualification price of 25.5 give 76.5, which is formatted by the StringUtils
     * helpers and shown as "¥" plus that string.
     */
    void calcCurrentTicketTotal(int buyNumNew) {
        // 重新计算总价
        totalPrice = StringUtils.subZeroAndDot(StringUtils.double2Str(DoubleUtils.bigDecimal(buyNumNew) * (authSelect.getPriceDouble())));

        // The breakdown list is rebuilt with a single entry each time, because only one ticket
        // level can be selected.
        priceBeanList = new ArrayList<>();
        priceBeanList.add(new TicketPriceBean(buyNumNew, totalPrice, ticketBeanSelect.getTicketLevelName()));
        this.buyNum = buyNumNew;
        tvNum.setText(this.buyNum + "张");
        tvPrice.setText("¥" + totalPrice);

        findViewById(R.id.tvPriceDesc).setVisibility(View.VISIBLE);
        // The minus icon looks inactive at 1 and the plus icon looks inactive at the limit, which
        // mirrors the bounds enforced in onClick.
        if (buyNumNew == 1) {
            ivCut.setImageResource(R.mipmap.act_icon_cut);
        } else {
            ivCut.setImageResource(R.mipmap.act_icon_cut_blue);
        }

        if (this.buyNum < purchaseLimit) {
            ivAdd.setImageResource(R.mipmap.act_icon_add);
        } else {
            ivAdd.setImageResource(R.mipmap.act_icon_add_gray);
        }
        setButtonStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book;
    }

    @Override
    public void initView() {
        // Binds every view field from the layout. setListener relies on these and on the two
        // adapters, so this must run before it.
        scroll_layout = (NestedScrollView) findViewById(R.id.scroll_layout);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        mMonthView = (MonthViewPager) findViewById(R.id.vp_month);
        mWeekPager = (WeekViewPager) findViewById(R.id.vp_week);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvButton = (TextView) findViewById(R.id.tvButton);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvNum = (TextView) findViewById(R.id.tvNum);
        LlDate = (LinearLayout) findViewById(R.id.LlDate);
        LlDateTop = (RelativeLayout) findViewById(R.id.LlDateTop);
        recordsRecycler = (RecyclerView) findViewById(R.id.recordsRecycler);
        recyclerViewTick = (RecyclerView) findViewById(R.id.recyclerview);
        tvByNumDesc = (TextView) findViewById(R.id.tvByNumDesc);
        tvSeatButton = (TextView) findViewById(R.id.tvSeatButton);
        llNumber = (LinearLayout) findViewById(R.id.llNumber);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivCut = (ImageView) findViewById(R.id.ivCut);
        tvAuthType = (TextView) findViewById(R.id.tvAuthType);
        rlBottom = (LinearLayout) findViewById(R.id.rlBottom);
        linearLayoutManager = new LinearLayoutManager(this);
        recordsRecycler.setLayoutManager(linearLayoutManager);
        recordsAdapter = new RecordsAdapter(R.layout.item_book_record);
        recordsRecycler.setAdapter(recordsAdapter);
        // Adds a 16dp top gap above each session row through the shared divider helper.
        HashMap<String, Integer> maps = new HashMap<>();
        maps.put("top_decoration", UnitUtils.dip2px(this, 16));
        recordsRecycler.addItemDecoration(new RecycleViewDivider(maps));

        initTickView();

        // The confirm button starts disabled until a session, a ticket and a quantity make
        // setButtonStatus enable it.
        tvButton.setSelected(true);
        tvButton.setEnabled(false);
        // Registers for bus events, and onDestroy unregisters the same instance.
        EventBus.getDefault().register(this);
    }

    /**
     * Lays ticket levels out in wrapping rows with an 8dp gap on each side. Nested scrolling is
     * off so the outer scroll view moves the whole page.
     */
    void initTickView() {
        FlexboxLayoutManager mFlexboxManager = new FlexboxLayoutManager(this, 0);
        mFlexboxManager.setJustifyContent(0);
        mFlexboxManager.setAlignItems(2);
        recyclerViewTick.setLayoutManager(mFlexboxManager);
        tickAdapter = new TickAdapter(R.layout.item_book_tick);
        recyclerViewTick.setAdapter(tickAdapter);
        HashMap<String, Integer> map = new HashMap<>();
        map.put("left_decoration", UnitUtils.dip2px(this, 8));
        map.put("right_decoration", UnitUtils.dip2px(this, 8));
        recyclerViewTick.addItemDecoration(new RecycleViewDivider(map));
        recyclerViewTick.setNestedScrollingEnabled(false);
    }

    /**
     * 设置显示星期
     */
    private void showWeek() {
        // The week pager's adapter is refreshed before it is shown, so it matches the currently
        // selected date.
        mWeekPager.getAdapter().notifyDataSetChanged();
        mWeekPager.setVisibility(View.VISIBLE);
        mMonthView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvCalendar)).setText("展开日历");
    }

    /**
     * 设置显示月份
     */
    private void showMonth() {
        mWeekPager.setVisibility(View.GONE);
        mMonthView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvCalendar)).setText("收起日历");
    }

    /**
     * 不通过时间选择就去获取场次列表
     */
    void setDateViewGone() {
        // Used when the activity has no calendar. The date picker and its header are hidden, and
        // the calendar note is shown as plain text in their place.
        calendarView.setVisibility(View.GONE);
        LlDate.setVisibility(View.GONE);
        LlDateTop.setVisibility(View.GONE);
        findViewById(R.id.tvTimeDesc).setVisibility(View.VISIBLE);
    }

    /**
     * Remembers the id of the user who loaded this screen. The LOGIN_SUCCEED handler reloads only
     * when a different user logs in.
     */
    private UserInfoEntity userInfoEntity;
    String address, dateSelect;
    String userId;

    @Override
    public void initData() {
        // Reads the activity and address from the launch intent, fills the header, and then starts
        // one of two loads. With the calendar flag set, it fetches available dates and keeps
        // sessions hidden until a date is clicked. Otherwise it fetches all sessions with an empty
        // date.
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        userId = userInfoEntity.getId();
        activityInfo = (DetailBean.Info) getIntent().getSerializableExtra("data");
        address = getIntent().getStringExtra("ADDRESS");
        ((TextView) findViewById(R.id.tvTitle)).setText(activityInfo.getTitle());
        ((TextView) findViewById(R.id.tvAddress)).setText(address);
        ((TextView) findViewById(R.id.tvNote)).setText(activityInfo.getCalendarNote());
        ((TextView) findViewById(R.id.tvTimeDesc)).setText(activityInfo.getCalendarNote());
        if (activityInfo != null && activityInfo.isShowCalendarFlag()) {
            findViewById(R.id.llRecords).setVisibility(View.GONE);
            // The calendar stays hidden until getFunSessionCalendar receives its dates, and any
            // earlier selection is cleared so a reload starts with no date picked.
            mPresenter.getFunSessionCalendar(activityInfo.getId());
            calendarView.setVisibility(View.GONE);
            LlDateTop.setVisibility(View.GONE);
            calendarView.clearSingleSelect();
            showMonth();
        } else {
            setDateViewGone();
            mPresenter.getSessionList(activityInfo.getId(), "");
        }
        setButtonStatus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change resets the status bar to black, whatever the current scroll position
        // is.
        StatusBarUtil.setColor(this, getResources().getColor(com.talrolor.library.R.color.black));
    }

    @Override
    public void initToolsbar() {
        setTitle("");
        setBarLineVisibility(View.GONE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        // mutate keeps the alpha change on this toolbar's own background drawable, so the toolbar
        // starts fully transparent over the page header.
        toolbar.getBackground().mutate().setAlpha(0);
    }

    /**
     * Clears the session list and the selected session, and hides the ticket section. Callers pair
     * it with resetTicketData so no stale ticket stays selected.
     */
    void resetRecordsData() {
        findViewById(R.id.rlTicket).setVisibility(View.GONE);
        recordsAdapter.setNewData(new ArrayList<>());
        recordBeanSelect = null;
        if (llRecordSelect != null) {
            llRecordSelect.setSelected(false);
            llRecordSelect = null;
        }
    }

    @Override
    public void setListener() {
        tvButton.setOnClickListener(this);
        findViewById(R.id.tvPriceDesc).setOnClickListener(this);

        recordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped session is read from recordBeanList, not from the adapter, before its
                // tickets are loaded.
                recordBeanSelect = recordBeanList.get(position);
                selectSession(position);
            }
        });
        tickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the ticket that is already selected does nothing. selectSession resets
                // positionLast to -1, so the first tap after a new ticket list always goes
                // through.
                if (positionLast == position) {
                    return;
                }
                if (llTickSelect != null) {
                    llTickSelect.setSelected(false);
                }
                positionLast = position;
                llTickSelect = (LinearLayout) view.findViewById(R.id.llTick);
                llTickSelect.setSelected(true);
                ticketBeanSelect = tickAdapter.getData().get(position);
                // Resolves the qualification type. A single option is chosen silently. With
                // several options, the choice stored earlier on the ticket is reused, or else the
                // picker screen opens. With none, the type row is hidden and updateTicketNum shows
                // that no quota is left.
                if (ticketBeanSelect.getPurchaseAuth() != null && ticketBeanSelect.getPurchaseAuth().size() != 0) {
                    if (ticketBeanSelect.getPurchaseAuth().size() == 1) {
                        tvAuthType.setVisibility(View.GONE);
                        authSelect = ticketBeanSelect.getPurchaseAuth().get(0);
                    } else {
                        if (ticketBeanSelect.getAuthSelect() == null) {
                            authSelect = null;
                            selectAuth();
                        } else {
                            authSelect = ticketBeanSelect.getAuthSelect();
                            tvAuthType.setVisibility(View.VISIBLE);
                            tvAuthType.setText(authSelect.getValue());
                        }
                    }
                } else {
                    tvAuthType.setVisibility(View.GONE);
                }
                updateTicketNum();
            }
        });
        //点击展开/收起日历
        findViewById(R.id.tvCalendar).setOnClickListener(this);
        //监听滚动
        scroll_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the top of the page the toolbar is dark and has no title. Once scrolled, it
                // turns white and shows the activity title with a gray back icon.
                if (scrollY <= 0) {
                    setTitle("");
                    toolbar.setBackgroundColor(getResources().getColor(R.color.black));
                    toolbar.setNavigationIcon(R.drawable.ic_back_white);
                    setBarLineVisibility(View.GONE);
                    StatusBarUtil.setColor(BookActivity.this, getResources().getColor(R.color.black));
                } else {
                    setTitle(activityInfo.getTitle());
                    toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    toolbar.setNavigationIcon(R.drawable.ic_back_gray);
                    setBarLineVisibility(View.VISIBLE);
                    StatusBarUtil.setColor(BookActivity.this, getResources().getColor(R.color.colorWhite));
                }
            }
        });
        //点击 日历选择器上月
        findViewById(R.id.imageleft).setOnClickListener(this);
        //点击日历选择器下月
        findViewById(R.id.imageright).setOnClickListener(this);

        //月份切换
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        //设置日期拦截事件
        calendarView.setOnCalendarInterceptListener(this);

        ivAdd.setOnClickListener(this);
        ivCut.setOnClickListener(this);

        tvAuthType.setOnClickListener(this);
        tvSeatButton.setOnClickListener(this);

    }

    //已选场次
    LinearLayout llRecordSelect;
    //已选票类
    LinearLayout llTickSelect;
    /**
     * Index of the selected ticket level, or -1 when none is selected.
     */
    int positionLast = -1;

    /**
     * Selects the session at position, clears any ticket state from the previous session, and
     * requests that session's tickets. The callback is getTicketList.
     */
    void selectSession(int position) {
        positionLast = -1;
        recordsAdapter.setSelectPosition(position);
        findViewById(R.id.rlTicket).setVisibility(View.GONE);
        resetTicketData();
        mPresenter.getTicketList(activityInfo.getId(), recordBeanSelect.getId());
    }

    /**
     * Clears the ticket list and selection and hides the type and quantity rows. updateTicketNum
     * then zeroes the count and refreshes the button.
     */
    void resetTicketData() {
        tickAdapter.setNewData(new ArrayList<>());
        tvAuthType.setVisibility(View.GONE);
        llNumber.setVisibility(View.GONE);
        ticketBeanSelect = null;
        if (llTickSelect != null) {
            llTickSelect.setSelected(false);
            llTickSelect = null;
        }

        updateTicketNum();

    }

    /**
     * Opens the qualification picker with the ticket's options and the current choice. The answer
     * returns in onActivityResult under request code 100.
     */
    void selectAuth() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) ticketBeanSelect.getPurchaseAuth());
        bundle.putSerializable("type", authSelect);
        IntentUtils.showIntentForResult(this, IdentityListActivity.class, bundle, 100);
    }

    /**
     * purchaseLimit and buyNum are both zeroed by updateTicketNum. After that, buyNum stays within
     * 1..purchaseLimit whenever purchaseLimit is above 0.
     */
    int purchaseLimit;//最大可購買票
    private int buyNum = 0;//已購買票

    /**
     * Recomputes the quantity limit for the selected ticket and qualification. It first resets the
     * count and price, then stops early if the session, the ticket or the qualification is
     * missing.
     */
    void updateTicketNum() {

        purchaseLimit = 0;
        buyNum = 0;
        findViewById(R.id.tvPriceDesc).setVisibility(View.GONE);
        if (!activityInfo.isSeatType()) {
            findViewById(R.id.llNumberContract).setVisibility(View.VISIBLE);
            tvNum.setText("0张");
            totalPrice = "0";
            tvPrice.setText("¥0");
            ivCut.setImageResource(R.mipmap.act_icon_cut);
        } else {
            findViewById(R.id.llNumberContract).setVisibility(View.GONE);
        }
        setButtonStatus();
        if (recordBeanSelect == null || ticketBeanSelect == null) {
            return;
        }
        llNumber.setVisibility(View.VISIBLE);
        findViewById(R.id.tvNumDesc).setVisibility(View.VISIBLE);
        tvByNumDesc.setVisibility(View.VISIBLE);
        if (ticketBeanSelect.getPurchaseAuth() == null || ticketBeanSelect.getPurchaseAuth().size() == 0) {
            tvByNumDesc.setText("当前园区码类型已无可购名额");
            ivAdd.setImageResource(R.mipmap.act_icon_add_gray);
            ivAdd.setEnabled(false);
        } else {
            if (authSelect == null) {
                return;
            }
            // The limit is the smaller of the qualification's per-user limit and the ticket's
            // stock. For example, a limit of 6 with a stock of 4 gives 4, so the count can be at
            // most 4.
            purchaseLimit = authSelect.getPurchaseLimit();
            if (purchaseLimit > ticketBeanSelect.getStock()) {
                purchaseLimit = ticketBeanSelect.getStock();
            }
            if (purchaseLimit > 0) {
                // The remaining quota is shown as text only when it is 10 or less. Larger limits
                // hide the hint.
                if (purchaseLimit <= 10) {
                    tvByNumDesc.setText("当前园区码类型可购" + purchaseLimit + "张");
                } else {
                    tvByNumDesc.setVisibility(View.GONE);
                    if (activityInfo.isSeatType()) {
                        findViewById(R.id.tvNumDesc).setVisibility(View.GONE);
                    }
                }
                ivAdd.setImageResource(R.mipmap.act_icon_add);
                ivAdd.setEnabled(true);
                // When the limit is positive, the quantity starts at 1, which also fills in the
                // price and the button state.
                calcCurrentTicketTotal(1);
            } else {
                findViewById(R.id.tvNumDesc).setVisibility(View.VISIBLE);
                tvByNumDesc.setVisibility(View.VISIBLE);
                tvByNumDesc.setText("当前园区码类型已无可购名额");
                ivAdd.setImageResource(R.mipmap.act_icon_add_gray);
                ivAdd.setEnabled(false);
            }
        }
    }

    /**
     * status1 decides whether the button is enabled, and status2 whether it is in the selected
     * state. For example, a limit of 5 with a count of 1 on open session and ticket states gives
     * enabled and not selected. A limit of 0 with a count of 0 gives disabled.
     */
    void setButtonStatus() {
        boolean status1 = true;
        boolean status2 = true;
        if (purchaseLimit == 0 && buyNum <= 0) {
            status1 = false;
        }

        // A session state of 0 or a ticket state of 0 disables the button. The else chain means
        // status2 is cleared only when neither state is 0.
        if (recordBeanSelect != null && recordBeanSelect.getSessionState() == 0) {
            status1 = false;
        } else if (ticketBeanSelect != null && ticketBeanSelect.getTicketState() == 0) {
            status1 = false;
        } else if (purchaseLimit != 0 && buyNum != 0) {
            status2 = false;
        }
        // Seat-type activities show the seat button and hide the price. Other activities show the
        // confirm button with the total.
        if (activityInfo.isSeatType()) {
            tvPrice.setVisibility(View.GONE);
            tvSeatButton.setVisibility(View.VISIBLE);
            tvSeatButton.setEnabled(status1);
            tvSeatButton.setSelected(status2);
            tvSeatButton.setText("去选座");
        } else {
            tvButton.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tvButton.setEnabled(status1);
            tvButton.setSelected(status2);
            tvButton.setText("确定");
        }
    }

    @Override
    public void getSessionList(List<RecordBean> recordBeans) {
        findViewById(R.id.llRecords).setVisibility(View.VISIBLE);
        recordBeanList = recordBeans;
        recordsAdapter.setNewData(recordBeans);
        if (recordBeans.size() == 1) {
            recordBeanSelect = recordBeans.get(0);
        } else {
            hideLoadDialog();
        }
        if (recordBeanSelect != null) {
            int index = recordBeanList.indexOf(recordBeanSelect);
            if (index < 0) {
                //没有当前选中
                recordBeanSelect = null;
                if (llRecordSelect != null) {
                    llRecordSelect.setSelected(false);
                    llRecordSelect = null;
                }
            } else {
                recordBeanSelect = recordBeans.get(index);
                selectSession(index);
            }
        }
    }

    @Override
    public void getSessionListFail(String errorCode) {
        hideLoadDialog();
    }


    @Override
    public void getTicketList(List<TicketBean> ticketBeans) {
        // The ticket section is shown only for a non-empty list, but the adapter always receives
        // what arrived.
        if (ticketBeans != null && ticketBeans.size() > 0) {
            findViewById(R.id.rlTicket).setVisibility(View.VISIBLE);
        }
        tickAdapter.setNewData(ticketBeans);
    }

    /**
     * Month and day of the last available date, used as the end of the calendar range.
     */
    int maxMonth, maxDay;
    /**
     * Maps each available day's calendar string to its marked calendar entry. It drives both the
     * scheme marks and onCalendarIntercept.
     */
    Map<String, Calendar> mapDate = new HashMap<>();

    @Override
    public void getFunSessionCalendar(List<DateBean> dateBeans) {
        // Flattens the days of every DateBean into one list. Each day is split on "-" into year,
        // month and day, so an entry without three numeric parts throws.
        List<String> dateList = new ArrayList<>();
        for (DateBean dateBean : dateBeans) {
            dateList.addAll(dateBean.getDays());
        }

        for (int i = 0; i < dateList.size(); i++) {
            String[] date = dateList.get(i).split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int day = Integer.parseInt(date[2]);
            Calendar calendar = ViewUtils.getSchemeCalendar(year, month, day,
                    getResources().getColor(R.color.theme_color), "假");
            // The range end comes from the last entry in the list, not from the largest date.
            if (i == dateList.size() - 1) {
                maxMonth = calendar.getMonth();
                maxDay = calendar.getDay();
            }
            mapDate.put(calendar.toString(), calendar);
        }
        calendarView.setVisibility(View.VISIBLE);
        LlDateTop.setVisibility(View.VISIBLE);
        //设置日期标记
        calendarView.setSchemeDate(mapDate);
        //设置日期范围
        initCalendarView();
        // With no available dates, the month label falls back to the current month, since
        // java.util.Calendar months start at 0.
        if (mapDate.isEmpty()) {
            int nowMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
            tvDate.setText(nowMonth + "月");
        }
    }

    @Override
    public void getConfirmOrderData(ConfirmOrderData orderData) {
        // Carries the server's confirm data and the price breakdown on top of the shared bundle.
        Bundle bundle = putData();
        bundle.putSerializable("data", orderData);
        bundle.putSerializable(IntentBean.PRICE, (Serializable) priceBeanList);
        IntentUtils.showIntent(BookActivity.this, ConfirmOrderActivity.class, bundle);
    }

    @Override
    public void getConfirmOrderFail(String errorMsg, int code) {
        //同一活动只能存在一笔待支付订单
        if (code == -38083) {
            // The dialog's button closes this screen and opens the order list so the pending order
            // can be paid.
            confirmDialog = new ConfirmDialog.Builder(this)
                    .setMessage("同一活动只能存在一笔待支付订单，\n请先前往订单列表支付后再下单。")
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            finish();
                            ARouterUtils.navigationGreenCallback("/ticket/order/list",BookActivity.this);
                        }
                    })
                    .create();
            confirmDialog.show();
        } else {
            ToastUtils.showLong(errorMsg);
        }
    }

    /**
     * 日历选择器相关
     */
    //设置日历可选范围
    void initCalendarView() {
        // Limits selection to a range from today to maxMonth/maxDay. maxMonth is raised to at
        // least the current month. The end year is the year of today plus maxMonth months and
        // maxDay days. For example, in month 3 with a last day of 5/20, the range ends on 5/20 in
        // the year reached by adding 5 months and 20 days.
        java.util.Calendar mStartCalendar = java.util.Calendar.getInstance();
        int year = mStartCalendar.get(java.util.Calendar.YEAR);
        int month = mStartCalendar.get(java.util.Calendar.MONTH) + 1;
        int day = mStartCalendar.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar mEndCalendar = java.util.Calendar.getInstance();
        if (maxMonth < month) {
            maxMonth = month;
        }
        mEndCalendar.add(java.util.Calendar.MONTH, maxMonth);
        mEndCalendar.add(java.util.Calendar.DAY_OF_MONTH, maxDay);
        int year2 = mEndCalendar.get(java.util.Calendar.YEAR);
        calendarView.setRange(year, month, day, year2, maxMonth, maxDay, false);
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }


    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        this.selectMonth = month;
        tvDate.setText(month + "月");
    }

    int selectMonth;

    /**
     * Only user clicks trigger a reload. It clears the sessions and tickets, collapses to the week
     * view, and requests sessions for the chosen date as yyyy-MM-dd.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

        if (isClick) {
            resetRecordsData();
            resetTicketData();
            showWeek();
            dateSelect = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new Date(calendar.getTimeInMillis()));
            mPresenter.getSessionList(activityInfo.getId(), dateSelect);
        }
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Blocks any day that has no entry in mapDate. The lookup only matches if the library's
        // Calendar toString keys use the same yyyyMMdd form.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                .format(new Date(calendar.getTimeInMillis()));
        return !mapDate.containsKey(date);
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * true while the calendar is in week view. onClick toggles it to switch between the week and
     * month pagers.
     */
    boolean isExpand = true;

    /**
     * 设置弹窗显示
     */
    PricePopupWindows pricePopupWindows;

    /**
     * Holds one quantity-and-total entry for the selected ticket level. It is rebuilt by
     * calcCurrentTicketTotal and passed to the price popup and the confirm screen.
     */
    List<TicketPriceBean> priceBeanList;

    AuthenticationDialog authenticationDialog;

    @Override
    public void visible(boolean s, View view) {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void gone(boolean s, View view) {

    }


    /**
     * 获取返回参数
     * 选中票类型
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result means the picker was left without a choice. If no qualification had been
        // chosen, the ticket selection is dropped so no ticket stays selected without a type.
        if (data == null || data.getSerializableExtra("data") == null) {
            if (authSelect == null) {
                tvAuthType.setVisibility(View.GONE);
                llNumber.setVisibility(View.GONE);
                ticketBeanSelect = null;
                if (llTickSelect != null) {
                    llTickSelect.setSelected(false);
                }
                llTickSelect = null;
            }
            return;
        }
        TicketBean.Auth authBack = (TicketBean.Auth) data.getSerializableExtra("data");
        // A new choice is stored on the ticket bean as well, so selecting this ticket again reuses
        // it without reopening the picker. It then recomputes the limit and count.
        if (authSelect == null || !authSelect.equals(authBack)) {
            authSelect = authBack;
            tvAuthType.setText(authSelect.getValue());
            tvAuthType.setVisibility(View.VISIBLE);
            ticketBeanSelect.setAuthSelect(authSelect);
            updateTicketNum();
            llNumber.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // TICKET_REFRESH reloads the sessions for the same date. TICKET_INITDATE resets everything
        // and reruns initData. LOGIN_SUCCEED does the same, but only when the logged-in user id
        // differs from the one this screen loaded with.
        if (messageEvent.getCode() == EventCode.TICKET_REFRESH) {
            resetTicketData();
            mPresenter.getSessionList(activityInfo.getId(), dateSelect);
        } else if (messageEvent.getCode() == EventCode.TICKET_INITDATE) {
            resetRecordsData();
            resetTicketData();
            initData();
        } else if (messageEvent.getCode() == EventCode.LOGIN_SUCCEED) {
            userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            if (!userInfoEntity.getId().equals(userId)) {
                resetRecordsData();
                resetTicketData();
                initData();
            }
        }
    }

}
