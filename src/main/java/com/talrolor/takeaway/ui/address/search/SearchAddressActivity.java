/*
 * Lets the user pick an area and then search addresses inside it, returning the chosen address to
 * the calling screen. Tapping the city label loads the area list once through the presenter,
 * caches it, and shows it in a ToSendAddressPopu. Picking an area there sets address_ids and makes
 * the search box focusable. From then on each text change starts a fuzzy search with the first two
 * area ids and the typed text, and the results replace the SearchAdapter's data. Tapping a result
 * puts the area id, the result's address ids and its full name into an Intent and finishes with
 * RESULT_OK.
 */
package com.talrolor.takeaway.ui.address.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.address.AddressBaseBean;
import com.talrolor.takeaway.bean.address.AddressesEntity;
import com.talrolor.takeaway.interfaces.IToSendAddressListener;
import com.talrolor.takeaway.ui.address.search.adapter.SearchAdapter;
import com.talrolor.takeaway.weight.ToSendAddressPopu;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchAddressActivity extends BaseFrameActivity<SearchAddressPresenter, SearchAddressModel>
        implements IToSendAddressListener, SearchAddressContract.View {
    TextView tvCity;
    EditText etSearch;
    RecyclerView recyclerView;
    /**
     * Ids of the area picked in the popup; null until an area is chosen, and the search reads
     * indexes 0 and 1.
     */
    List<Integer> address_ids;
    SearchAdapter searchAdapter;
    /**
     * Set from the launching Intent's "id" extra and sent when the area list is first requested.
     */
    String takeout_area_id;
    /**
     * Cached area list; null means it has not been fetched yet.
     */
    List<AddressesEntity> addressList;

    /**
     * These BaseView callbacks are empty, so the presenter's toastShort with a failed request's
     * message shows nothing on this screen.
     */
    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.takeout_address_search;
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.take_title_update));
        toolbar.setNavigationIcon(R.drawable.close);

    }

    @Override
    public void initView() {
        tvCity = (TextView) findViewById(R.id.tvCity);
        etSearch = (EditText) findViewById(R.id.etSearch);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The box starts unfocusable so no text can be typed before an area is picked; a tap then
        // only shows the prompt toast. toSendAddressListener makes it focusable again.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (address_ids == null || address_ids.size() == 0) {
                    ToastUtils.showToast("请选择项目区域");
                }
            }
        });

        searchAdapter = new SearchAdapter(R.layout.takeout_item_address);
        recyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void initData() {
        takeout_area_id = getIntent().getStringExtra("id");
    }

    @Override
    public void setListener() {
        tvCity.setOnClickListener(this);
        // Once the box is focusable, gaining focus still shows the prompt if no area ids are set.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (address_ids == null || address_ids.size() == 0) {
                        ToastUtils.showToast("请选择项目区域");
                        return;
                    }
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Without a picked area there are no ids to search with, so text changes are
                // ignored.
                if (address_ids == null)
                    return;
                // The presenter's onFinish for the search closes this dialog.
                showLoadDialog();
                // Every text change sends a request: index 0 goes as takeout_area_id and index 1
                // as area_id. Clearing the text in toSendAddressListener also fires this,
                // searching the new area with an empty keyword.
                mPresenter.vague_search_address(String.valueOf(address_ids.get(0)),
                        String.valueOf(address_ids.get(1)), charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The area id goes out as an Integer extra taken from address_ids, while "id"
                // carries the tapped result's own id list.
                intent.putExtra("takeout_area_id", address_ids.get(0));//项目基地id
                intent.putIntegerArrayListExtra("id", searchAdapter.getData().get(position).getAddress_ids());
                intent.putExtra("ADDRESS", searchAdapter.getData().get(position).getFull_name());
                setResult(RESULT_OK, intent);
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCity:
                // The first tap fetches the list, and first_address_list shows the popup once it
                // arrives; later taps reuse the cache without a request.
                if (addressList == null) {
                    mPresenter.first_address_list(takeout_area_id);
                } else {
                    new ToSendAddressPopu.Builder(SearchAddressActivity.this)
                            .setParent(findViewById(R.id.layout))
                            .setData(addressList)
                            .setIToSendAddressListener(this)
                            .create();
                }
                break;
        }
    }

    @Override
    public void first_address_list(List<AddressesEntity> data) {
        // Cached so that later taps on the city label open the popup without another request.
        addressList = data;
        new ToSendAddressPopu.Builder(SearchAddressActivity.this)
                .setParent(findViewById(R.id.layout))
                .setData(addressList)
                .setIToSendAddressListener(this)
                .create();
    }

    @Override
    public void vague_search_address(List<AddressBaseBean> data) {
        hideLoadDialog();
        // Replaces the list with the latest results; an earlier request that finishes later can
        // still overwrite them.
        searchAdapter.setNewData(data);
    }

    @Override
    public void toSendAddressListener(String addressName, List<Integer> address_id) {
        // The ids are set before the text is cleared so that the text watcher, fired by setText,
        // searches with the new area.
        address_ids = address_id;
        tvCity.setText(addressName);
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);

    }
}
