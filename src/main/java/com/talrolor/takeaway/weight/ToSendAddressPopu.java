/*
 * A bottom popup with a two-level address wheel: a first-level AddressesEntity and, if it has any,
 * one of its ListBeanXX children. Each wheel change rebuilds the selected id list and a display
 * string joined by "·". It also attaches the click handler on the content text that sends both to
 * IToSendAddressListener. The Builder loads the data at position 0,0 and create shows the popup
 * above the parent.
 */
package com.talrolor.takeaway.weight;

import com.cylato.widget.MultiWheelView;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.address.AddressesEntity;
import com.talrolor.takeaway.interfaces.IToSendAddressListener;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToSendAddressPopu extends PopupWindow {
    private final TextView cancle;
    List<AddressesEntity> datas;
    /**
     * Cleared and refilled on every selection change, so it only ever holds the current
     * first-level id and, when present, the second-level id.
     */
    List<Integer> address_ids = new ArrayList<>();
    String address;
    IToSendAddressListener mIToSendAddressListener;
    View parent;
    View view;
    TextView content;
    MultiWheelView multiWheelView;

    public ToSendAddressPopu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.to_send_address_dialog, null);
        content = view.findViewById(R.id.tv_content);
        cancle = view.findViewById(R.id.cancle);
        cancle.setText("取消");
        content.setText("设置为项目区域");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        multiWheelView = (MultiWheelView) view.findViewById(R.id.multi_wheel_view);
        multiWheelView.addOnSelectedChangeListener(new MultiWheelView.SafeOnSelectedChangeListener() {
            @Override
            public void onSafeSelectedChanged(int... index) {
                // Echoes the reported positions back to the wheel before reading the selection.
                multiWheelView.setSelectedPositions(index);
                address_ids.clear();
                AddressesEntity entity = datas.get(index[0]);
                // Ids are parsed with Integer.valueOf, which throws NumberFormatException on a
                // non-numeric id.
                address_ids.add(Integer.valueOf(entity.getId()));
                String secondAddress = "";
                if (entity.children() != null && entity.children().size() != 0) {
                    AddressesEntity.ListBeanXX listBean = (AddressesEntity.ListBeanXX) entity.children().get(index[1]);
                    // A child whose name is blank after trimming adds no id, but its name still
                    // goes into the display string.
                    if (!listBean.getName().trim().equals("")) {
                        address_ids.add(Integer.valueOf(listBean.getId()));
                    }
                    secondAddress = "·" + listBean.getName() + "·";
                }
                // Example: entity "A" with child "B" gives "A·B·" and ids [idA, idB]; with no
                // children the result is just "A".
                address = String.format(Locale.getDefault(), "%s%s", entity.getName(), secondAddress);
                // The handler is replaced on every selection change. It calls
                // mIToSendAddressListener without a null check, so the listener must be set before
                // the user taps.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drop the trailing separator added after the second-level name
                        String result = address.endsWith("·") ? address.substring(0, address.length() - 1) : address;
                        mIToSendAddressListener.toSendAddressListener(result, address_ids);
                        dismiss();
                    }
                });

            }
        });


        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ScreenUtils.getScreenHeight();
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);

    }

    public static class Builder {
        ToSendAddressPopu mDialog;

        public Builder(Context context) {
            mDialog = new ToSendAddressPopu(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public Builder setData(List<AddressesEntity> addressesEntities) {
            mDialog.datas = addressesEntities;
            // Starts both columns at 0; datas must be set here before any wheel event, since the
            // listener indexes into it.
            mDialog.multiWheelView.updateData(addressesEntities, 0, 0);
            return this;
        }

        public Builder setIToSendAddressListener(IToSendAddressListener iToSendAddressListener) {
            mDialog.mIToSendAddressListener = iToSendAddressListener;
            return this;
        }

        /**
         * Shows the popup immediately and places it like TimePopupWindow: centred horizontally on
         * the parent, with y taken from the parent's top minus the popup height.
         */
        public ToSendAddressPopu create() {
            mDialog.view.measure(0, 0);
            int height = mDialog.view.getMeasuredHeight();
            int weight = mDialog.view.getMeasuredWidth();
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM,
                    location[0] + mDialog.parent.getWidth() / 2 - weight / 2, location[1] - height);
            return mDialog;
        }
    }
}
