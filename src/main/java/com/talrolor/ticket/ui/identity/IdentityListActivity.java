/*
 * Shows the auth entries passed in the launching intent, lets the user pick one, and returns it as
 * the "data" extra with RESULT_OK. initData reads the list and an optional preselected entry from
 * the "type" extra. It then inserts a hint row with code "-1" when any entry has a code above 3,
 * and picks a default selection if none was passed. Tapping a non-hint row returns that row at
 * once, while the toolbar arrow and the back key return the current authSelect.
 */
package com.talrolor.ticket.ui.identity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.TicketBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class IdentityListActivity extends BaseFrameActivity {


    private RecyclerView swipe_target;
    private SmartRefreshLayout refreshLayout;
    private IdentityAdapter selectListAdapter;

    /**
     * The click handler looks up rows in this list by adapter position, so the list must stay in
     * the same order as the adapter's data.
     */
    private List<TicketBean.Auth> list;
    /**
     * Returned by the toolbar and back-key handlers; it stays null when initData finds no list.
     */
    TicketBean.Auth authSelect;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);

        selectListAdapter = new IdentityAdapter(R.layout.item_identity_select);
        swipe_target.setAdapter(selectListAdapter);

        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        // The add below inserts into this same list, so the list passed in must allow insertion.
        list = (List<TicketBean.Auth>) getIntent().getSerializableExtra("data");
        if(list == null){
            showEmpty();
            return;
        }
        showLoadSuccess();
        authSelect = (TicketBean.Auth) getIntent().getSerializableExtra("type");
        List<TicketBean.Auth> listDf = new ArrayList<>();
        // Counts entries with code 3 or less; the hint is inserted at that position. For codes
        // 1,2,5,6, index is 2, and the list becomes 1,2,-1,5,6.
        int index = 0;
        for(TicketBean.Auth auth : list){
            if(Integer.parseInt(auth.getCode())>3){
                listDf.add(auth);
            }else{
                index++;
            }
        }
        // Insert a hint row before the entries that require check-in verification
        if(listDf.size()>0){
            TicketBean.Auth auth = new TicketBean.Auth();
            auth.setCode("-1");
            auth.setValue("选择酒店/民宿后需校验入住信息");
            list.add(index,auth);
        }
        selectListAdapter.setNewData(list);

        // A preselected entry wins; otherwise the first real entry is chosen.
        if(authSelect != null ){
            selectListAdapter.setSelectName(authSelect.getValue());
            selectListAdapter.notifyDataSetChanged();
        }else{
            // Position 0 is the hint only when no code is 3 or less. For codes 5,6, the hint lands
            // at 0, so position 1 (code 5) is chosen.
            if(Integer.parseInt(list.get(0).getCode())>=0){
              authSelect = list.get(0);
            }else{
                authSelect = list.get(1);
            }
            selectListAdapter.setSelectName(authSelect.getValue());
            selectListAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("以下人员可购");
    }

    @Override
    public void setListener()  {

        // The toolbar arrow returns the current authSelect unchanged, matching the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data",authSelect);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        selectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The hint row cannot be chosen; the tap is ignored and the screen stays open.
                if(Integer.parseInt(list.get(position).getCode())<0){
                    return;
                }
                 // authSelect is not updated here, because the tapped entry itself is returned and
                 // the screen finishes right away.
                 selectListAdapter.setSelectName(list.get(position).getValue());
                 selectListAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("data",list.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super, so the default back action is
        // skipped and the same result as the toolbar arrow is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("data",authSelect);
            setResult(RESULT_OK,intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
