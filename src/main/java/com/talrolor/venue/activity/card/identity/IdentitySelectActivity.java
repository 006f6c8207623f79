/*
 * Lets the user pick one identity from a list handed in by the launching screen, then moves on to
 * BuyCardActivity. initView sets up a vertical list with 1dp dividers, with pull-to-refresh on and
 * load-more off. initData reads the list from the "hotels" extra and shows it. On a tap it marks
 * the chosen alias, stores that entry under "hotel" in the same extras bundle and starts the
 * purchase screen with the incoming extras passed along.
 */
package com.talrolor.venue.activity.card.identity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.venue.activity.card.buy.BuyCardActivity;
import com.talrolor.venue.activity.card.identity.adapter.IdentityAdapter;
import com.arnaya.user.manage.entity.IdentityEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.List;

public class IdentitySelectActivity extends BaseFrameActivity {


    private RecyclerView swipe_target;



    private SmartRefreshLayout refreshLayout;
    IdentityAdapter playFreelyIdentityAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initToolsbar() {
        setTitle("选择我的身份");
    }

    @Override
    public void initView() {
        // Ids come from the com.talrolor.paytype resources, so they must match the ids in the shared
        // base_refresh_recycle layout.
        refreshLayout = (SmartRefreshLayout) findViewById(com.talrolor.paytype.R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(com.talrolor.paytype.R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        //默认分割线 线高度1dp
        swipe_target.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(this, 1), getResources().getColor(com.talrolor.paytype.R.color.color_line)));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void initData() {
        // The extras must hold a serializable list under "hotels". That same list is the adapter's
        // data, so the positions from item taps index it directly.
        final Bundle bundleExtra = getIntent().getExtras();
        final List<IdentityEntity> hotels = (List<IdentityEntity>) bundleExtra.getSerializable("hotels");
        playFreelyIdentityAdapter= new IdentityAdapter(R.layout.item_identity_select, hotels);
        swipe_target.setAdapter(playFreelyIdentityAdapter);

        playFreelyIdentityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Because the same bundle is reused, tapping another entry later overwrites
                // "hotel" before the bundle is sent again.
                playFreelyIdentityAdapter.setSelectName(hotels.get(position).getAlias());
                bundleExtra.putSerializable("hotel", (Serializable) hotels.get(position));
                Intent intent = new Intent(IdentitySelectActivity.this, BuyCardActivity.class);
                intent.putExtras(bundleExtra);
                startActivity(intent);
            }
        });

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
