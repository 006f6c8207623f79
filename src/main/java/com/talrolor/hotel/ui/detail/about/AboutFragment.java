/*
 * Shows a hotel's facility grid, its brief as a loaded web page, and its check-in notes, all taken
 * from a HotelDetailBean passed in the fragment arguments under "data". initView(View) finds the
 * widgets and attaches an empty facility adapter, and initData fills them, so it must run after
 * the views exist. When the facility total reaches four, a summary cell is spliced in as the
 * fourth grid item. setListener opens HotelFacilityActivity for the hotel when the last item,
 * carrying the 更多 label, is tapped. No network work happens here, because the presenter and model
 * are empty.
 */
package com.talrolor.hotel.ui.detail.about;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.adapter.HotelFacilityImageAdapter;
import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.hotel.bean.HotelFacilityBean;
import com.talrolor.hotel.bean.HotelInfoBean;
import com.talrolor.hotel.ui.detail.facility.HotelFacilityActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.WebViewCustom;
import com.talrolor.library.weight.textview.ExpandableTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends BaseFrameFragment<AboutPresenter, AboutModel> {

    RecyclerView recyclerView_facility;
    ExpandableTextView expandCheckIn;

    private HotelFacilityImageAdapter hotelFacilityImageAdapter;
    private TextView tvBriefTitle, tvCheckInTitle;
    private WebViewCustom webView;
    private HotelDetailBean detailBean;
    private HotelInfoBean hotelInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_fragment_about;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView_facility = (RecyclerView) view.findViewById(R.id.recyclerView_facility);
        // Four columns per row, so the cell inserted at index 3 in initData ends the first row.
        recyclerView_facility.setLayoutManager(new GridLayoutManager(context, 4));
        // Both sections reuse the child id tvInfoTitle, so each lookup is scoped to its container,
        // viewBrief or viewCheckIn, to reach the right widget.
        tvBriefTitle = view.findViewById(R.id.viewBrief).findViewById(R.id.tvInfoTitle);
        webView = view.findViewById(R.id.viewBrief).findViewById(R.id.webView);
        tvCheckInTitle = view.findViewById(R.id.viewCheckIn).findViewById(R.id.tvInfoTitle);
        expandCheckIn = view.findViewById(R.id.viewCheckIn).findViewById(R.id.expand);
        // Starts with an empty list, which initData later replaces through setNewData.
        hotelFacilityImageAdapter = new HotelFacilityImageAdapter(R.layout.hotel_item_facility, new ArrayList<>());
        recyclerView_facility.setAdapter(hotelFacilityImageAdapter);

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initData() {
        tvBriefTitle.setText(context.getResources().getString(R.string.hotel_detail_brief));
        tvCheckInTitle.setText(context.getResources().getString(R.string.hotel_detail_checkin));
        // Expects a HotelDetailBean serialized under "data". Without it, the calls that follow
        // throw a NullPointerException.
        detailBean = (HotelDetailBean) getArguments().getSerializable("data");
        hotelInfoBean = detailBean.getBase_info();
        // Copies the facility list into a new ArrayList, so inserting the summary cell leaves the
        // bean's own list unchanged.
        List<HotelFacilityBean> datas = new ArrayList<>();
        datas.addAll(detailBean.getFacility().getList());
        // A total of zero hides the whole facility section, but the list is still handed to the
        // adapter below.
        if (detailBean.getFacility().getTotal_num() == 0) {
            rootView.findViewById(R.id.llFacility).setVisibility(View.GONE);
        }
        // For a total of four or more, the adapter is given the total and a cell showing the total
        // plus "+" goes in at index 3; for example, a total of 12 gives "12+". add(3, …) needs at
        // least three items already in the list, or it throws IndexOutOfBoundsException.
        if (detailBean.getFacility().getTotal_num() >= 4) {
            hotelFacilityImageAdapter.setTotal_num(detailBean.getFacility().getTotal_num());
            datas.add(3, new HotelFacilityBean("3", detailBean.getFacility().getTotal_num() + "+", "更多"));
        }
        hotelFacilityImageAdapter.setNewData(datas);
        webView.setVisibility(View.VISIBLE);
        // The brief is shown as a remote page from the base info's URL rather than as text.
        webView.loadUrl(hotelInfoBean.getHotel_brief_url());
        // A null or empty check-in description hides that section instead of showing an empty
        // expandable text.
        if (TextUtils.isEmpty(hotelInfoBean.getHotel_checkin_desc())) {
            rootView.findViewById(R.id.viewCheckIn).setVisibility(View.GONE);
        } else {
            expandCheckIn.setContent(hotelInfoBean.getHotel_checkin_desc());
        }
    }

    @Override
    public void setListener() {
        hotelFacilityImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the last adapter item whose name contains 更多 does anything, and it
                // passes the hotel id under "id" to HotelFacilityActivity. Taps on other cells are
                // ignored.
                if (position == hotelFacilityImageAdapter.getData().size() - 1) {
                    if (hotelFacilityImageAdapter.getData().get(position).getName().contains("更多")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", hotelInfoBean.getHotel_id());
                        IntentUtils.showIntent(context, HotelFacilityActivity.class, bundle);
                    }

                }
            }
        });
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
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }
}
