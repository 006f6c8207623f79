/*
 * Lists an invite type's identity cards as radio buttons, each labelled with its card number and
 * owner, and passes the tapped card to InviteIdentityListener.
 */
package com.talrolor.invitecar.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InviterIdentityAdapter extends BaseQuickAdapter<InviteInfoEntity.CardBean,BaseViewHolder> {

    /**
     * Only the three-argument constructor sets it; the other constructors leave it unset.
     */
    private InviteIdentityListener listener;
    public interface InviteIdentityListener{
        void inviteIdentityChoice(InviteInfoEntity.CardBean item);

    }

    public InviterIdentityAdapter(int identity_item, List<InviteInfoEntity.CardBean> cardBeans, InviteIdentityListener listener) {
        super(identity_item, cardBeans);
        this.listener = listener;
    }

    public InviterIdentityAdapter(List<InviteInfoEntity.CardBean> cardBeans) {
        super(cardBeans);
    }

    public InviterIdentityAdapter(int item_invite_card) {
        super(item_invite_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InviteInfoEntity.CardBean item) {
        RadioButton view = helper.getView(R.id.name);
        // For card number 123 and owner Owner the label reads "123  Owner", with two spaces
        // between them; a null field is rendered as the text null by string concatenation.
        view.setText(item.getCard_number()+"  "+item.getCard_owner());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviterIdentityAdapter.this.listener.inviteIdentityChoice(item);
            }

        });
    }
}
