/*
 * Shows a restaurant's details passed in through the fragment arguments and lets the user call the
 * restaurant. initView copies the serialized detail entity into the bound text views, and
 * setListener makes the fragment the click handler for the phone view. onClick requests the call
 * permission, and the permission result then dials whatever text the phone view holds.
 */
package com.cylato.ui.activity.restaurant.fragments.information;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.base.BaseFragment;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantsDetailEntity;
import com.talrolor.library.utils.IntentUtils;

public class RestaurantInformationFragment extends BaseFragment {

    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.unsubscribe_policy)
    TextView unsubscribe_policy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void initView() {
        // Requires the arguments to hold a RestaurantsDetailEntity under RESTAURANTS_DETAIL_DT; if
        // the arguments or that entry are missing, a NullPointerException follows here or on the
        // next line.
        RestaurantsDetailEntity restaurantsDetailEntity = (RestaurantsDetailEntity) getArguments().getSerializable(IntentBean.RESTAURANTS_DETAIL_DT);

        remark.setText(restaurantsDetailEntity.getRemark());
        phone.setText(restaurantsDetailEntity.getPhone());
        time.setText(restaurantsDetailEntity.getBusiness_time());
        location.setText(restaurantsDetailEntity.getAddress());
        unsubscribe_policy.setText(restaurantsDetailEntity.getUnsubscribe_policy());

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {
        phone.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                // the call itself is started once the permission result arrives
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 17);
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 17 must match the request code used in onClick; an empty grantResults array, as when the
        // request is interrupted, leaves the call unplaced.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                // The number dialed is the text set from the entity's phone in initView.
                IntentUtils.openCall(getActivity(), phone.getText().toString());

            }
        }
    }
}
