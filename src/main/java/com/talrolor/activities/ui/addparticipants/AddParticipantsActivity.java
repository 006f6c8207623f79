/*
 * Lets the user add a new participant or edit an existing one for an activity, then returns the
 * result to the calling screen. The intent decides the mode: add mode starts from an empty
 * Partners and fetches the activity's sign-up conditions through the presenter, while edit mode
 * reads the Partners and its conditions from the intent. Both modes fetch the relation choices and
 * description on load. Saving first validates the form in checkinput, then sends the promotion
 * code to the presenter; its reply in verifyCouponCodes fills the Partners and finishes with a
 * result code. Cancel in edit mode instead sends the participant back under the delete result
 * code.
 */
package com.talrolor.activities.ui.addparticipants;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.ActivitiesApplyAdapter;
import com.talrolor.activities.adapter.AddParticipantsAdapter;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.AddParticipantsEntity;
import com.talrolor.activities.bean.Partners;
import com.talrolor.activities.bean.VerifyCouponCodesBody;
import com.talrolor.activities.bean.VerifyCouponCodesEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.wheel.IWheelChoiceListener;
import com.talrolor.library.weight.wheel.WheelChoicePopu;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddParticipantsActivity extends BaseFrameActivity<AddParticipantsPresenter, AddParticipantsModel> implements AddParticipantsContract.View {
    /**
     * Participants already on the list, passed in as the "data" extra and read only to reject a
     * promotion code one of them already holds; null when that extra is missing.
     */
    private List<Partners> partnerList = new ArrayList<>();
    private LinearLayout mPromotionCodeLayout;
    private RecyclerView mRecyclerView;
    private AddParticipantsAdapter mAddParticipantsAdapter;
    private ActivitiesApplyAdapter mActivitiesApplyAdapter;
    private RecyclerView mConditionRecycler;
    private LinearLayout mRelationLayout;
    private EditText mNameEditext;
    private TextView mMustType;
    private TextView mCancel;
    private TextView mSave;
    private EditText mPromotionCode;
    /**
     * The participant being built or edited; verifyCouponCodes overwrites its fields, and it is
     * the object sent back in the result.
     */
    private Partners partners;
    private int activity_id;
    private TextView mMytitle;
    private TextView mDes;
    /**
     * Has no initializer, so it holds 0; like the two codes below, it is passed to setResult as a
     * result code, not used as a request code.
     */
    public static int REQUESTCODE_ADD;
    public static int REQUESTCODE_EDIT = 1;
    /**
     * Id and name of the relation picked in the grid or preselected in addParticipants; they are
     * copied into partners only during a save.
     */
    private int relation;
    private String relationName;
    private boolean isChecked = false;
    /**
     * Compared with the REGISTRATION_PERSONNEL extra, which defaults to 0, so an intent without
     * that extra opens in add mode; any other value means edit.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    public static int REQUESTCODE_DELETE = 2; //删除

    private NestedScrollView mScrollview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addparticipants;
    }

    @Override
    public void initView() {
        // The cast is unchecked; a missing extra yields null, which checkinput tolerates.
        partnerList = (List<Partners>) getIntent().getSerializableExtra("data");
        activity_id = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);
        mMustType = findViewById(R.id.mustType);
        mNameEditext = findViewById(R.id.nameEditext);
        mConditionRecycler = findViewById(R.id.conditionRecycler);
        mPromotionCode = findViewById(R.id.promotionCode);
        mPromotionCodeLayout = findViewById(R.id.promotionCodeLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRelationLayout = findViewById(R.id.relationLayout);
        mMytitle = findViewById(R.id.mytitle);
        mDes = findViewById(R.id.des);
        mScrollview = findViewById(R.id.scrollview);
        mCancel = findViewById(R.id.cancel);
        mSave = findViewById(R.id.save);

        if (getIntent().getIntExtra(IntentBean.IS_DISCOUNT_CODE, 0) == Constants.NO_PROMOTIONCODE) {
            mPromotionCodeLayout.setVisibility(View.GONE);
        } else {
            mPromotionCodeLayout.setVisibility(View.VISIBLE);
        }

        // Must run before the listener at the end of this method, which dereferences the
        // mAddParticipantsAdapter created here.
        initBaseView();

        if (getIntent().getIntExtra(IntentBean.REGISTRATION_PERSONNEL, 0) == TYPE_ADD) {

            // In add mode the condition adapter is created later, when activitiesCondition
            // delivers the server's list; until then mActivitiesApplyAdapter is null.
            partners = new Partners();
            mCancel.setText("取消");
            mSave.setText("确认");
            setTitle("添加参与者");
            mPresenter.activitiesCondition(activity_id);
        } else {
            // Edit mode reuses the conditions stored on the passed participant, including answers
            // already given, so no conditions request is made.
            partners = (Partners) getIntent().getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
            mActivitiesApplyAdapter = new ActivitiesApplyAdapter(R.layout.item_activities_apply, partners.getRemark_conditions());
            mConditionRecycler.setLayoutManager(new LinearLayoutManager(this));
            mNameEditext.setText(partners.getName());
            // A participant with the IAM relation type keeps its name, because the field is
            // disabled.
            if (partners.getRelation_type() == Constants.IAM) {
                mNameEditext.setEnabled(false);
            }
            mCancel.setText("删除");
            mSave.setText("保存");
            setTitle("编辑");

            mPromotionCode.setText(partners.getDiscount_code());

            mConditionRecycler.setAdapter(mActivitiesApplyAdapter);
            mActivitiesApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Dismisses the soft keyboard before any popup opens.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only single-choice rows react to taps. The wheel's pick is stored as a
                    // one-element list that replaces any earlier pick, and the list is redrawn to
                    // show it.
                    if (mActivitiesApplyAdapter.getData().get(position).getType() == Constants.SINGLECHOICE) {
                        new WheelChoicePopu.Builder(AddParticipantsActivity.this)
                                .setData(mActivitiesApplyAdapter.getData().get(position).getOption_values())
                                .setListener(new IWheelChoiceListener() {
                                    @Override
                                    public void wheelPopuListener(String string) {
                                        List<String> strings = new ArrayList<>();
                                        strings.add(string);
                                        mActivitiesApplyAdapter.getData().get(position).setSelected_option_values(strings);
                                        mActivitiesApplyAdapter.notifyDataSetChanged();
                                    }
                                }).setParent(mConditionRecycler)
                                .create();
                    }


                }
            });
            mActivitiesApplyAdapter.setOnTextChangeListener(new ActivitiesApplyAdapter.onTextChangeListener() {
                @Override
                public void onTextChanged(int position, String string) {
                    // Empty text clears the answer to null, so checkinput treats a required input
                    // box as unanswered; e.g. typing "a" stores ["a"], and deleting it stores
                    // null.
                    if (!string.toString().equals("")) {
                        List<String> strings = new ArrayList<>();
                        strings.add(string);
                        mActivitiesApplyAdapter.getData().get(position).setSelected_option_values(strings);
                    } else {
                        mActivitiesApplyAdapter.getData().get(position).setSelected_option_values(null);
                    }

                }
            });
        }

        // Single selection: every row is unchecked and only the tapped one is re-checked. For
        // example, tapping position 2 of 4 leaves just item 2 checked and records its id and name.
        mAddParticipantsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mAddParticipantsAdapter.getData().size(); i++) {
                    mAddParticipantsAdapter.getData().get(i).setChecked(false);
                    if (i == position) {
                        mAddParticipantsAdapter.getData().get(i).setChecked(true);
                        relation = mAddParticipantsAdapter.getData().get(i).getId();
                        relationName = mAddParticipantsAdapter.getData().get(i).getName();
                    }

                }
                mAddParticipantsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initBaseView() {
        // Relation choices appear in a three-column grid; the adapter starts empty and
        // addParticipants fills it.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        /*gridview的布局管理*/
        mRecyclerView.setLayoutManager(mLayoutManager);
        /*给gridview布局设置适配器*/
        mAddParticipantsAdapter = new AddParticipantsAdapter(R.layout.item_addparticipants_adapter);
        mRecyclerView.setAdapter(mAddParticipantsAdapter);
    }

    @Override
    public void initData() {
        // Fetches the relation choices and description in both modes. It reads partners, so it
        // relies on initView having set it.
        mPresenter.addParticipants(activity_id);
        if (partners.getRelation_type() != Constants.IAM) {
            mRelationLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setListener() {

        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            // Add mode discards the form without setting a result.
            if (getIntent().getIntExtra(IntentBean.REGISTRATION_PERSONNEL, 0) == TYPE_ADD) {
                finish();
            } else {
                // In edit mode a participant with the IAM relation type is never returned for
                // deletion; the screen just closes without a result.
                if (partners.getRelation_type() != Constants.IAM) {
                    Intent intent = new Intent();
                    intent.putExtra(IntentBean.SERIALIZABLE_DATA, partners);
                    setResult(REQUESTCODE_DELETE, intent);
                }
                finish();
            }
        } else if (id == R.id.save) {
            // Saving has two steps: the local checks here, then the presenter verifies the
            // promotion code. The activity finishes only from verifyCouponCodes. The code is sent
            // even when it is empty.
            if (checkinput()) {
                VerifyCouponCodesBody body = new VerifyCouponCodesBody();
                body.setActivity_id(activity_id);
                body.setDiscount_code(mPromotionCode.getText().toString());
                mPresenter.verifyCouponCodes(body);

            }
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast. The name must be non-empty, and
     * every required input-box or single-choice condition needs an answer. A relation must be
     * chosen unless partners has the IAM relation type. The promotion code must not equal any
     * partnerList entry's code. The condition step is skipped when the condition adapter is null
     * or empty.
     */
    private boolean checkinput() {
        if (TextUtils.isEmpty(mNameEditext.getText().toString())) {
            ToastUtils.showToast("请输入名字");
            return false;
        }
        if (mActivitiesApplyAdapter != null) {
            if (mActivitiesApplyAdapter.getData() != null) {
                if (mActivitiesApplyAdapter.getData().size() != 0) {
                    for (int i = 0; i < mActivitiesApplyAdapter.getData().size(); i++) {
                        if (mActivitiesApplyAdapter.getData().get(i).getIs_required() == Constants.REQUIRED) {
                            if (mActivitiesApplyAdapter.getData().get(i).getType() == Constants.INPUTBOX) {
                                if (mActivitiesApplyAdapter.getData().get(i).getSelected_option_values() == null || mActivitiesApplyAdapter.getData().get(i).getSelected_option_values().size() == 0) {
                                    ToastUtils.showToast("请输入" + mActivitiesApplyAdapter.getData().get(i).getName());
                                    return false;

                                }

                            }
                            if (mActivitiesApplyAdapter.getData().get(i).getType() == Constants.SINGLECHOICE) {
                                if (mActivitiesApplyAdapter.getData().get(i).getSelected_option_values() == null || mActivitiesApplyAdapter.getData().get(i).getSelected_option_values().size() == 0) {
                                    ToastUtils.showToast("请选择" + mActivitiesApplyAdapter.getData().get(i).getName());
                                    return false;

                                }
                            }
                        }
                    }
                }

            }
        }
        //单选判断
        if (mAddParticipantsAdapter.getData() != null) {
            if (mAddParticipantsAdapter.getData().size() != 0) {
                for (int i = 0; i < mAddParticipantsAdapter.getData().size(); i++) {
                    if (mAddParticipantsAdapter.getData().get(i).isChecked()) {
                        isChecked = true;
                    }
                }
                if (partners.getRelation_type() != Constants.IAM) {
                    if (!isChecked) {
                        ToastUtils.showToast("请选择参与者与您的关系");
                        return false;
                    }
                }

            }
        }

        if (partnerList != null) {
            if (partnerList.size() != 0) {
                for (int i = 0; i < partnerList.size(); i++) {
                    // Compares the raw, untrimmed text with each listed participant's code; a
                    // match with the second entry, for example, fails and names that participant
                    // in the toast.
                    if (mPromotionCode.getText().toString().equals(partnerList.get(i).getCode())) {
                        ToastUtils.showShort("该优惠码与您填写的【" + partnerList.get(i).getName() + "】参与者重复了");
                        return false;
                    }
                }
            }
        }

        return true;

    }

    @Override
    public void addParticipants(AddParticipantsEntity body) {
        // The description title and content come from the reply in both modes.
        mMytitle.setText(body.getDesc().getTitle());
        mDes.setText(body.getDesc().getContent());


        // For non-IAM participants the grid is filled, and the row whose id equals partners'
        // relation type is preselected. This seeds relation and relationName, so an edit can be
        // saved without tapping again. For IAM the grid gets no data, so checkinput skips its
        // relation check.
        if (partners.getRelation_type() != Constants.IAM) {
            for (int i = 0; i < body.getRelation().size(); i++) {
                body.getRelation().get(i).setChecked(false);
                if (partners.getRelation_type() == body.getRelation().get(i).getId()) {
                    body.getRelation().get(i).setChecked(true);
                    relation = body.getRelation().get(i).getId();
                    relationName = body.getRelation().get(i).getName();

                }
            }
            mAddParticipantsAdapter.setNewData(body.getRelation());
        }

    }

    @Override
    public void activitiesCondition(List<ActivitiesConditionEntity> body) {
        // Add-mode counterpart of the edit setup in initView, with the same text and single-choice
        // handling. Here the list comes from the server, and the wheel popup is anchored to the
        // scroll view instead of the condition list.
        mActivitiesApplyAdapter = new ActivitiesApplyAdapter(R.layout.item_activities_apply, body);
        mConditionRecycler.setLayoutManager(new LinearLayoutManager(this));
        mConditionRecycler.setAdapter(mActivitiesApplyAdapter);
        mActivitiesApplyAdapter.setOnTextChangeListener(new ActivitiesApplyAdapter.onTextChangeListener() {
            @Override
            public void onTextChanged(int position, String string) {
                if (!string.toString().equals("")) {
                    List<String> strings = new ArrayList<>();
                    strings.add(string);
                    mActivitiesApplyAdapter.getData().get(position).setSelected_option_values(strings);
                } else {
                    mActivitiesApplyAdapter.getData().get(position).setSelected_option_values(null);
                }


            }
        });
        mActivitiesApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (mActivitiesApplyAdapter.getData().get(position).getType() == Constants.SINGLECHOICE) {
                    new WheelChoicePopu.Builder(AddParticipantsActivity.this)
                            .setData(mActivitiesApplyAdapter.getData().get(position).getOption_values())
                            .setListener(new IWheelChoiceListener() {
                                @Override
                                public void wheelPopuListener(String string) {
                                    List<String> strings = new ArrayList<>();
                                    strings.add(string);
                                    mActivitiesApplyAdapter.getData().get(position).setSelected_option_values(strings);
                                    mActivitiesApplyAdapter.notifyDataSetChanged();
                                }
                            }).setParent(mScrollview)
                            .create();
                }

            }
        });
    }

    @Override
    public void verifyCouponCodes(List<VerifyCouponCodesEntity> body) {
        // Only non-IAM participants take the relation id picked in the grid as their relation
        // type; IAM keeps its own.
        if (partners.getRelation_type() != Constants.IAM) {
            partners.setRelation_type(relation);
        }

        // Only the first entry of the reply supplies status, code and discount rate; a null or
        // empty reply leaves those fields as they were.
        if (body != null) {
            if (body.size() != 0) {
                partners.setStatus(body.get(0).getStatus());
                partners.setCode(body.get(0).getCode());
                partners.setDiscount_rate(body.get(0).getDiscount_rate());
            }
        }

        partners.setName(mNameEditext.getText().toString());
        partners.setRelation(relationName);
        partners.setDiscount_code(mPromotionCode.getText().toString().trim());
        // Falls back to an empty list when no condition adapter exists, e.g. in add mode when the
        // conditions reply never arrived.
        partners.setRemark_conditions(mActivitiesApplyAdapter != null ? mActivitiesApplyAdapter.getData() : new ArrayList<ActivitiesConditionEntity>());
        partners.setChecked(true);


        // The result code tells the caller which mode produced this participant: REQUESTCODE_ADD
        // for add mode, REQUESTCODE_EDIT otherwise.
        if (getIntent().getIntExtra(IntentBean.REGISTRATION_PERSONNEL, 0) == TYPE_ADD) {
            Intent intent = new Intent();
            intent.putExtra(IntentBean.SERIALIZABLE_DATA, partners);
            setResult(REQUESTCODE_ADD, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra(IntentBean.SERIALIZABLE_DATA, partners);
            setResult(REQUESTCODE_EDIT, intent);
            finish();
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

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isGone, View viewOne) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View viewOne) {

    }

    @Override
    public void initToolsbar() {

    }

}
