/*
 * Lets the user pick one invite type from the list handed over by InviteInfoActivity. initData
 * reads that list from the intent and shows it in a RecyclerView through InviteTypeAdapter, which
 * calls back inviteTypeChoice when an item is chosen. The choice is marked in the list, and the
 * chosen entity is returned with RESULTCODE before the screen closes.
 */
package com.talrolor.invitecar.ui.inviterinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.adapter.InviteTypeAdapter;
import com.talrolor.invitecar.entity.InviteInfoEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;

import java.util.List;

public class InviteTypeActivity extends BaseFrameActivity implements InviteTypeAdapter.InviteTypeListener {
    private RecyclerView mRecyclerView;
    private InviteTypeAdapter mInviteTypeAdapter;
    /**
     * The value InviteInfoActivity compares against to recognise this screen's reply.
     */
    public static final int RESULTCODE = 0;
    private List<InviteInfoEntity> mInviteInfos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_type;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);

    }

    @Override
    public void initData() {
        // The list from the launcher, check flags included, so the current choice shows as
        // checked.
        mInviteInfos = (List<InviteInfoEntity>) getIntent().getSerializableExtra(IntentBean.DATE);
        initRecyclerView(this, mRecyclerView);
        mInviteTypeAdapter = new InviteTypeAdapter(R.layout.item_invite_type, mInviteInfos, InviteTypeActivity.this);
        mRecyclerView.setAdapter(mInviteTypeAdapter);
    }

    @Override
    public void initToolsbar() {
        setTitle("选择邀请类型");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void inviteTypeChoice(InviteInfoEntity info) {
        // Unchecks every entry and checks those whose type id matches the chosen one, comparing by
        // id rather than by object.
        for (int i = 0; i < mInviteTypeAdapter.getData().size(); i++) {
            mInviteTypeAdapter.getData().get(i).setCheck(false);
            if (mInviteTypeAdapter.getData().get(i).getInvite_type_id() == info.getInvite_type_id()){
                mInviteTypeAdapter.getData().get(i).setCheck(true);
            }

        }
        mInviteTypeAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra(IntentBean.DATE, info);
        // The caller receives this entity in onActivityResult under IntentBean.DATE once the
        // screen finishes.
        setResult(RESULTCODE, intent);
        finish();
    }
}
