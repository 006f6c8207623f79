/*
 * A bottom-anchored dialog for picking an address level by level: a tab strip holds the chosen
 * names followed by a "请选择" placeholder, and a list below shows the candidates. Clicking a list
 * item reports the tab index, id and item to the ProvinceCallback, then replaces the placeholder
 * with the picked name and a new placeholder. Selecting a tab reports that level and trims the
 * titles from that tab onward. After start-up, the tabs change on screen only through addTabData
 * and the list only through setNewRecyclerData or show. Builder must set the callback before any
 * click, because clicks call it without a null check.
 */
package com.talrolor.store.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talrolor.library.model.entry.TabEntity;
import com.talrolor.store.R;
import com.talrolor.store.ui.address.adapter.AddressChoiceAdapter;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.bean.TabTitleBean;
import com.talrolor.store.ui.address.interfaces.ProvinceCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AddressChoiceDialog extends Dialog {

    private Context mContext;

    private List<AddressBean> data;


    private FrameLayout mClose;

    private CommonTabLayout mCtlTable;

    private RecyclerView mRecyclerView;

    private AddressChoiceAdapter mAddressChoiceAdapter;

    private View.OnClickListener onClickListener;


    /**
     * Private, so instances come only from Builder, which fills in data and provinceCallback
     * before the dialog is shown.
     */
    private AddressChoiceDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_choice);
        mClose = findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismisses the dialog first, then tells the callback it was closed.
                provinceCallback.dismissCallBack();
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
                // The reported index is that of the last tab, the placeholder being filled; for
                // example, with a chosen province followed by 请选择, a click reports level 1.
                provinceCallback.provinceCallback(mCtlTable.getTabCount() - 1
                        , mAddressChoiceAdapter.getData().get(position).getId()
                        , mAddressChoiceAdapter.getData().get(position)
                );
                // Swaps the trailing placeholder for the picked item and appends a fresh one, so
                // [请选择] becomes [picked name, 请选择].
                mainTitles.remove(mainTitles.size() - 1);
                TabTitleBean tabTitleBean = new TabTitleBean();
                tabTitleBean.setName(mAddressChoiceAdapter.getData().get(position).getName());
                tabTitleBean.setId(mAddressChoiceAdapter.getData().get(position).getId());
                mainTitles.add(tabTitleBean);
                mainTitles.add(defaultBean());
            }
        });
        // Runs after the views are found, because it installs the tabs and the tab listener on
        // mCtlTable.
        initTabLayout();
    }

    private TabTitleBean defaultBean() {
        TabTitleBean defaultTitle = new TabTitleBean();
        // Id -1 marks the placeholder; onTabSelect reports it for tab 0.
        defaultTitle.setId(-1);
        defaultTitle.setName("请选择");
        return defaultTitle;
    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show() runs onCreate, so the adapter exists before show(this)
        // fills it.
        show(this);
    }

    private void show(AddressChoiceDialog dialog) {
        // Resets the list to the builder's data on every show, replacing any list set earlier
        // through setNewRecyclerData.
        mAddressChoiceAdapter.setNewData(data);
        // Anchors the window to the bottom at full width and wrapped height; clearing the decor
        // padding lets it reach the screen edges.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(params);
    }

    public void setNewRecyclerData(List<AddressBean> data) {
        mAddressChoiceAdapter.setNewData(data);
    }

    public void addTabData() {
        ArrayList<CustomTabEntity> tabData = getTabEntity(mainTitles);
        mCtlTable.setTabData(tabData);
        // Selecting the last tab is posted to the view's queue, so it runs after setTabData's
        // changes are processed.
        mCtlTable.post(new Runnable() {
            @Override
            public void run() {
                mCtlTable.setCurrentTab(tabData.size() - 1);
            }
        });

    }


    private ProvinceCallback provinceCallback;
    /**
     * Names and ids of the chosen levels in order; it is created in initTabLayout, and each change
     * path leaves the placeholder as its last entry.
     */
    List<TabTitleBean> mainTitles;


    private void initTabLayout() {

        mainTitles = new ArrayList<>();
        mainTitles.add(defaultBean());


        final ArrayList<CustomTabEntity> tabData = getTabEntity(mainTitles);

        mCtlTable.setTabData(tabData);
        mCtlTable.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                TabTitleBean bean = null;
                if (position > 0) {
                    // Reports the id of the title just before the tapped tab, so tab 2 sends the
                    // id of title 1; tab 0 has no earlier title and sends -1.
                    bean = mainTitles.get(position - 1);
                } else {
                    bean = defaultBean();
                }
                provinceCallback.provinceCallback(position, bean.getId(), null);
                // Removes every title from position onward, walking backward so removals do not
                // shift unvisited items, then adds the placeholder back. Example: three titles,
                // tab 0 picked: only the placeholder is left.
                for (int i = mainTitles.size() - 1; i >= 0; i--) {
                    if (position < i || position == i) {
                        mainTitles.remove(i);
                    }
                }
                mainTitles.add(defaultBean());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    public ArrayList<CustomTabEntity> getTabEntity(List<TabTitleBean> mainTitles) {
        ArrayList<CustomTabEntity> tabData = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < mainTitles.size(); i++) {
            // One tab per title, built from the name alone and in the same order, so tab index i
            // matches mainTitles index i.
            tabData.add(new TabEntity(mainTitles.get(i).getName(), 0, 0));
        }
        return tabData;
    }


    public static class Builder {
        private AddressChoiceDialog mDialog;

        public Builder(Context context) {
            mDialog = new AddressChoiceDialog(context);
        }

        public Builder setData(List<AddressBean> data) {
            mDialog.data = data;
            return this;
        }

        public Builder setCallback(ProvinceCallback provinceCallback) {
            mDialog.provinceCallback = provinceCallback;
            return this;
        }


        /**
         * Returns the same dialog instance each time, so calling create twice yields one shared
         * dialog.
         */
        public AddressChoiceDialog create() {
            return mDialog;
        }

    }
}
