/*
 * Lets the user choose who to register for an activity. The list starts with one checked entry for
 * the signed-in user. The add row opens AddParticipantsActivity, and the results it returns add,
 * replace or remove entries matched by ID. The Next button collects the checked entries, checks
 * them against the seat limit from the intent, and forwards them with the activity and time-slot
 * data to ActivitiesVerifyActivity. mPartnersList is the one list handed to the adapter. The
 * screen listens on EventBus from initView to onDestroy and closes on a refresh event.
 */
package com.cylato.ui.activity.activies.registrationpersonnel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ActivitiesRegistrationPersonnelAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.Partners;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.activies.addparticipants.AddParticipantsActivity;
import com.cylato.ui.activity.activies.verify.ActivitiesVerifyActivity;
import com.cylato.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesRegistrationPersonnelActivity extends BaseFrameActivity {

    /**
     * Used as the request code for both child screens, and also sent to AddParticipantsActivity as
     * the REGISTRATION_PERSONNEL extra.
     */
    public final static  int REQUESTCODE = 0x0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ActivitiesRegistrationPersonnelAdapter mActivitiesRegistrationPersonnelAdapter;

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.limit_people)
    TextView limit;
    @BindView(R.id.button)
    Button button;

    @BindView(R.id.add)
    LinearLayout add;


    private int activitiesid;
    private int periodoftimeid;
    /**
     * Maximum number of people per submission, read from the intent with a default of 0. With 0,
     * every non-empty selection fails the limit check.
     */
    private int LIMIT_PEOPLE;

    /**
     * Holds every entry shown in the list, including unchecked ones.
     */
    List<Partners> mPartnersList;
    /**
     * Holds the checked subset, rebuilt on each Next click.
     */
    List<Partners> mPartnersDatas;
    private boolean isChecked = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_registration_personnel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.button:
                // A fresh list each click keeps earlier selections from piling up.
                mPartnersDatas = new ArrayList<>();
                isChecked = false;
                for (int i = 0; i < mPartnersList.size(); i++) {
                    if (mPartnersList.get(i).isChecked()) {
                        isChecked = true;
                        mPartnersDatas.add(mPartnersList.get(i));
                    }
                }

                // If nothing is checked, the user gets a toast and nothing is sent.
                if (!isChecked) {
                    ToastUtils.showShort(this, "请选择要添加的人员");
                    return;
                }
                // Example: with LIMIT_PEOPLE 2 and three people checked, 3 > 2, so a toast appears
                // and the screen stays.
                if (mPartnersDatas.size() > LIMIT_PEOPLE) {
                    ToastUtils.showShort(this, "一位用户只能一次勾选" + LIMIT_PEOPLE + "位名额");
                    return;
                }

                Bundle mBundle = new Bundle();
                mBundle.putInt(IntentBean.ACTIVITIESID, activitiesid);//活动的ID
                // The cast holds because mPartnersDatas was created as an ArrayList just above.
                mBundle.putSerializable(IntentBean.SERIALIZABLE_DATA, (Serializable) mPartnersDatas);//要报名的人员列表
                // The time-slot ID and date are forwarded straight from this screen's own intent.
                mBundle.putInt(IntentBean.PERIODOFTIMEID, getIntent().getIntExtra(IntentBean.PERIODOFTIMEID,0));//时间段的id
                mBundle.putString(IntentBean.DATE,getIntent().getStringExtra(IntentBean.DATE));//时间段
                IntentUtils.showIntentForResult(this, ActivitiesVerifyActivity.class, mBundle, REQUESTCODE);

                break;

            case R.id.add:
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.REGISTRATION_PERSONNEL, REQUESTCODE);
                IntentUtils.showIntentForResult(this, AddParticipantsActivity.class, bundle, REQUESTCODE);

                break;
        }
    }

    @Override
    public void initView() {

        // Registered once here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        button.setText("下一步");

        date.setText(getIntent().getStringExtra(IntentBean.TIME));
        LIMIT_PEOPLE = getIntent().getIntExtra(IntentBean.LIMIT_PEOPLE, 0);
        // Example: with LIMIT_PEOPLE 3, the label shows a remaining count of 3.
        limit.setText("添加人员" + "(" + "您当前剩余" + LIMIT_PEOPLE + "个名额" + ")");
        initRecyclerView(this, recyclerView);
        // The adapter must exist before initDefault calls setNewData, so initView has to run
        // before initData.
        mActivitiesRegistrationPersonnelAdapter = new ActivitiesRegistrationPersonnelAdapter(R.layout.item_activities_registrationp_ersonnel_adapter);
        recyclerView.setAdapter(mActivitiesRegistrationPersonnelAdapter);
    }

    @Override
    public void initData() {


        activitiesid = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);

        initDefault();

    }


    //默认给自己赋值
    private void initDefault() {

        // Replaces any earlier list, leaving only the self entry.
        mPartnersList = new ArrayList<>();
        Partners partners = new Partners();
        // getSignedInUser() must return a logged-in user here, or this call fails.
        partners.setName(getSignedInUser().getName());
        partners.setRelation_type(Constans.IAM);
        partners.setChecked(true);
        // The self entry takes ID 0, so the first added person gets ID 1 in onActivityResult.
        partners.setId(0);
        // The apply flag comes from the intent and defaults to false.
        partners.setApply(getIntent().getBooleanExtra(IntentBean.IACTIVITIES_APPLY, false));
        mPartnersList.add(partners);

        mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("报名人员");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }


    @Override
    public void setListener() {
        button.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that carry no intent, such as a cancelled child screen, are ignored.
        if (data == null) return;

        if (requestCode == REQUESTCODE && resultCode == AddParticipantsActivity.REQUESTCODE_ADD) {
            Partners partners = (Partners) data.getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
            // New IDs are one above the highest ID in the list, so each entry keeps a unique ID
            // even after deletes.
            int nextId = 0;
            // Example: with IDs 0, 1 and 3 present, nextId ends at 4.
            for (Partners p : mPartnersList) {
                if (p.getId() >= nextId) nextId = p.getId() + 1;
            }
            partners.setId(nextId);
            mPartnersList.add(partners);
            // The same list object is handed back to the adapter so it shows the change.
            mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
        } else if (requestCode == REQUESTCODE && resultCode == AddParticipantsActivity.REQUESTCODE_EDIT) {
            Partners partners = (Partners) data.getSerializableExtra(IntentBean.SERIALIZABLE_DATA);

            // Entries are matched by ID, not by position. The edited copy is put back at the same
            // index, so list order is kept.
            for (int i = 0; i < mPartnersList.size(); i++) {
                if (mPartnersList.get(i).getId() == partners.getId()) {
                    mPartnersList.remove(i);
                    mPartnersList.add(i, partners);

                }
            }
            mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);

        } else if (requestCode == REQUESTCODE && resultCode == AddParticipantsActivity.REQUESTCODE_DELETE) {
            Partners partners = (Partners) data.getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
            // IDs are unique, so at most one entry is removed. The element that shifts into slot i
            // is not checked again.
            for (int i = 0; i < mPartnersList.size(); i++) {
                if (mPartnersList.get(i).getId() == partners.getId()) {
                    mPartnersList.remove(i);
                }
            }
            mActivitiesRegistrationPersonnelAdapter.setNewData(mPartnersList);
        } else if (requestCode == REQUESTCODE && resultCode == 4) {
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
     * Delivered on the main thread. Only ACTIVITIESREFRESH closes the screen, and all other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.ACTIVITIESREFRESH:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
