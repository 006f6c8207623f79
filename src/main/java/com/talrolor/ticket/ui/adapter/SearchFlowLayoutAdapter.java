/*
 * Shows one text chip in a FlowLayout for each string in its list, each padded 12dp by 3dp on a
 * light background. Callers replace the list with setNewData or append to it with addData. Those
 * two methods and setCheckedPosition each call notifyChange, and the layout is then rebuilt from
 * getItemCount and createView.
 */
package com.talrolor.ticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;
import com.talrolor.ticket.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFlowLayoutAdapter extends FlowLayoutAdapter {


    /**
     * -1 means nothing is checked. setCheckedPosition toggles the value, so passing the checked
     * index again clears it: 3 then 3 gives -1.
     */
    private int mCheckedPosition = -1;
    private List<String> dataList;
    public SearchFlowLayoutAdapter(List<String>  stringList){
        this.dataList = stringList;
    }


	public void setCheckedPosition(int position) {
		if (mCheckedPosition == position) {
			mCheckedPosition = -1;
		} else {
			mCheckedPosition = position;
		}
		notifyChange();
	}

	public void setNewData(List<String> stringList) {
		if (stringList != null) {
			// The input is copied before dataList is cleared, so passing the adapter's own list
			// does not empty it before addAll runs.
			List<String> newData = new ArrayList<>(stringList);
			if (dataList == null) {
				dataList = new ArrayList<>();
			} else {
				dataList.clear();
			}
			dataList.addAll(newData);
			notifyChange();
		}
	}

	public void addData(List<String> stringList) {
		// Appending needs an existing list. While dataList is still null this does nothing, so a
		// first load has to go through setNewData.
		if (stringList != null && dataList != null) {
			dataList.addAll(stringList);
			notifyChange();
		}
	}

	@Override
	protected View createView(Context mContext, FlowLayout parent, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
		TextView textView = view.findViewById(R.id.text);
		textView.setPadding(UnitUtils.dip2px(mContext, 12), UnitUtils.dip2px(mContext, 3),
				UnitUtils.dip2px(mContext, 12), UnitUtils.dip2px(mContext, 3));
		textView.setBackgroundColor(mContext.getColor(R.color.Color_f7f8f8));
		textView.setText(dataList.get(position));
		return textView;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, so the layout draws no chips instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
}
