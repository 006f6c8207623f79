/*
 * Bottom dialog for choosing an address one level at a time: the list shows the current level's
 * options, and the tabs show the names picked so far followed by a trailing 请选择 entry. Picking an
 * item reports its level, id and bean to ProvinceCallback and appends its name to mainTitles, but
 * the tabs and list change only when the caller then calls addTabData and setNewRecyclerData.
 * Selecting a tab cuts mainTitles back to that tab and reports it with a null bean. Instances come
 * only from the Builder, and the callback must be set before any click because it is used without
 * a check.
 */
package com.talrolor.talrolor_address.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrolor.talrolor_address.R;
import com.talrolor.talrolor_address.adapter.AddressChoiceAdapter;
import com.talrolor.talrolor_address.bean.AddressBean;
import com.talrolor.talrolor_address.bean.TabTitleBean;
import com.talrolor.talrolor_address.interfaces.ProvinceCallback;
import com.talrolor.library.model.entry.TabEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AddressChoiceDialog extends Dialog {
    private Context mContext;
    private FrameLayout mClose;
    private CommonTabLayout mCtlTable;
    private RecyclerView mRecyclerView;
    private AddressChoiceAdapter mAddressChoiceAdapter;
    private ProvinceCallback provinceCallback;
    private View.OnClickListener onClickListener;
    private List<AddressBean> data;


    /**
     * Private, so construction goes through the Builder.
     */
    private AddressChoiceDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_address_choice);
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mCtlTable = findViewById(R.id.ctl_table);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAddressChoiceAdapter = new AddressChoiceAdapter(R.layout.dialog_address_choice_item);
        mRecyclerView.setAdapter(mAddressChoiceAdapter);


        mAddressChoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The level is the tab count minus one, taken from the tabs last passed to
                // setTabData. Example: from [请选择], picking A reports level 0 and leaves [A, 请选择];
                // after addTabData, picking B reports level 1 and leaves [A, B, 请选择].
                provinceCallback.provinceCallback(mCtlTable.getTabCount() - 1,
                        mAddressChoiceAdapter.getData().get(position).getId(),mAddressChoiceAdapter.getData().get(position));

                // Drops the trailing entry, which is 请选择 or, after a tab select, the name being
                // replaced, before the pick is appended.
                mainTitles.remove(mainTitles.size() - 1);

                TabTitleBean tabTitleBean = new TabTitleBean();
                tabTitleBean.setName(mAddressChoiceAdapter.getData().get(position).getName());
                tabTitleBean.setId(mAddressChoiceAdapter.getData().get(position).getId());
                mainTitles.add(tabTitleBean);

                mainTitles.add(defaultBean());
            }
        });

        initTabLayout();
    }

    private TabTitleBean defaultBean() {
        TabTitleBean tabTitleBean = new TabTitleBean();
        // Id -1 marks the trailing level that is still to be chosen.
        tabTitleBean.setId(-1);
        tabTitleBean.setName("请选择");
        return tabTitleBean;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the adapter exists before show(this)
        // loads the Builder's data, which is reloaded on every show.
        super.show();
        show(this);
    }

    private void show(AddressChoiceDialog dialog) {
        mAddressChoiceAdapter.setNewData(data);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//设置底部显示
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    /**
     * Works only after the first show, once onCreate has created the adapter.
     */
    public void setNewRecyclerData(List<AddressBean> data) {
        mAddressChoiceAdapter.setNewData(data);
    }

    public void addTabData() {
        ArrayList<CustomTabEntity> tabEntities = getTabEntity(mainTitles);
        mCtlTable.setTabData(tabEntities);
        // Selecting the last tab is posted to the view's queue, so it runs after setTabData has
        // returned.
        mCtlTable.post(new Runnable() {
            @Override
            public void run() {
                mCtlTable.setCurrentTab(tabEntities.size() - 1);
            }
        });
    }

    private void initTabLayout() {
        // mainTitles starts with only the 请选择 entry, giving a single tab.
        mainTitles = new ArrayList<>();
        mainTitles.add(defaultBean());
        ArrayList<CustomTabEntity> tabEntities = getTabEntity(mainTitles);
        mCtlTable.setTabData(tabEntities);
        mCtlTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Removes every entry after position and keeps position+1. Example: [A, B, 请选择]
                // with tab 0 leaves [A] and reports level 0 with A's id; the next item pick then
                // replaces A. The tabs themselves are not rebuilt here.
                for (int i = mainTitles.size() - 1; i >= 0; i--) {
                    if (position >= i) {

                    } else {
                        mainTitles.remove(i);
                    }
                }
                provinceCallback.provinceCallback(position, mainTitles.get(position).getId(),null);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    List<TabTitleBean> mainTitles;

    public ArrayList<CustomTabEntity> getTabEntity(List<TabTitleBean> list) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Only the names are used; both icon ids are 0.
            tabEntities.add(new TabEntity(list.get(i).getName(), 0, 0));
        }
        return tabEntities;
    }

    /**
     * create() returns the dialog the Builder made in its constructor, so each Builder yields a
     * single instance.
     */
    public static class Builder {
        private AddressChoiceDialog mDialog;

        public Builder(Context context) {
            this.mDialog = new AddressChoiceDialog(context);
        }

        public Builder setData(List<AddressBean> data) {
            mDialog.data = data;
            return this;
        }

        public Builder setCallback(ProvinceCallback provinceCallback) {
            mDialog.provinceCallback = provinceCallback;
            return this;
        }

        public AddressChoiceDialog create() {
            return mDialog;
        }
    }
}
