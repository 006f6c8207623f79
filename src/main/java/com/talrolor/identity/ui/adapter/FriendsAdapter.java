/*
 * Binds a list of FriendBean rows, treating the row at layout position 0 as the user's own entry
 * (highlighted background, triangle label, no remove button) and every other row as a removable
 * friend. The isTransfer flag, fixed at construction, decides only whether the first row shows the
 * change button. Taps go to the single onItemClick listener set through setOnItemClick. A remove
 * tap on an item whose isRemove is false shows that item's message as a toast instead.
 */
package com.talrolor.identity.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.FriendBean;
import com.talrolor.identity.weight.TriangleLabelView;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FriendsAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    /**
     * Read on every bind, so after changing it visible rows only update once they are bound again.
     */
    boolean isTransfer;
    public FriendsAdapter(int layoutResId, boolean isTransfer, List<FriendBean> data) {
        super(layoutResId, data);
        this.isTransfer = isTransfer;
    }
    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        RelativeLayout rlContent = helper.getView(R.id.rlContent);
        TriangleLabelView labeled = helper.getView(R.id.labeled);
        TextView tvRemove = helper.getView(R.id.tvRemove);
        TextView tvChange = helper.getView(R.id.tvChange);
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvIdentity, item.getIdentity());
        // The first row is the user's own entry
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tvNameDesc, "我的姓名：");
            rlContent.setBackgroundResource(R.drawable.identity_corners_yellow);
            labeled.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.GONE);
            tvRemove.setVisibility(View.GONE);
            // The change button was hidden just above and is shown again here only in transfer
            // mode, so without transfer the user's own row has no action buttons.
            if (!isTransfer) {
                tvChange.setVisibility(View.GONE);
            } else {
                tvChange.setVisibility(View.VISIBLE);
            }

        } else {
            // Other rows always hide tvChange, so a recycled view never keeps it visible.
            helper.setText(R.id.tvNameDesc, "姓名：");
            rlContent.setBackgroundResource(R.drawable.identity_conrners_gray_bg);
            labeled.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
            tvRemove.setVisibility(View.VISIBLE);
        }
        // Runs for every row, including the first where the button is hidden. isRemove true gives
        // the button background and dark text, and false gives the gray background and light text.
        if (item.isRemove()) {
            tvRemove.setBackgroundResource(R.drawable.identity_corners_btn);
            tvRemove.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
        } else {
            tvRemove.setBackgroundResource(R.drawable.identity_corners_gray);
            tvRemove.setTextColor(mContext.getResources().getColor(R.color.Color_999999));
        }

        // Listeners are replaced on each bind, so a recycled view always acts on the item it
        // currently shows.
        tvChange.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onItemClick != null)
                    onItemClick.onChangeClick(item);
            }
        });
        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound item's isRemove is read at tap time, so its state when the user taps
                // decides between the callback and the toast.
                if (item.isRemove()) {
                    if (onItemClick != null)
                        onItemClick.onRemoveClick(item);
                } else {
                    ToastUtils.showToast(item.getRemoveMessage());
                }

            }
        });
    }

    /**
     * Null until setOnItemClick is called. Until then, taps call nothing, though the toast for
     * non-removable items still appears.
     */
    onItemClick onItemClick;

    public void setOnItemClick(FriendsAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick{
        void onRemoveClick(FriendBean friendBean);
        void onChangeClick(FriendBean friendBean);
    }
}
