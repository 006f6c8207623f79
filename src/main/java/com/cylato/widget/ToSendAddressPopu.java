/*
 * Lets the user pick a four-level address from a MultiWheelView and sends the joined names and the
 * four ids to an IToSendAddressListener. setData stores the tree in datas and loads the wheels.
 * Each selection change walks datas down by the four wheel positions, refills address_ids and
 * rebinds the content label's click so that it delivers that selection. Cancel only dismisses, and
 * create() shows the popup from the anchor's screen position.
 */
package com.cylato.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.entity.ToSendAddressesEntity;
import com.cylato.interfaces.IToSendAddressListener;
import com.cylato.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToSendAddressPopu extends PopupWindow {

    View view;
    TextView content;
    View parent;
    MultiWheelView multiWheelView;
    IToSendAddressListener mIToSendAddressListener;
    List<ToSendAddressesEntity> datas;
    private final TextView cancle;
    /**
     * The listener is handed this same list object, which the next selection change clears and
     * refills.
     */
    List<Integer> address_ids = new ArrayList<>();


    public ToSendAddressPopu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.to_send_address_dialog,
                null);
        content = (TextView) view.findViewById(R.id.tv_content);
        cancle = (TextView) view.findViewById(R.id.cancle);
        // Labels are set in code: 取消 for cancel and 设置为送餐地点 for the content label.
        cancle.setText("取消");
        content.setText("设置为送餐地点");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        multiWheelView = (MultiWheelView) view.findViewById(R.id.multi_wheel_view);
        multiWheelView.addOnSelectedChangeListener(new MultiWheelView.SafeOnSelectedChangeListener() {
            @Override
            public void onSafeSelectedChanged(int... positions) {
                address_ids.clear();
                // datas must be set by setData before the first selection event. Positions {1, 0,
                // 2, 0} pick datas[1], then its child 0, that child's child 2, and then that one's
                // child 0.
                ToSendAddressesEntity province = datas.get(positions[0]);
                ToSendAddressesEntity.ListBeanXX city = (ToSendAddressesEntity.ListBeanXX) province.children().get(positions[1]);
                ToSendAddressesEntity.ListBeanXX.ListBeanX area = (ToSendAddressesEntity.ListBeanXX.ListBeanX) city.children().get(positions[2]);
                ToSendAddressesEntity.ListBeanXX.ListBeanX.ListBean floor = (ToSendAddressesEntity.ListBeanXX.ListBeanX.ListBean) area.children().get(positions[3]);
                // The names are joined without separators, so A, B, C and D give ABCD.
                String address = String.format(Locale.getDefault(), "%s%s%s%s",
                        province.getName(), city.getName(), area.getName(), floor.getName());
                address_ids.add(province.getId());
                address_ids.add(city.getId());
                address_ids.add(area.getId());
                address_ids.add(floor.getId());
                // Rebound on every change so a tap sends the latest address; before the first
                // selection event this code sets no click listener on content.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIToSendAddressListener.toSendAddressListener(address, address_ids);
                        dismiss();
                    }
                });
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ScreenUtils.getScreenHeight(context);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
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

        public Builder setData(List<ToSendAddressesEntity> datas) {
            mDialog.datas = datas;
            mDialog.multiWheelView.updateData(datas);
            return this;
        }

        public Builder setIToSendAddressListener(IToSendAddressListener iToSendAddressListener) {
            mDialog.mIToSendAddressListener = iToSendAddressListener;

            return this;
        }

        public ToSendAddressPopu create() {
            int[] location = new int[2];
            // location receives the anchor's top-left corner in screen pixels, so setParent must
            // run first.
            mDialog.parent.getLocationOnScreen(location);
            mDialog.showAtLocation(mDialog.parent, Gravity.NO_GRAVITY, location[0], location[1] - mDialog.getHeight());
            return mDialog;
        }
    }
}
