/*
 * Lists the members of a refund with name, masked id number and a check icon, and tracks the
 * chosen ones in membersSelect, which starts as a copy of every member passed in. A click on a
 * row's icon toggles that member, except that the last chosen member cannot be removed. After each
 * change every row is rebound and the listener gets the current selection. When isRefuse is set,
 * every icon shows the delete image and is disabled.
 */
package com.talrolor.arts.ui.refund.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.arts.R;
import com.talrolor.arts.bean.RefundBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MembersAdapter extends BaseQuickAdapter<RefundBean.MembersBean, BaseViewHolder> {

    private boolean isRefuse;
    /**
     * The adapter owns this list, and the listener is handed this same object rather than a copy,
     * so a listener that keeps it sees later changes.
     */
    List<RefundBean.MembersBean> membersSelect = new ArrayList<>();
    DataChangeListener dataChangeListener;

    public MembersAdapter(int layoutResId, List<RefundBean.MembersBean> data, boolean isRefuse) {
        super(layoutResId, data);
        this.isRefuse = isRefuse;
        membersSelect.addAll(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RefundBean.MembersBean item) {
        final ImageView ivCheck = helper.getView(R.id.arts_ivCheck);
        helper.setText(R.id.arts_tvName, item.getName());
        String id_number = item.getId_number();
        // keep the first and last four characters, mask the rest
        helper.setText(R.id.arts_tvNumber, id_number.replaceAll("(\\w{4})\\w*(\\w{4})", "$1****$2"));

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final else belongs to this outer contains check, so an unchosen member is
                // added, while a chosen one is removed only if another stays chosen.
                if (membersSelect.contains(item))
                    if (membersSelect.size() == 1) {
                        ToastUtils.showToast("退票数量不能再减少啦~");
                        return;
                    } else {
                        membersSelect.remove(item);
                        notifyData();
                    }

                else {
                    membersSelect.add(item);
                    notifyData();
                }
            }
        });
        // Rows are recycled, so the icon is set on every bind from the selection state rather than
        // left from the previous item.
        if (membersSelect.contains(item)) {
            ivCheck.setImageResource(R.mipmap.art_person_check);
        } else {
            ivCheck.setImageResource(R.mipmap.art_person_normal);
        }

        //退票成功
        if (isRefuse) {
            ivCheck.setEnabled(false);
            ivCheck.setImageResource(R.mipmap.art_person_delete);
        }

    }

    /**
     * A full rebind is used because the click handler does not know the row position.
     */
    void notifyData() {
        notifyDataSetChanged();
        if (dataChangeListener != null)
            dataChangeListener.dataChange(membersSelect);
    }

    @Override
    public void addData(int position, RefundBean.MembersBean data) {
        super.addData(position, data);
        membersSelect.add(data);
        if (dataChangeListener != null)
            dataChangeListener.dataChange(membersSelect);
    }


    public interface DataChangeListener {

        void dataChange(List<RefundBean.MembersBean> members);
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }
}
