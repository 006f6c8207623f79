/*
 * Lets the user pick one identity before buying a card. The identity list comes from the launching
 * intent's extras under "hotels", and each row shows one identity through
 * PlayFreelyIdentityAdapter. Tapping a row marks it as selected and starts
 * PlayFreelyBuyCardActivity, forwarding the same extras with the chosen entity added under
 * "hotel". initData reads swipe_target, so initView has to run before it.
 */
package com.talrolor.talrolor_playfreely.activity.card.identity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.activity.card.buy.PlayFreelyBuyCardActivity;
import com.talrolor.talrolor_playfreely.activity.card.identity.adapter.PlayFreelyIdentityAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.arnaya.user.manage.entity.IdentityEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class PlayFreelyIdentityActivity extends BaseFrameActivity {

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }
    private RecyclerView swipe_target;
    private SmartRefreshLayout refreshLayout;
    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The rows are separated by a 1dp divider drawn in color_line.
        swipe_target.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(this, 1), getResources().getColor(R.color.color_line)));

        // Pull-to-refresh is enabled, but this class attaches no refresh listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void initData() {
        final Bundle extras = this.getIntent().getExtras();
        // The cast is unchecked, and the extras must exist.
        // PlayFreelyCardInfoActivity.getIdentityList puts a non-empty list under this key.
        final List<IdentityEntity> data = (List<IdentityEntity>) extras.getSerializable("hotels");
        playFreelyIdentityAdapter = new PlayFreelyIdentityAdapter(R.layout.item_identity_select, data);
        swipe_target.setAdapter(playFreelyIdentityAdapter);

        playFreelyIdentityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Selection is matched by alias. If two entries share an alias, both show as
                // selected.
                playFreelyIdentityAdapter.setSelectName(data.get(i).getAlias());
                // The value is written into the bundle received from the launching intent. The
                // next screen therefore gets the original "data", "id" and "hotels" entries plus
                // "hotel", and a later tap replaces the previous "hotel".
                extras.putSerializable("hotel",   data.get(i));
                Intent intent =new Intent(PlayFreelyIdentityActivity.this,PlayFreelyBuyCardActivity.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }


    /**
     * This field is assigned in initData and read inside the click listener.
     */
    PlayFreelyIdentityAdapter playFreelyIdentityAdapter;

    @Override
    public void initToolsbar() {
        setTitle("选择我的身份");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {

    }
}
