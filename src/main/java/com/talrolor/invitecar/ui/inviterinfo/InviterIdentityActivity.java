/*
 * Lets the user pick one identity card from a list passed in by the launching screen, and returns
 * that pick. initView reads the list from the intent and binds it to a RecyclerView through
 * InviterIdentityAdapter, which reports taps to inviteIdentityChoice. That callback updates the
 * check flags, puts the chosen card in a result intent and closes the screen.
 */
package com.talrolor.invitecar.ui.inviterinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.adapter.InviterIdentityAdapter;
import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;

import java.util.List;

public class InviterIdentityActivity extends BaseFrameActivity implements InviterIdentityAdapter.InviteIdentityListener {
    private RecyclerView mRecyclerView;
    private InviterIdentityAdapter mInviterIdentityAdapter;
    private List<InviteInfoEntity.CardBean> mCardBeans;
    /**
     * Equal to 1, the value of RESULT_FIRST_USER rather than RESULT_OK (-1), so the caller must
     * test for this constant to read the returned card.
     */
    public static final int RESULTCODE=1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_inviter_identity;
    }

    @Override
    public void initView() {
        mRecyclerView=findViewById(R.id.recyclerView);
        // The list arrives as a Serializable extra under IntentBean.DATE; the cast is unchecked,
        // so the launcher must put a list of CardBean there.
        mCardBeans= (List<InviteInfoEntity.CardBean>) getIntent().getSerializableExtra(IntentBean.DATE);
        initRecyclerView(this,mRecyclerView);
        mInviterIdentityAdapter=new InviterIdentityAdapter(R.layout.item_invite_type,mCardBeans,this);
        mRecyclerView.setAdapter(mInviterIdentityAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {
        setTitle("选择我的身份");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void inviteIdentityChoice(InviteInfoEntity.CardBean bean) {
        // Clears every row's flag, then re-checks the rows whose card_id matches the tapped card,
        // which leaves one checked row when ids are unique.
        for (int i = 0; i <mInviterIdentityAdapter.getData().size() ; i++) {
           mInviterIdentityAdapter.getData().get(i).setCheck(false);
           if(mInviterIdentityAdapter.getData().get(i).getCard_id()==bean.getCard_id()){
               mInviterIdentityAdapter.getData().get(i).setCheck(true);
            }
        }
        mInviterIdentityAdapter.notifyDataSetChanged();
        // 返回所选身份
        Intent intent=new Intent();
        // The chosen card goes back under the same key the list arrived on.
        intent.putExtra(IntentBean.DATE,bean);
        setResult(RESULTCODE,intent);
        finish();
    }
}
