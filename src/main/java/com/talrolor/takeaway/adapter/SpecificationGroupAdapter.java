/*
 * Shows one row per taste group, with the group name and a wrapping grid of the group's taste
 * options drawn by a SpecificationDialogAdapter. Tapping an option changes the selected flags on
 * that group's taste objects in place. Single-select groups clear the other options first, and
 * multi-select groups only toggle the tapped one. The whole group list and the tapped taste then
 * go to the SpecificationTasteChangeListener, which the click handler calls without a null check,
 * so it must be set before any option can be tapped.
 */
package com.talrolor.takeaway.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.TastesListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * <p>
 *     规格选择
 * </p>
 */
public class SpecificationGroupAdapter  extends BaseQuickAdapter<TastesListBean, BaseViewHolder> {

    private SpecificationDialogAdapter mSpecificationDialogAdapter;
    private SpecificationTasteChangeListener listener;

    public void setListener(SpecificationTasteChangeListener listener) {
        this.listener = listener;
    }

    public SpecificationGroupAdapter(int layoutResId, List<TastesListBean> data) {
        super(layoutResId, data);
    }

    public SpecificationGroupAdapter(List<TastesListBean> data) {
        super(data);
    }

    public SpecificationGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TastesListBean item) {
        helper.setText(R.id.groupName,item.getGroup_name());

        RecyclerView mRecyclerView = helper.getView(R.id.specGroupRecycler);
        mRecyclerView.setTag(item.getGroup_id());
        // A row-direction flexbox with wrap puts the options left to right and starts new lines as
        // needed. Vertical scrolling is turned off, so the nested grid never scrolls on its own
        // inside the outer list.
        mRecyclerView.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止滑动
            }
        });
        // A new option adapter is made on every bind, so this field only refers to the adapter of
        // the row bound most recently.
        mSpecificationDialogAdapter = new SpecificationDialogAdapter(R.layout.dialog_spec_taste,item.getTastes());
        mSpecificationDialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //multi_select 为 0 时单选，否则多选
                if (item.getMulti_select() == 0) {
                    // Single-select clears every option and then marks the tapped one, so exactly
                    // one option stays selected even if it is tapped twice. For example, with A
                    // selected, tapping C gives A=false, B=false, C=true.
                    for (int i=0; i<item.getTastes().size();i++){
                        item.getTastes().get(i).setSelected(false);
                    }
                    item.getTastes().get(position).setSelected(true);
                }else {
                    // Multi-select flips only the tapped option and leaves the others as they are.
                    boolean selected = item.getTastes().get(position).isSelected();
                    item.getTastes().get(position).setSelected(!selected);
                }
                //通知规格选择变化
                listener.specificationTasteChangeListener(getData(),item.getTastes().get(position));
            }
        });
        mRecyclerView.setAdapter(mSpecificationDialogAdapter);
    }

    /**
     * Gets the full group list and the tapped taste after its selected flag has changed, so the
     * current selection can be read from the flags in that list.
     */
    public interface SpecificationTasteChangeListener{
        void specificationTasteChangeListener(List<TastesListBean> data,RestaurantFoodEntity.Tastes tastes);
    }
}
