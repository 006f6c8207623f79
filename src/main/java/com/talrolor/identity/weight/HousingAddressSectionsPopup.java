/*
 * Shows a popup with a wheel picker of housing entries and Cancel and Confirm buttons. The
 * Builder's setData feeds the list to both the wheel and the list field. Each wheel change stores
 * the entry at the first wheel's index, and Confirm passes that entry to the
 * AddressSectionsListener before dismissing. create places the popup against the parent view.
 */
package com.talrolor.identity.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HousingBaseEntity;
import com.talrolor.identity.weight.wheel.MultiWheelView;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * Description:<房屋地址上报><br>
 */
public class HousingAddressSectionsPopup extends PopupWindow {
    View view;
    AddressSectionsListener addressSectionsListener;
    MultiWheelView multiWheelView;
    /**
     * Entries backing the wheel. The selection callback indexes into this list, so setData must
     * come before any selection change.
     */
    List<HousingBaseEntity> list;
    /**
     * Last entry picked on the wheel. It stays null until the selection callback first runs.
     */
    HousingBaseEntity addresses;
    View parent;

    public HousingAddressSectionsPopup(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.housing_address_sections, null);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setText("取消");
        tvCancel.setTextColor(context.getResources().getColor(R.color.Color_999999));
        TextView tvSure = view.findViewById(R.id.tvSure);
        tvSure.setText("确定");
        tvSure.setTextColor(context.getResources().getColor(R.color.Color_58595B));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection yet, confirming only dismisses. Once addresses is set, a
                // listener must already have been given through setAddressListener, since it is
                // called without a null check.
                if (addresses != null) {
                    addressSectionsListener.addressListener(addresses);
                }
                dismiss();

            }
        });
        multiWheelView = view.findViewById(R.id.multi_wheel_view);
        multiWheelView.addOnSelectedChangeListener(new MultiWheelView.SafeOnSelectedChangeListener() {
            @Override
            public void onSafeSelectedChanged(int... selectPositions) {
                // Writes the positions back to the wheel, then uses only the first one, so
                // positions {2, 0} choose the third entry of list.
                multiWheelView.setSelectedPositions(selectPositions);
                addresses = list.get(selectPositions[0]);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ScreenUtils.getScreenHeight();
        // Width fills the screen and height wraps the inflated content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    static public class Builder {
        HousingAddressSectionsPopup mDialog;

        public Builder(Context context) {
            mDialog = new HousingAddressSectionsPopup(context);
        }

        public Builder setParent(View view) {
            mDialog.parent = view;
            return this;
        }

        /**
         * Stores the list and pushes it into the wheel, so the indexes in the selection callback
         * line up with list.
         */
        public Builder setData(List<HousingBaseEntity> list) {
            mDialog.list = list;
            mDialog.multiWheelView.updateData(list);
            return this;
        }

        public Builder setAddressListener(AddressSectionsListener addressListener) {
            mDialog.addressSectionsListener = addressListener;
            return this;
        }

        /**
         * Uses the same placement as the identity popup. It needs setParent first, centres
         * horizontally on the parent, and offsets upward by the measured popup height.
         */
        public HousingAddressSectionsPopup create() {
            mDialog.view.measure(0, 0);
            int popupHeight = mDialog.view.getMeasuredHeight();
            int popupWidth = mDialog.view.getMeasuredWidth();
            //声明一个 保存坐标的数组
            int[] loc_int = new int[2];
            mDialog.parent.getLocationOnScreen(loc_int);
            mDialog.showAtLocation(mDialog.parent,
                    Gravity.BOTTOM,
                    loc_int[0] + mDialog.parent.getWidth() / 2 - popupWidth / 2,
                    loc_int[1] - popupHeight
            );
            return mDialog;
        }
    }
}
