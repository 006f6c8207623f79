/*
 * Screen for sending a door key to a recipient by phone number. The user enters a phone, picks an
 * identity type through a screen that returns a result, and toggles between a permanent key and a
 * time-limited key with start and end times. Tapping send checks the phone and identity, then
 * searches for the user through the presenter. The view callback checks the time range, converts
 * it to epoch seconds and bundles everything for the next screen. The flag field ties together the
 * toggle, the time inputs and the final range check.
 */
package com.talrolor.bluetooth.ui.send.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.bluetooth.R;
import com.talrolor.bluetooth.bean.DoorKeyDetailBean;
import com.talrolor.bluetooth.bean.PostKeyByPhoneBean;
import com.talrolor.bluetooth.bean.SendKeyByPhoneBean;
import com.talrolor.bluetooth.bean.SendKeyUserBean;
import com.talrolor.bluetooth.ui.identity.IdentityActivity;
import com.talrolor.bluetooth.ui.send.user.SearchUserActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageAnimation;
import com.talrolor.library.weight.timepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SendPhoneActivity extends BaseFrameActivity<SearchUserPresenter, SearchUserModel>
        implements SearchUserContract.View {

    /**
     * Rebuilt on each tap of a time field, so its result handler writes into the view that was
     * tapped.
     */
    private CustomDatePicker timePicker;

    /**
     * true means time-limited: the range row is visible and the start and end texts are converted.
     * false means permanent, and 0 is sent for both times.
     */
    boolean flag = false;
    /**
     * Stays -1 until IdentityActivity returns, and send is blocked while it is -1. A value of 1
     * shows 管理员 and 2 shows 普通用户. Any other returned value is kept but leaves the label unchanged.
     */
    int typeIdentity = -1;
    ImageView ivDown;
    TextView tvName, tvIdentity, tvTime, tvTimeStart, tvTimeEnd;
    LinearLayout llTime;

    EditText etPhone;
    /**
     * Read from the "data" extra in initData. Its name, device id and key id feed the display and
     * the post body.
     */
    DoorKeyDetailBean doorKeyDetail;
    /**
     * phone is captured at send time and reused in the search callback. currentTime is also the
     * earliest time the picker allows.
     */
    String phone, currentTime;


    @Override
    public int getLayoutId() {
        return R.layout.bluetooth_send_phone;
    }

    @Override
    public void initView() {
        ivDown = findViewById(R.id.ivDown);
        tvName = findViewById(R.id.tvName);
        tvIdentity = findViewById(R.id.tvIdentity);
        tvTime = findViewById(R.id.tvTime);
        llTime = findViewById(R.id.llTime);
        tvTimeStart = findViewById(R.id.tvTimeStart);
        tvTimeEnd = findViewById(R.id.tvTimeEnd);
        // The start time defaults to now, to the minute.
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        tvTimeStart.setText(currentTime);
        //////用于设置生效时间
        Calendar calendar = Calendar.getInstance();
        // The end time defaults to one hour later, so 09:40 gives 10:40. Calendar is lenient by
        // default, so hour 23 plus 1 rolls over to 00 of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        String currentTimeEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
        tvTimeEnd.setText(currentTimeEnd);
        etPhone = findViewById(R.id.etPhone);
    }

    @Override
    public void initData() {
        doorKeyDetail = (DoorKeyDetailBean) getIntent().getSerializableExtra("data");
        // The launching screen must put a DoorKeyDetailBean under "data"; its name is shown right
        // away.
        tvName.setText(doorKeyDetail.getAny_key_name());
    }

    @Override
    public void initToolsbar() {
        setTitle("发送钥匙");
    }

    @Override
    public void setListener() {
        ivDown.setOnClickListener(this);
        tvTimeStart.setOnClickListener(this);
        tvTimeEnd.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        findViewById(R.id.llIdentity).setOnClickListener(this);
        findViewById(R.id.tvSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivDown || view.getId() == R.id.tvTime) {
            // The arrow rotates using the state before the toggle, and then flag flips. Starting
            // from false, one tap sets flag to true, shows 限时 and reveals the range row.
            ImageAnimation.rotateArrow(ivDown, flag);
            flag = !flag;
            if (flag) {
                tvTime.setText("限时");
                llTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setText("永久");
                llTime.setVisibility(View.GONE);

            }
        } else if (view.getId() == R.id.tvTimeStart) {
            // The picker is bound to the tapped text view and opens on that view's current text.
            initPicker(tvTimeStart);
            timePicker.show(tvTimeStart.getText().toString());
        } else if (view.getId() == R.id.tvTimeEnd) {
            initPicker(tvTimeEnd);
            timePicker.show(tvTimeEnd.getText().toString());
        } else if (view.getId() == R.id.llIdentity) {
            // Request code 100 is the one matched in onActivityResult.
            IntentUtils.showIntentForResult(this, IdentityActivity.class, 100);
        } else if (view.getId() == R.id.tvSend) {
            phone = etPhone.getText().toString().trim();
            // Checks run in order: empty phone first, then missing identity. Only when both pass
            // is the search requested; the time range is checked later, in the search callback.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入接收人手机号");
            } else if (typeIdentity == -1) {
                ToastUtils.showToast("请选择分享钥匙的身份");
            } else {
                mPresenter.searchUserBeforeSendKey(phone);
            }

        }
    }

    private void initPicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // The latest selectable time is one year from now. The earliest is currentTime, which was
        // fixed when the screen was built.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        String maxTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
        //初始化时间
        timePicker = new CustomDatePicker(this, "请选择时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                textView.setText(time);
            }
        }, currentTime, maxTime);
        // 显示时和分
        timePicker.showSpecificTime(true);
        // 允许循环滚动
        timePicker.setIsLoop(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves typeIdentity as it was. A missing "type" extra gives
        // 0, which passes the -1 check on send.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            typeIdentity = data.getIntExtra("type", 0);
            if (typeIdentity == 1) {
                tvIdentity.setText("管理员");
            } else if (typeIdentity == 2) {
                tvIdentity.setText("普通用户");
            }

        }
    }

    @Override
    public void visible(boolean is, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean is, View view) {

    }

    @Override
    public void toastShort(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void toastLong(String s) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void searchUserBeforeSendKey(SendKeyUserBean data) {
        // A permanent key keeps both times at 0 and leaves timeS and timeE null.
        long timeStart = 0;
        long timeEnd = 0;
        String timeS = null, timeE = null;

        if (flag) {
            timeS = tvTimeStart.getText().toString();
            timeE = tvTimeEnd.getText().toString();
            try {
                // Each text is parsed in the device zone, then formatted and parsed again by
                // TimeZone_SimpleDate. Both steps use the same zone, so the result is the picked
                // time in epoch seconds; 10:00 and 11:00 differ by 3600.
                timeStart = getCurrentEpochTimeStamp(TimeZone_SimpleDate.format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(timeS)));
                timeEnd = getCurrentEpochTimeStamp(TimeZone_SimpleDate.format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(timeE)));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "timeZ" + e.toString());
            }
            // Equal times are rejected before reversed ones. A start and end both at 10:00 give
            // the same seconds and stop here.
            if (timeStart == timeEnd) {
                ToastUtils.showToast("有效期开始时间不能等于结束时间");
                return;
            } else if (timeEnd < timeStart) {
                ToastUtils.showToast("有效期开始时间不能晚于结束时间");
                return;
            }
        }
        // The post body carries the found user id, the device and key ids, the identity type and
        // the seconds, which are 0 and 0 for a permanent key.
        PostKeyByPhoneBean post = new PostKeyByPhoneBean(data.getUser_id(), doorKeyDetail.getDevice_id(),
                doorKeyDetail.getAny_key_id(), typeIdentity, timeStart, timeEnd);
        // Carries the post body together with the raw phone, key name and time texts to
        // SearchUserActivity under "data".
        SendKeyByPhoneBean sendKeyByPhone = new SendKeyByPhoneBean();
        sendKeyByPhone.setSendKeyUserBean(data);
        sendKeyByPhone.setPostKeyByPhoneBean(post);
        sendKeyByPhone.setPhone(phone);
        sendKeyByPhone.setAny_key_name(doorKeyDetail.getAny_key_name());
        sendKeyByPhone.setTimeStart(timeS);
        sendKeyByPhone.setTimeEnd(timeE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", sendKeyByPhone);
        IntentUtils.showIntent(this, SearchUserActivity.class, bundle);
    }

    /**
     * Shared static formatter in which '.0Z' is literal text, not a zone. Its zone switches to UTC
     * on the first conversion and stays UTC for later calls.
     */
    static final SimpleDateFormat TimeZone_SimpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.0Z'");

    /**
     * Parses first, then sets the zone to UTC, so the zone change affects only later formatting
     * and parsing. Milliseconds are divided by 1000 with truncation, so 90,500 ms gives 90.
     */
    public static long getCurrentEpochTimeStamp(String isoUtcTime) throws Exception {
        Date date = TimeZone_SimpleDate.parse(isoUtcTime);
        TimeZone_SimpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        long epoch = date.getTime();
        return (epoch / 1000);
    }


}
