/*
 * A full-screen popup that lists areas in a vertical RecyclerView and highlights one of them. The
 * constructor inflates popup_list, sizes the window to match its parent and lets a tap on
 * llContent dismiss it, then initView binds the adapter. positionSelect is shared between the
 * adapter and the click handler: convert reads it to set each row's selected state, and a click
 * overwrites it, redraws the rows and dismisses after telling any registered ItemClickListener.
 * width is measured once after the first layout and then stretches every row's text to the list's
 * width.
 */
package com.talrolor.cylato.ui.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.library.model.AreaBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 城市Popwindows
 */

public class CityPopupWindows extends PopupWindow {
    View view;
    RecyclerView listView;
    Activity context;
    List<AreaBean> areaBeans;
    AreaAdapter areaAdapter;
    /**
     * Index of the highlighted row, compared with each row's layout position in convert; a value
     * outside 0..size-1 highlights no row.
     */
    private int positionSelect;
    ItemClickListener itemClickListener;
    /**
     * Stays 0 until the posted runnable measures the list; while it is 0, convert keeps each row's
     * width from the layout file.
     */
    int width = 0;

    public CityPopupWindows(Activity context, List<AreaBean> areaBeans, int positionSelect) {
        super(context);
        this.context = context;
        this.positionSelect = positionSelect;
        this.areaBeans = areaBeans;
        view = View.inflate(context, R.layout.popup_list, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        view.findViewById(R.id.llContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        initView(view);
    }

    /**
     * Optional: without a listener, a click still moves the selection and closes the popup.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.cityList);
        // The cast requires cityList to sit inside a LinearLayout; any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();

        listView.setLayoutParams(layoutParams);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        areaAdapter = new AreaAdapter(R.layout.popup_area_item, areaBeans);
        listView.setAdapter(areaAdapter);
        initListener();

        // Measure the list once laid out so every item can take its full width
        listView.post(new Runnable() {
            @Override
            public void run() {
                // The guard makes the measurement and the full rebind happen at most once; if the
                // list still reports 0, width stays 0 and rows keep their layout width.
                if (width == 0) {
                    width = listView.getWidth();
                    // Rows already bound before the width was known are bound again so convert can
                    // apply it.
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void initListener() {
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    // The listener is called before the selection changes and before the window is
                    // dismissed.
                    itemClickListener.onItemClickListener(areaAdapter.getData().get(position), position);
                }
                // Storing the new index and rebinding every row clears the old row's selected
                // state and sets the new one's.
                positionSelect = position;
                areaAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }


    public class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

        public AreaAdapter(int layoutResId, List<AreaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaBean item) {
            // Rows are recycled, so the false branch is needed too; otherwise a reused view keeps
            // the selected state of the row it showed before.
            if (positionSelect == helper.getLayoutPosition()) {
                helper.getView(R.id.tvCity).setSelected(true);
            } else {
                helper.getView(R.id.tvCity).setSelected(false);
            }
            TextView tvCity = helper.getView(R.id.tvCity);
            tvCity.setText(item.getArea_name());
            if (width > 0) {
                // Same LinearLayout parent requirement as the list itself; for a list 720 px wide
                // every row's text view becomes 720 px wide.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCity.getLayoutParams();
                layoutParams.width = width;
                tvCity.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Receives the clicked area and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClickListener(AreaBean item, int position);
    }
}
