/*
 * Lets the user enter an ID number, fetch the name the server holds for it, and submit both with
 * the property id from the "id" extra as an invitation. A lookup starts from the refresh button,
 * the keyboard's next action or the keyboard hiding, and all three go through getData. getData
 * sets isGetData, and hideLoading clears it when the presenter's lookup finishes. The number that
 * was sent is kept in mLookupIdNumber so that get_user_name_success can match the reply against
 * the field. When a submit succeeds, the activity posts an event, asks AppManager to finish
 * ExplainActivity, and then finishes itself.
 */
package com.talrolor.identity.ui.add;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.AddFriendBean;
import com.talrolor.identity.ui.explain.ExplainActivity;
import com.talrolor.identity.utlis.SoftKeyBoardListener;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AddFriendActivity extends BaseFrameActivity<AddFriendPresenter, AddFriendModel> implements AddFriendContract.View {

    // 证件号码
    private String mIdNumber;
    // 姓名
    private String mUsername;
    // ID number of the lookup that is running
    private String mLookupIdNumber;

    EditText mEditIdNum;

    /**
     * tvName is set by get_user_name_success and cleared by the number field's watcher. While it
     * holds text, getData does nothing.
     */
    TextView tvName, tvType;

    /**
     * This is the "id" extra of the launching intent, read in initData. It is sent as the first
     * field of each AddFriendBean.
     */
    String propertyId;

    ImageView buttonRefresh;

    @Override
    public void onClick(View v) {
        // The add button copies both fields into mUsername and mIdNumber before validation runs.
        // add_friend_success later puts mUsername in its toast.
        if (v.getId() == R.id.tvAdd) {
            mUsername = tvName.getText().toString().trim();
            mIdNumber = mEditIdNum.getText().toString().trim();
            checkData();
        } else if (v.getId() == R.id.buttonRefresh) {
            getData();
        }
    }

    /**
     * 检测数据是否正确
     */
    private void checkData() {
        // 验证证件号码
        if (TextUtils.isEmpty(mIdNumber)) {
            ToastUtils.showToast("证件号码不能为空");
            return;
        }
        // The name is checked after the number, so when both are empty only the number message
        // shows.
        if (TextUtils.isEmpty(mUsername)) {
            ToastUtils.showToast("姓名不能为空");
            return;
        }
        // The arguments go in the order property id, ID number, name. The presenter reports back
        // through add_friend_success or add_friend_fail.
        AddFriendBean addFriendBean = new AddFriendBean(propertyId, mIdNumber, mUsername);
        mPresenter.add_friend(addFriendBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.identity_activity_friend_add;
    }

    @Override
    public void initView() {
        buttonRefresh = findViewById(R.id.buttonRefresh);
        tvName = findViewById(R.id.play_freely_etName);
        mEditIdNum = findViewById(R.id.play_freely_etNumber);
        tvType = findViewById(R.id.play_freely_tvType);
        // The card type label is set once here, and nothing else in this class changes it.
        tvType.setText("身份证");
        mEditIdNum.setCursorVisible(true);
    }

    @Override
    public void initData() {
        propertyId = getIntent().getStringExtra("id");
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.title_add_friend));
    }

    @Override
    public void setListener() {
        buttonRefresh.setOnClickListener(this);
        findViewById(R.id.play_freely_cardType).setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        // Hiding the keyboard starts a lookup. If the number field and the name are both empty,
        // this shows the empty-number toast each time.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                getData();
            }
        });
        mEditIdNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Only the next action is consumed. The keyboard is hidden first, then a lookup
                // starts, and any further getData call does nothing while isGetData stays set.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getData();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mEditIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the number drops a name that was looked up for the earlier number.
                // It also shows the refresh button again so a new lookup can be started.
                if (!TextUtils.isEmpty(tvName.getText().toString())) {
                    tvName.setText("");
                }
                buttonRefresh.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * This flag is true from the moment a lookup is sent until hideLoading runs, and getData skips
     * its work while it is set.
     */
    boolean isGetData = false;

    /**
     * getData runs only with no lookup in flight and an empty name field. Example: a field holding
     * " 1234 " sends "1234" and records it in mLookupIdNumber, while an empty field shows a toast
     * instead.
     */
    void getData() {
        if (!isGetData && tvName.getText().toString().length() <= 0) {
            mIdNumber = mEditIdNum.getText().toString().trim();
            if (mIdNumber.length() > 0) {
                isGetData = true;
                mLookupIdNumber = mIdNumber;
                mPresenter.get_user_name(mIdNumber);
            } else {
                ToastUtils.showToast("证件号码不能为空");
            }
        }
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
        isGetData = false;
    }

    @Override
    public void add_friend_success() {
        // The event is posted before anything closes, so EventBus subscribers to
        // IDENTITY_ADD_FRIEND hear of the new invitation.
        EventBus.getDefault().post(new MessageEvent(EventCode.IDENTITY_ADD_FRIEND));
        ToastUtils.showToast("亲友 " + mUsername + " 邀约成功");
        AppManager.getAppManager().finishActivity(ExplainActivity.class);
        finish();
    }

    @Override
    public void add_friend_fail(String msg) {
        // A null or empty server message falls back to the default failure text.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "邀约失败" : msg);
    }

    @Override
    public void get_user_name_success(String name) {
        // An empty name leaves the field empty and the refresh button visible, so the user can
        // retry. A reply for a number that is no longer in the field is ignored.
        if (!TextUtils.isEmpty(name) && TextUtils.equals(mLookupIdNumber, mEditIdNum.getText().toString().trim())) {
            tvName.setText(name);
            buttonRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void get_user_name_fail(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "获取证件姓名失败" : msg);
    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * This stays empty because the presenters call showLoadDialog directly.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void gone(boolean isPb, View v) {

    }

    @Override
    public void visible(boolean isPb, View v) {

    }

    @Override
    public void inVisible(View v) {

    }
}
