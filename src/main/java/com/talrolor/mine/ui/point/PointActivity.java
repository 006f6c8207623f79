/*
 * Shows the points home screen: a header sized from the screen width and a four-column grid of
 * service entries, each of which opens the points detail screen. initView must run before
 * initData, because initData attaches the adapter to the RecyclerView that initView looks up. The
 * click and listener hooks required by the base class are left empty, and item clicks are wired
 * directly on the adapter.
 */
package com.talrolor.mine.ui.point;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.R;
import com.talrolor.point.bean.PointBean;
import com.talrolor.mine.ui.point.detail.PointDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PointActivity extends BaseFrameActivity {

    ServiceAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout rlTop;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_ponit;
    }

    @Override
    public void initView() {

        rlTop = findViewById(R.id.rlTop);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rlTop.getLayoutParams();
        // Keeps the header at a 343:144 ratio of the screen width minus 32dp. The multiply
        // runs before the integer division, so a 1080px screen at density 3 gives
        // (1080-96)*144/343 = 413px.
        layoutParams.height = (dm.widthPixels-UnitUtils.dip2px(this, 32)) * 144 / 343;
        rlTop.setLayoutParams(layoutParams);
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, so the two service entries fill the first half of a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

        // The list is built in place rather than fetched, so the grid always shows exactly these
        // two entries.
        List<PointBean.PointService> serviceList = new ArrayList<>();
        serviceList.add(new PointBean.PointService("积分明细","https://cdn.example/231218%20mingxi.png",1));
        serviceList.add(new PointBean.PointService("积分说明","https://cdn.example/231218%20shuoming.png",2));
        adapter = new ServiceAdapter(R.layout.mine_item_point_servcie,serviceList);
        recyclerView.setAdapter(adapter);
        // The listener ignores position, so both entries open the same detail screen; branch on
        // position here to give each entry its own target.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentUtils.showIntent(PointActivity.this, PointDetailActivity.class);
            }
        });
    }

    @Override
    public void initToolsbar() {
        setTitle("我的 a-point 积分");
    }

    @Override
    public void setListener() {

    }
}
