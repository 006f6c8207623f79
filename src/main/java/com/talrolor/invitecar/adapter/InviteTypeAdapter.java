/*
 * Lists invite types as radio buttons checked from each item's isCheck flag. Tapping one forwards
 * the item to InviteTypeListener only when it has at least one identity card; otherwise it shows a
 * toast and unchecks the button.
 */
package com.talrolor.invitecar.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InviteTypeAdapter extends BaseQuickAdapter<InviteInfoEntity,BaseViewHolder> {

    /**
     * Receives the chosen invite type; only the three-argument constructor sets it.
     */
    private InviteTypeListener listener;
    public interface InviteTypeListener{
        void inviteTypeChoice(InviteInfoEntity item);
    }
    public InviteTypeAdapter(int layoutResId, List<InviteInfoEntity> data,InviteTypeListener listener) {
        super(layoutResId, data);
        this.listener = listener;

    }

    public InviteTypeAdapter(List<InviteInfoEntity> dataBeans) {
        super(dataBeans);
    }

    public InviteTypeAdapter(int carlist_item) {
        super(carlist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InviteInfoEntity item) {
        final RadioButton name = (RadioButton) helper.getView(R.id.name);
        name.setText(item.getInvite_type_name());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null card list and an empty card list both count as having no card.
                if(item.getCard()!=null&&item.getCard().size()!=0){
                    listener.inviteTypeChoice(item);
                }else {
                    ToastUtils.showShort("没有相应邀约类型的身份卡");
                    name.setChecked(false);
                }

            }
        });
        // Each bind resets the recycled button's checked state from the item, which replaces any
        // check left by the row's previous item.
        name.setChecked(item.isCheck());
    }
}
