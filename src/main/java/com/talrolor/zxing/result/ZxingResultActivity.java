/*
 * Shows the outcome of a scanned QR code, passed in as a serialized Result of ZxingResult under
 * the intent extra "data". initData sets the status text and an icon from the result status, and
 * only for status 200 reveals the detail area and fills the list through initRecycler.
 * initRecycler picks field values and a matching title array from resources by result type, and
 * init binds both to a ZxingResultAdapter. initView must run before initData, since initData uses
 * the views it looks up.
 */
package com.talrolor.zxing.result;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.zxing.R;
import com.talrolor.zxing.ZxingResultAdapter;
import com.talrolor.zxing.bean.ZxingResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZxingResultActivity extends BaseFrameActivity {
    private ImageView image;
    private TextView mZxingStatus;
    private RecyclerView mRecyclerView;
    private LinearLayout mMsgLayout;
    Result<ZxingResult> zxingResult;
    ZxingResultAdapter mZxingResultAdapter;
    ZxingResult mZxingResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zxing_result;
    }

    @Override
    public void initView() {
        image = (ImageView) findViewById(R.id.image);
        mZxingStatus = (TextView) findViewById(R.id.zxing_status);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mMsgLayout = (LinearLayout) findViewById(R.id.msgLayout);
    }

    @Override
    public void initData() {
        // The extra must be present: a missing one gives null and the getMsg call on the next line
        // fails.
        zxingResult = (Result<ZxingResult>) getIntent().getSerializableExtra("data");
        mZxingStatus.setText(zxingResult.getMsg());
        // Any status other than 200 shows the failure icon, leaves the detail layout at the
        // visibility the layout file gives it and sets no adapter.
        switch (zxingResult.getStatus()) {
            case 200:
                mMsgLayout.setVisibility(View.VISIBLE);
                image.setBackgroundResource(R.drawable.ping_pay_success);
                initRecycler(zxingResult.getData());
                break;
            case 500:
                image.setBackgroundResource(R.drawable.ping_pay_fail);
                break;
            default:
                image.setBackgroundResource(R.drawable.ping_pay_fail);
                break;
        }
    }

    private void initRecycler(ZxingResult zxingResult) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mZxingResult = zxingResult;
        List<String> realData = new ArrayList<>();
        // The order number is always the first value; each type then appends its own fields after
        // it.
        realData.add(mZxingResult.getOrder_no());
        switch (zxingResult.getType()) {
            case 1:
                realData.add(mZxingResult.getActivity_name());
                realData.add(mZxingResult.getMember_name());
                init(Arrays.asList(getResources().getStringArray(R.array.zxingActivies)), realData);
                break;
            case 2:
                realData.add(mZxingResult.getName());
                realData.add(mZxingResult.getTotal_people());
                // Seat type is turned into a string by concatenation, since the value list holds
                // only strings.
                realData.add(zxingResult.getSeat_type()+"");
                init(Arrays.asList(getResources().getStringArray(R.array.zxingResturants)),realData);
                break;
            case 3:
                realData.add(mZxingResult.getLicense_num());
                realData.add(mZxingResult.getTotal_people());
                init(Arrays.asList(getResources().getStringArray(R.array.zxingBus)),realData);
                break;
            case 4:
            case 5:
                realData.add(mZxingResult.getTotal_people());
                realData.add(mZxingResult.getAmount());
                init(Arrays.asList(getResources().getStringArray(R.array.zxingAuditorium)),realData);
                break;
            // Type 6 adds nothing and never calls init, so no adapter is attached and the list
            // stays empty.
            case 6:
                break;
            case 7:
                realData.add(mZxingResult.getRealname());
                realData.add(mZxingResult.getMobile());
                init(Arrays.asList(getResources().getStringArray(R.array.zxingPickUp)),realData);
                break;
            case 8:
                // Type 8 adds the order number a second time, so its list holds it at positions 0
                // and 1.
                realData.add(mZxingResult.getOrder_no());
                init(Arrays.asList(getResources().getStringArray(R.array.zxingArt)),realData);
                break;
            default:
                init(Arrays.asList(getResources().getStringArray(R.array.zxingArt)),realData);
                break;
        }
    }

    private void init(List<String> title, List<String> realData){
        // Values go in through the constructor as an array and the titles through setNewData, so
        // the titles are the adapter's items; for type 3 the array holds order number, license
        // number and total people.
        mZxingResultAdapter = new ZxingResultAdapter(R.layout.zxing_result_item,realData.toArray(new String[realData.size()]));
        mRecyclerView.setAdapter(mZxingResultAdapter);
        mZxingResultAdapter.setNewData(title);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {
        setTitle("");
    }
}
