/*
 * Shows a fixed two-row menu for adding a card. Tapping the first row opens BindCardActivity for a
 * result, and tapping any other row opens ECardExplainActivity with extras that set up that
 * screen. setListener uses the adapter that initView creates, so initView must run before it.
 */
package com.talrolor.card.ui.bind;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.card.R;
import com.talrolor.card.ui.bind.adapter.AddCadListAdapter;
import com.talrolor.card.ui.explain.ECardExplainActivity;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddCardListActivity extends BaseActivity {
    RecyclerView card_recyclerView;
    AddCadListAdapter addCadListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_add_list;
    }

    @Override
    public void initView() {
        card_recyclerView = findViewById(R.id.card_recyclerView);
        card_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        card_recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.inset_recycler_decoration));
        // The order of this list sets the click mapping: the handler treats index 0 as the first
        // label and sends every other index to the else branch.
        List<String> data = new ArrayList<>();
        data.add("绑定实体卡");
        data.add("注册电子卡");
        addCadListAdapter = new AddCadListAdapter(R.layout.card_item_add, data);
        card_recyclerView.setAdapter(addCadListAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {
        setTitle("添加新卡");
    }


    @Override
    public void setListener() {
        addCadListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 200 is what lets a result handler tell this launch apart from other
                // results; no other request codes are used in this class.
                if (position == 0)
                    startActivityForResult(new Intent(AddCardListActivity.this, BindCardActivity.class), 200);
                else {
                    // This second screen is started without expecting a result, so nothing comes
                    // back to this activity from it.
                    Intent intent = new Intent(AddCardListActivity.this, ECardExplainActivity.class);
                    // These extras are passed exactly as written, and ECardExplainActivity decides
                    // what each of them means.
                    intent.putExtra("from", "from_detail");
                    intent.putExtra("is_show", false);
                    intent.putExtra("desc_title", "电子卡说明");
                    startActivity(intent);
                }

            }
        });
    }

}
