/*
 * Binds invite records into rows that show the type, the invitee name and either the plate number
 * or the property name. The type field switches between two row styles. In style 2 a re-invite
 * button opens InviteInfoActivity for that record, passing the record id, the adapter's propertyId
 * and the invitee name.
 */
package com.talrolor.invitecar.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteRecordEntity;
import com.talrolor.invitecar.ui.detail.InviteInfoActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class InvitedRecordAdapter extends BaseQuickAdapter<InviteRecordEntity,BaseViewHolder> {
    /**
     * Fixed at construction and sent as the "id" extra when the re-invite button is tapped.
     */
    String propertyId;
    /**
     * Read on every bind and zero by default. A value of 2 shows the project name and the
     * re-invite button; any other value hides the button and sets the user-list icon. Rows already
     * on screen keep their style until they are rebound.
     */
    int type;

    public void setType(int type) {
        this.type = type;
    }

    public InvitedRecordAdapter(int inviterecord_item, String propertyId) {
        super(inviterecord_item);
        this.propertyId = propertyId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InviteRecordEntity item) {
        helper.setText(R.id.inviteType,item.getInviteTypeName());
        helper.setText(R.id.inviteName,item.getInviteName());
        final TextView inviteAgain = helper.getView(R.id.inviteAgain);
        // Falls back to the property name when the plate number is null or empty.
        if(TextUtils.isEmpty(item.getPlateNumber())){
            helper.setText(R.id.inviteCarNumber,item.getPropertyName());
        }else {
            helper.setText(R.id.inviteCarNumber,item.getPlateNumber());
        }
        if(type==2){
            inviteAgain.setVisibility(View.VISIBLE);
            helper.setText(R.id.invitePark,item.getProjectName());
        }else {
            inviteAgain.setVisibility(View.GONE);
            helper.setImageResource(R.id.imageView,R.mipmap.my_user_list);
        }

        // Attached in both styles but reachable only while the button is visible; mContext must be
        // an Activity for the cast to succeed.
        inviteAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.ORDER_ID,item.getId());
                bundle.putString("id",propertyId);
                bundle.putString(IntentBean.NAME,item.getInviteName());
                IntentUtils.showIntent((Activity) mContext, InviteInfoActivity.class,bundle);
            }
        });
    }
}
