/*
 * Lets the user pick who to register for one activity and hands the selection to
 * ActivitiesVerifyActivity. initData asks the presenter for the default participant, and its
 * addParticipants callback builds row 0, the user themself, and enables the Next button. Rows are
 * added, edited or removed in AddParticipantsActivity, and they come back through
 * onActivityResult, which changes mPartnersList and pushes it to the adapter again. On Next, the
 * checked rows are filtered and counted against the remaining quota from the launching Intent. An
 * ACTIVITIESREFRESH EventBus event closes the screen; the EventBus registration made in initView
 * is undone in onDestroy.
 */
package com.talrolor.activities.ui.registrationpersonnel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.ActivitiesRegistrationPersonnelAdapter;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.activities.bean.Partners;
import com.talrolor.activities.ui.addparticipants.AddParticipantsActivity;
import com.talrolor.activities.ui.verify.ActivitiesVerifyActivity;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:报名人员
 */
public class ActivitiesRegistrationPersonnelActivity extends BaseFrameActivity<ActivitiesRegistrationPersonnelPresenter, ActivitiesRegistrationPersonnelModel> implements ActivitiesRegistrationPersonnelContract.View {
    private TextView mDate;
    private RecyclerView mRecyclerView;
    private LinearLayout mAdd;
    private Button mButton;
    /**
     * Recomputed on every Next press; it becomes true as soon as one row passes the filter.
     */
    private boolean isChecked = false;
    /**
     * Used as the request code for both child screens and also sent as a Bundle extra, so
     * onActivityResult tells the actions apart by resultCode alone.
     */
    public static final int REQUESTCODE = 0;
    private ActivitiesRegistrationPersonnelAdapter mActivitiesRegistrationPersonnelAdapter;
    /**
     * Row 0 is always the user's own entry; addParticipants replaces this list with a fresh
     * one-element list each time it runs.
     */
    private List<Partners> mPartnersList = new ArrayList<>();  //显示数据
    /**
     * Read once from the Intent and defaulting to 0; with 0, any selection of one or more rows
     * fails the quota check in onClick.
     */
    private int LIMIT_PEOPLE;  //当前剩余名额
    private TextView mLimitPeople;
    private int activitiesid;   //活动ID
    private int periodoftimeid; //时间段
    /**
     * Rebuilt as a new list on every Next press, holding only the rows that pass the filter.
     */
    private List<Partners> mPartnersDatas;  //过滤之后的数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_registration_personnel;
    }

    @Override
    public void initView() {
        mLimitPeople = findViewById(R.id.limit_people);
        mDate = findViewById(R.id.date);
        mRecyclerView = findViewById(R.id.recyclerView);
        mAdd = findViewById(R.id.add);
        mButton = findViewById(R.id.button);
        // Paired with unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        mButton.setText("下一步");
        mDate.setText(getIntent().getStringExtra(IntentBean.TIME));  //显示时间
        LIMIT_PEOPLE = getIntent().getIntExtra(IntentBean.LIMIT_PEOPLE, 0); //当前剩余名额保存
        mLimitPeople.setText("添加参与者(您当前剩余" + LIMIT_PEOPLE + "个名额)");
        initRecyclerView(this, mRecyclerView);  //初始化RecyclerView
        // The discount-code flag from the Intent, default 0, is handed to the adapter and is also
        // forwarded unchanged to AddParticipantsActivity.
        mActivitiesRegistrationPersonnelAdapter = new ActivitiesRegistrationPersonnelAdapter(R.layout.item_activities_registrationp_ersonnel_adapter,getIntent().getIntExtra(IntentBean.IS_DISCOUNT_CODE, 0));
        mRecyclerView.setAdapter(mActivitiesRegistrationPersonnelAdapter);
        /**数据返回前按钮不可点击*/
        mButton.setEnabled(false);
        // addParticipants reverses both states; when the request fails only a toast is shown, so
        // the button stays disabled.
        mButton.setSelected(true);
    }

    @Override
    public void initData() {
        activitiesid = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0); //活动ID保存
        // Uses the adapter built in initView a line later, so initView must already have run.
        mPresenter.addParticipants(activitiesid);  //访问获取预定条件
        mActivitiesRegistrationPersonnelAdapter.setId(activitiesid);
    }

    @Override
    public void initToolsbar() {
        setTitle("报名人员");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add) {  //添加参与人
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.REGISTRATION_PERSONNEL, REQUESTCODE);
            bundle.putInt(IntentBean.ACTIVITIESID, activitiesid);
            // The whole current list goes along so the add screen can see the existing rows; the
            // cast holds because mPartnersList is always created as an ArrayList.
            bundle.putSerializable("data", (Serializable) mPartnersList);
            bundle.putInt(IntentBean.IS_DISCOUNT_CODE,getIntent().getIntExtra(IntentBean.IS_DISCOUNT_CODE,0));
            IntentUtils.showIntentForResult(this, AddParticipantsActivity.class, bundle, REQUESTCODE);
        } else if (id == R.id.button) {  //提交数据
            mPartnersDatas=new ArrayList<>();
            isChecked = false;
            for (int i = 0; i < mPartnersList.size(); i++) {
                // Position, not a stored flag, decides who is "self": the self flag is rewritten
                // here for every row before it is sent on.
                if (i == 0) {  //是自己
                    mPartnersList.get(i).setSelf(true);
                    // The user's own row counts only if checked and not already applied. For
                    // example, self checked but applied, plus two checked others, gives two
                    // selected rows.
                    if (mPartnersList.get(i).isChecked()&&!mPartnersList.get(i).isApply()) {
                        isChecked = true;
                        mPartnersDatas.add(mPartnersList.get(i));
                    }
                }else {
                    mPartnersList.get(i).setSelf(false);
                    if (mPartnersList.get(i).isChecked()) {
                        isChecked = true;
                        mPartnersDatas.add(mPartnersList.get(i));
                    }
                }
            }
            if (!isChecked) {
                ToastUtils.showShort("请选择要添加的人员");
            } else {
                // With LIMIT_PEOPLE 2, three selected rows are rejected with a toast, while
                // exactly two go through.
                if (mPartnersDatas.size() > LIMIT_PEOPLE) {
                    ToastUtils.showShort("您只可再为"+LIMIT_PEOPLE+"名参与者报名");
                } else {
                    Bundle data = new Bundle();
                    data.putInt(IntentBean.ACTIVITIESID, activitiesid);
                    data.putSerializable(IntentBean.SERIALIZABLE_DATA,(Serializable) mPartnersDatas);
                    // The period id and the time are read again from the launching Intent rather
                    // than from fields, because neither is stored in a field here.
                    data.putInt(IntentBean.PERIODOFTIMEID,getIntent().getIntExtra(IntentBean.PERIODOFTIMEID,0));
                    data.putString(IntentBean.DATE,getIntent().getStringExtra(IntentBean.TIME));
                    data.putString(IntentBean.require_url, getIntent().getStringExtra(IntentBean.require_url));
                    data.putString(IntentBean.refund_rule, getIntent().getStringExtra(IntentBean.refund_rule));
                    IntentUtils.showIntentForResult(this,ActivitiesVerifyActivity.class, data, REQUESTCODE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of a child screen can deliver a null Intent; returning here keeps the
        // branches below from reading extras from it.
        if (data == null) return;
        if (requestCode == REQUESTCODE && resultCode == AddParticipantsActivity.REQUESTCODE_ADD) {  //添加参与者
            Partners partner = (Partners) data.getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
            // The new id is one more than the largest id in the list, so it never matches a row
            // that is still present.
            partner.setId(nextPartnerId());
            // A newly added participant starts out selected, so it is included on the next Next
            // press unless the user unchecks it.
            partner.setChecked(true);
            mPartnersList.add(partner);
            mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
        } else if (requestCode == REQUESTCODE && resultCode == AddParticipantsActivity.REQUESTCODE_EDIT) { //编辑参与者
            Partners partners = (Partners) data.getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
            for (int i = 0; i < mPartnersList.size(); i++) {
                // Rows are matched by id, so the edit screen must send back the same id it
                // received; the returned object then replaces the row entirely.
                if (mPartnersList.get(i).getId() == partners.getId()) {
                    mPartnersList.set(i, partners);
                }
            }
            mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
        } else if (requestCode == REQUESTCODE && resultCode == AddParticipantsActivity.REQUESTCODE_DELETE) {//删除参与者
            Partners partners = (Partners) data.getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
            for (int i = 0; i < mPartnersList.size(); i++) {
                if (mPartnersList.get(i).getId() == partners.getId()) {
                    mPartnersList.remove(i);
                }
            }
            mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
        }else if (requestCode == REQUESTCODE && resultCode == 4) {//本人不报名
            Partners partners = (Partners) data.getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
            for (int i = 0; i < mPartnersList.size(); i++) {
                if (mPartnersList.get(i).getId() == partners.getId()) {
                    mPartnersList.remove(i);
                }
            }
            mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
        }
    }

    /**
     * 组件通信（结束预定填写Activity）
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any other event code is ignored.
        if (event.getCode() == EventCode.ACTIVITIESREFRESH) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void activitiesCondition(List<ActivitiesConditionEntity> list) {

    }

    @Override
    public void addParticipants(AddParticipantsEntity addParticipantsEntity) {
        // Starts over from just the self row, so rows added before this callback arrives are
        // discarded.
        mPartnersList = new ArrayList<>();
        Partners partners = new Partners();
        // With a null entity this branch still runs, and the user gets an empty condition list.
        if (addParticipantsEntity==null||addParticipantsEntity.getRemark_conditions().size() == 0) { //没有条件默认选中自己
            partners.setChecked(true);
        } else {
            // If any condition is required, the self row starts unchecked; for example, conditions
            // [optional, required] give hasChoice true, so the row is unchecked, while [optional]
            // keeps it checked.
            if (hasChoice(addParticipantsEntity.getRemark_conditions())) {
                partners.setChecked(false);
            } else {
                partners.setChecked(true);
            }
        }
        // The name is filled in only when the stored user info has a non-empty name; otherwise the
        // row keeps whatever default Partners has.
        if (!TextUtils.isEmpty(AppConfig.INSTANCE.getUserInfoEntity().getName())) {
            partners.setName(AppConfig.INSTANCE.getUserInfoEntity().getName());
        }
        partners.setRelation_type(Constants.IAM);
        partners.setActivity_id(activitiesid);
        // Self takes id 0, so the first participant added through nextPartnerId gets id 1.
        partners.setId(0);
        // This applied flag, default false, is what onClick uses to leave the user's own row out
        // of the submission.
        partners.setApply(getIntent().getBooleanExtra(IntentBean.IACTIVITIES_APPLY,false));
        partners.setRemark_conditions(addParticipantsEntity == null ? new ArrayList<ActivitiesConditionEntity>() : addParticipantsEntity.getRemark_conditions());
        mPartnersList.add(partners);
        mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
        // Releases the button that initView disabled, now that row 0 exists.
        mButton.setEnabled(true);
        mButton.setSelected(false);
    }

    private int nextPartnerId() {
        // Starting at 0 means an empty list also yields 1. Example: ids [0, 1, 3] give 4.
        int max = 0;
        for (Partners p : mPartnersList) {
            max = Math.max(max, p.getId());
        }
        return max + 1;
    }

    /**
     * 判断是否有必填选项
     * @param activitiesConditionEntities
     * @return
     */
    private boolean hasChoice(List<ActivitiesConditionEntity> activitiesConditionEntities) {
        // Returns at the first entry whose is_required equals Constants.REQUIRED; an empty list
        // returns false.
        for (int i=0;i<activitiesConditionEntities.size();i++){
            if (activitiesConditionEntities.get(i).getIs_required()== Constants.REQUIRED){
                return true;
            }
        }
        return false;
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

    @Override
    public void showLoading() {
        // The presenter calls this before each request and calls hideLoading from onFinish.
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
}
