/*
 * Country or region picker that asks the presenter for grouped country data at start, shows the
 * groups in an expandable list and returns the tapped country to the caller. The type extra passes
 * unchanged from the launching intent through CountryPresenter and CountryModel to the request.
 * The reply comes back through getCountryCodeAndPhoneCode, which installs the adapter and the
 * click handler.
 */
package com.talrolor.credentials.ui.country;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.talrolor.credentials.R;
import com.talrolor.credentials.bean.CountryCodeBean;
import com.talrolor.credentials.ui.country.adapter.ExpandedAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 选择国家
 */
public class CountryActivity extends BaseFrameActivity<CountryPresenter, CountryModel> implements CountryContract.View {


    /**
     * Bound in initView; getCountryCodeAndPhoneCode dereferences it, so it has to be set before a
     * result arrives.
     */
    ExpandableListView expandedList;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_country;
    }

    @Override
    public void initToolsbar() {
        setTitle("Select a country or region");
    }

    @Override
    public void initView() {
        expandedList = (ExpandableListView) findViewById(R.id.expandedList);
    }

    @Override
    public void initData() {
        // Falls back to 2 when the launching intent carries no type extra.
        int type = getIntent().getIntExtra("type",2);
        mPresenter.getCountryCodeAndPhoneCode(type);
    }

    @Override
    public void setListener() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }


    @Override
    public void getCountryCodeAndPhoneCode(List<CountryCodeBean> countryCodeBeans) {
        // Each delivery builds a new adapter and listener, replacing any earlier ones.
        expandedList.setAdapter(new ExpandedAdapter(this, countryCodeBeans));
        expandedList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                // The two positions index the same nested lists the adapter draws from: group 1,
                // child 3 gives countryCodeBeans.get(1).getCountryList().get(3). That entry must
                // be Serializable at runtime or the cast throws.
                intent.putExtra("data",((Serializable) countryCodeBeans.get(groupPosition).getCountryList().get(childPosition)));
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }
}
