/*
 * Manages the user's partner list and, in pick mode, a selection: initData reads the intent, seeds
 * selected with already chosen partners and loads the list; item clicks toggle membership in
 * selected, capped at limit; the confirm button returns the selection once limit partners are
 * picked, first having the server check them for a hotel stay when asked. Every network call goes
 * through request, which shows a load dialog, toasts a refusal and passes the unwrapped records to
 * a Done callback. selected is shared by the click handler, the row binder, delete and the
 * returned result.
 */
package com.talrolor.ticket.ui.partners.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.TicketApi;
import com.talrolor.ticket.bean.BaseValueBean;
import com.talrolor.ticket.bean.PartnerListBean;
import com.talrolor.ticket.bean.PartnersBean;
import com.talrolor.ticket.ui.partners.bean.PostCheckPartners;
import com.talrolor.ticket.ui.partners.bean.PostDelete;
import com.talrolor.ticket.ui.partners.bean.PostPartners;
import com.talrolor.ticket.ui.partners.credentials.CredentialsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The user's partners (people tickets are booked for): add one with its identity document, delete one,
 * and, when opened from the confirm screen, pick up to the number of participants and hand them back.
 */
public class PartnersActivity extends BaseActivity {
    /**
     * Request code for the credential-type picker; onActivityResult handles only results returned
     * under this code.
     */
    static final int REQUEST_TYPE = 100;
    RecyclerView recyclerView;
    EditText etName, etIdNumber;
    TextView tvIdType;
    PartnerAdapter adapter;
    /**
     * Picked partners, matched through equals by contains and remove, so whether a row stays
     * checked after the list reloads depends on how PartnersBean defines equals.
     */
    List<PartnersBean> selected = new ArrayList<>();
    /**
     * Chosen document type; null until the credentials screen returns one, and save refuses to
     * send without it.
     */
    BaseValueBean idType;
    /**
     * Type list the credentials screen hands back, passed to it again on the next open; it is kept
     * even when that screen is cancelled.
     */
    List<BaseValueBean> idTypes;
    /**
     * Number of participants to pick; 0, the extra's default, means plain management, with no
     * confirm button and no cap on clicks.
     */
    int limit;
    /**
     * Sent with the picked ids only when isVerifyHotelIdentity is set.
     */
    String activityId;
    boolean isVerifyHotelIdentity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_partners;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        etName = findViewById(R.id.etName);
        etIdNumber = findViewById(R.id.etIdNumber);
        tvIdType = findViewById(R.id.tvIdType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new PartnerAdapter());
    }

    @Override
    public void initData() {
        activityId = getIntent().getStringExtra("id");
        limit = getIntent().getIntExtra(IntentBean.LIMIT_PEOPLE, 0);
        isVerifyHotelIdentity = getIntent().getBooleanExtra("isVerifyHotelIdentity", false);
        // Partners chosen earlier arrive preselected; a missing extra leaves the selection empty.
        List<PartnersBean> chosen = (List<PartnersBean>) getIntent().getSerializableExtra("data");
        if (chosen != null) {
            selected.addAll(chosen);
        }
        // the picker's confirm button shows only when opened to pick
        findViewById(R.id.tvButton).setVisibility(limit > 0 ? View.VISIBLE : View.GONE);
        loadPartners();
    }

    void loadPartners() {
        request(api().getPartners(), new Done<PartnerListBean>() {
            @Override
            public void done(PartnerListBean data) {
                // A null answer clears the list, since setNewData treats null as an empty list.
                adapter.setNewData(data == null ? null : data.getPartners());
            }
        });
    }

    @Override
    public void initToolsbar() {
        setTitle("常用参与者");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvIdType).setOnClickListener(this);
        findViewById(R.id.tvSave).setOnClickListener(this);
        findViewById(R.id.tvButton).setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Clicking a picked row always unpicks it; a new pick at the cap toasts and
                // returns before notifying, so with limit 2 and two picked a third click changes
                // nothing.
                PartnersBean bean = adapter.getData().get(position);
                if (selected.contains(bean)) {
                    selected.remove(bean);
                } else if (limit > 0 && selected.size() >= limit) {
                    ToastUtils.showShort("最多选择" + limit + "位参与者");
                    return;
                } else {
                    selected.add(bean);
                }
                // The whole list is rebound because each row's checkbox is read from selected in
                // convert.
                adapter.notifyDataSetChanged();
            }
        });
    }

    void delete(final PartnersBean bean) {
        // After the server deletes the partner it is also dropped from selected, so it can't be
        // returned, and the list reloads.
        request(api().delPartnerById(new PostDelete(bean.getId())), new Done<Object>() {
            @Override
            public void done(Object data) {
                selected.remove(bean);
                loadPartners();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvIdType) {
            Bundle bundle = new Bundle();
            // The credentials screen gets the current type to mark and the cached list, which is
            // null on the first open.
            bundle.putSerializable("type", idType);
            bundle.putSerializable("data", (Serializable) idTypes);
            IntentUtils.showIntentForResult(this, CredentialsActivity.class, bundle, REQUEST_TYPE);
        } else if (v.getId() == R.id.tvSave) {
            String name = etName.getText().toString().trim();
            String idNumber = etIdNumber.getText().toString().trim();
            // Checks run name, type, number, so only the first missing field is reported.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请填写姓名");
            } else if (idType == null) {
                ToastUtils.showShort("请选择证件类型");
            } else if (TextUtils.isEmpty(idNumber)) {
                ToastUtils.showShort("请填写证件号码");
            } else {
                // Sends the type's code; on success the text inputs clear and the list reloads,
                // while the chosen type stays set for the next entry.
                request(api().savePartner(new PostPartners(name, idType.getCode(), idNumber)), new Done<PartnersBean>() {
                    @Override
                    public void done(PartnersBean data) {
                        etName.setText("");
                        etIdNumber.setText("");
                        loadPartners();
                    }
                });
            }
        } else if (v.getId() == R.id.tvButton) {
            // With limit 3 and two picked this toasts and stays; clicks alone never push the count
            // past limit.
            if (selected.size() < limit) {
                ToastUtils.showShort("共需选择" + limit + "位参与者");
            } else if (isVerifyHotelIdentity) {
                // The server must accept the picked ids for this activity before the screen
                // closes; a refusal only toasts, since request never calls done on failure.
                List<String> ids = new ArrayList<>();
                for (PartnersBean bean : selected) {
                    ids.add(bean.getId());
                }
                request(api().validPartnerCheckInHotel(new PostCheckPartners(activityId, ids)), new Done<Object>() {
                    @Override
                    public void done(Object data) {
                        finishWithSelected();
                    }
                });
            } else {
                finishWithSelected();
            }
        }
    }

    void finishWithSelected() {
        Intent intent = new Intent();
        // The selection goes back as a Serializable under "data", the same key it arrived under.
        intent.putExtra("data", (Serializable) selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TYPE && data != null) {
            idTypes = (List<BaseValueBean>) data.getSerializableExtra("data");
            if (resultCode == RESULT_OK) {
                // Only a confirmed pick replaces the chosen type and its label; the credentials
                // screen must put a type under "type" when it returns RESULT_OK.
                idType = (BaseValueBean) data.getSerializableExtra("type");
                tvIdType.setText(idType.getValue());
            }
        }
    }

    /**
     * Fetches the service on each call rather than holding one.
     */
    TicketApi api() {
        return TicketNetWork.getInstance().configRetrofit(TicketApi.class);
    }

    /**
     * Success callback for request; it receives the records cast to T, or null when the result has
     * no data.
     */
    interface Done<T> {
        void done(T data);
    }

    /** Sends one request under a loading dialog; a refusal is shown as a toast. */
    <T> void request(Flowable<? extends TicketResult> call, final Done<T> done) {
        showLoadDialog();
        ((Flowable<TicketResult>) call)
                .compose(RxSchedulerHelper.<TicketResult>getScheduler())
                .compose(this.<TicketResult>bindToLifecycle())
                .subscribe(new TicketSubscriber<TicketResult>() {
                    @Override
                    protected void onSuccess(TicketResult result) {
                        // The cast to T is unchecked, so a Done whose T differs from the
                        // endpoint's record type fails only where that value is used.
                        done.done(result.getData() == null ? null : (T) result.getData().getRecords());
                    }

                    @Override
                    protected void onFail(NetException error) {
                        // On failure done is never called; the caller's follow-up step is skipped.
                        ToastUtils.showShort(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                        hideLoadDialog();
                    }
                });
    }

    /** One partner a row: name, id number, checked when picked, a delete button. */
    class PartnerAdapter extends BaseQuickAdapter<PartnersBean, BaseViewHolder> {
        PartnerAdapter() {
            super(R.layout.item_ticket_partner);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PartnersBean item) {
            helper.setText(R.id.tvName, item.getName());
            helper.setText(R.id.tvIdNumber, item.getIdNumber());
            // Checked state is recomputed from selected on every bind, so a recycled row never
            // keeps an old tick.
            helper.setChecked(R.id.checkBox, selected.contains(item));
            // The delete listener is set on each bind with that row's own item, and the delete
            // view handles its own click apart from the row click that toggles selection.
            helper.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(item);
                }
            });
        }
    }
}
