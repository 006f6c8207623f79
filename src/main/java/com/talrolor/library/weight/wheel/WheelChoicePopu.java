/*
 * Shows a full-screen popup with a wheel of strings and reports the confirmed choice. The Builder
 * sets the anchor view, the list and the callback, and create shows the popup at once. The current
 * choice is kept in value: it starts at the first item and follows each wheel selection. Complete
 * passes value to the listener, while cancel or a tap on the layout only dismisses.
 */
package com.talrolor.library.weight.wheel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.R;

import java.util.List;

/*
* 选择器弹窗
* */
public class WheelChoicePopu extends PopupWindow {
	TextView cancel, complete;
	LinearLayout layout;
	WheelView wheel_view;
	IWheelChoiceListener mIWheelChoiceListener;
	View parent;
	View view;
	List<String> datas;
	private String value;

	public static class Builder {
		WheelChoicePopu mDialog;

		public Builder(Context context) {
			mDialog = new WheelChoicePopu(context);
		}


		public Builder setParent(View parent) {
			mDialog.parent = parent;
			return this;
		}

		/**
		 * 加载数据
		 */
		public Builder setData(List<String> datas) {
			// The list needs at least one item, because its first element becomes the default
			// value; an empty list throws at get(0).
			mDialog.wheel_view.updateData(datas);
			mDialog.datas = datas;
			mDialog.value = datas.get(0);
			return this;
		}

		public Builder setListener(IWheelChoiceListener mIWheelChoiceListener) {
			mDialog.mIWheelChoiceListener = mIWheelChoiceListener;
			return this;
		}

		public WheelChoicePopu create() {

			// This shows the popup rather than only building it, so setParent, setData and
			// setListener should all be called before create.
			mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);
			return mDialog;
		}

	}

	public WheelChoicePopu(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.wheel_number_dialog, null);
		cancel = view.findViewById(R.id.cancel);
		complete = view.findViewById(R.id.complete);
		layout = view.findViewById(R.id.layout);
		wheel_view = view.findViewById(R.id.wheel_view);


		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		wheel_view.addOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// index points into datas, the same list that setData gave the wheel.
				value = datas.get(index);
			}
		});
		complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must be set by now; value is still the first item if the wheel was
				// never moved.
				mIWheelChoiceListener.wheelPopuListener(value);
				dismiss();
			}
		});
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A background together with outside-touchable lets a touch outside the content dismiss
		// the popup.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);

	}
}
