/*
 * Binds refund partner rows with a name, an invalid reason and a check icon, and tracks which
 * partners the user has ticked. Valid partners get the selector icon and Color_58595B text;
 * invalid ones get a disabled icon and Color_999999 text, and can never show as selected.
 * selectedItems keeps the chosen partners so each row shows its own state when bound again.
 * selectImageView holds the icon views currently shown as selected, so clearImageView can unselect
 * them and forget every choice. Each tap updates both lists first and then reports the new state,
 * row position and partner to the listener.
 */
package com.talrolor.ticket.ui.refund.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.RefundBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefundPartnersAdapter extends BaseQuickAdapter<RefundBean.Partners, BaseViewHolder> {

    public RefundPartnersAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Icon views now showing a selected partner, kept so clearImageView can reset them without
     * rebinding.
     */
    private List<ImageView> selectImageView = new ArrayList<>();

    /**
     * Partners the user has ticked; this list, not the recycled views, decides the state shown on
     * each bind.
     */
    private List<RefundBean.Partners> selectedItems = new ArrayList<>();

    @Override
    protected void convert(final BaseViewHolder helper, RefundBean.Partners item) {
        helper.setText(R.id.tvName, item.getName())
                .setText(R.id.tvDesc, item.getInvalidReason());
        final ImageView imageView = helper.getView(R.id.ivCheck);

        if (item.getValid()) {
            imageView.setBackgroundResource(R.drawable.ic_selector_check);
            imageView.setEnabled(true);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvDesc, mContext.getResources().getColor(R.color.Color_58595B));
        } else {
            imageView.setBackgroundResource(R.mipmap.act_icon_refund_disabled);
            imageView.setEnabled(false);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvDesc, mContext.getResources().getColor(R.color.Color_999999));
        }
        // An invalid partner shows unselected even if it is still in selectedItems.
        boolean selected = item.getValid() && selectedItems.contains(item);
        imageView.setSelected(selected);
        // A recycled view may still be listed for the partner it showed before, so it is dropped
        // first and added back only if this partner is selected.
        selectImageView.remove(imageView);
        if (selected) {
            selectImageView.add(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is shown on the view and kept per partner, so the listener reports the
                // new state after toggling it; the tracked lists gain or lose this view and item to match.
                imageView.setSelected(!imageView.isSelected());
                if (imageView.isSelected()) {
                    selectImageView.add(imageView);
                    selectedItems.add(item);
                } else {
                    selectImageView.remove(imageView);
                    selectedItems.remove(item);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onCheck(imageView.isSelected(), helper.getLayoutPosition(), item);
                }
            }
        });

    }

    /**
     * Unselects only the tracked icons and empties both lists, so rows bound later also show as
     * unselected.
     */
    public void clearImageView() {
        for (ImageView imageView : selectImageView) {
            imageView.setSelected(false);
        }
        selectImageView.clear();
        selectedItems.clear();
    }

    public interface onItemClickListener {
        void onCheck(boolean isSelected, int position, RefundBean.Partners data);
    }

    onItemClickListener onItemClickListener;

    public void setOnItemClickListener(RefundPartnersAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
