/*
 * Binds selectable participant rows for a registration, showing the name, a relation label from
 * Constants.RELATIONS, a checkbox image and an edit label. A row click toggles the participant's
 * checked flag and redraws the list. A participant whose relation is Constants.IAM can be checked
 * only when checkInput passes. Clicking the edit label opens AddParticipantsActivity for a result,
 * passing the participant, the discount code value and the activity id, unless the participant has
 * already applied.
 */
package com.talrolor.activities.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.activities.bean.Partners;
import com.talrolor.activities.ui.addparticipants.AddParticipantsActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesRegistrationPersonnelAdapter extends BaseQuickAdapter<Partners, BaseViewHolder> {
    /**
     * -1 means no discount code, and the edit label is then empty. Any other value shows "编辑" and
     * is passed on to the edit screen.
     */
    private int DISCOUNT_CODE = -1;
    private int  activitiesid;
    private Map<Integer, Boolean> keys = new HashMap<>();

    public ActivitiesRegistrationPersonnelAdapter(int layoutResId) {
        super(layoutResId);
    }


    public ActivitiesRegistrationPersonnelAdapter(int layoutResId, int discount_code) {
        super(layoutResId);
        this.DISCOUNT_CODE = discount_code;

    }

    public ActivitiesRegistrationPersonnelAdapter(int layoutResId, List<Partners> data) {
        super(layoutResId, data);
    }

    public ActivitiesRegistrationPersonnelAdapter(List<Partners> data) {
        super(data);
    }

    /**
     * Stores the activity id that the edit click passes to the edit screen.
     */
    public  void setId(int activitiesid){
        this.activitiesid = activitiesid;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Partners item) {
        helper.setText(R.id.name, item.getName());
        // relation_type is a 1-based index into Constants.RELATIONS, so type 1 reads RELATIONS[0];
        // a type of 0 or one past the array's length throws ArrayIndexOutOfBoundsException.
        if (Constants.RELATIONS[item.getRelation_type() - 1].equals("本人")) {
            helper.setText(R.id.relation, "本人");
        } else {
            helper.setText(R.id.relation, Constants.RELATIONS[item.getRelation_type() - 1]);
        }

        ImageView checkBoxImg = helper.getView(R.id.checkBoxImg);
        if (item.isChecked()) {
            checkBoxImg.setBackgroundResource(R.drawable.checkbox_checked);
        } else {
            checkBoxImg.setBackgroundResource(R.drawable.checkbox_normal);
        }
        // For the IAM participant who has applied, the check_applyed image replaces the checkbox
        // background set just above, so this check must come after that step.
        if (item.getRelation_type() == Constants.IAM) {
            if (item.isApply()) {
                helper.setText(R.id.edit, "已报名");
                checkBoxImg.setBackground(mContext.getResources().getDrawable(R.mipmap.check_applyed));
            }else {
                if (DISCOUNT_CODE != -1) {
                    helper.setText(R.id.edit, "编辑");
                } else {
                    helper.setText(R.id.edit, "");
                }
            }
        } else {
            if (DISCOUNT_CODE != -1) {
                helper.setText(R.id.edit, "编辑");
            } else {
                helper.setText(R.id.edit, "");
            }
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For IAM, a failed checkInput forces the row unchecked and shows a toast, so an
                // incomplete profile can never stay selected.
                if (item.getRelation_type() == Constants.IAM) {
                    if (checkInput(item)) {
                        if (item.isChecked()) {
                            item.setChecked(false);
                        } else {
                            item.setChecked(true);
                        }

                    } else {
                        item.setChecked(false);
                    }
                } else {
                    if (item.isChecked()) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                }

                notifyDataSetChanged();
            }
        });


        TextView edit = helper.getView(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that have already applied ignore the edit click.
                if (!item.isApply()){
                    Bundle bundle = new Bundle();
                    bundle.putInt(IntentBean.REGISTRATION_PERSONNEL, 1);
                    bundle.putSerializable(IntentBean.SERIALIZABLE_DATA, item);
                    bundle.putSerializable(IntentBean.IS_DISCOUNT_CODE, DISCOUNT_CODE);
                    bundle.putInt(IntentBean.ACTIVITIESID,activitiesid);
                    // Uses request code 0 with mContext cast to Activity, so the host activity
                    // receives the edited result.
                    IntentUtils.showIntentForResult((Activity) mContext, AddParticipantsActivity.class, bundle, 0);
                }

            }
        });


    }


    /**
     * Returns false at the first required condition whose selected values are null, after showing
     * a toast. An empty condition list passes, and the list itself must be non-null.
     */
    private boolean checkInput(Partners item) {

        for (int i = 0; i < item.getRemark_conditions().size(); i++) {
            if (item.getRemark_conditions().get(i).getIs_required() == Constants.REQUIRED){
                if (item.getRemark_conditions().get(i).getSelected_option_values() == null) {
                    ToastUtils.showShort("请编辑完善您的信息");
                    return false;
                }

            }

        }


        return true;
    }
}
