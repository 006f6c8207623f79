/*
 * Renders one row per SKU attribute, showing the attribute name and a TagFlowLayout of CheckBox
 * chips for its values. The checked state lives in the ValuesBean objects themselves. Tapping a
 * chip updates those flags, rebuilds every row through notifyDataSetChanged and then calls the
 * RefreshSelectContext callback, so the owner can react to the new selection.
 */
package com.talrolor.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.talrolor.store.R;
import com.talrolor.store.bean.MallEntity;
import com.talrolor.store.weight.flowlayout.FlowLayout;
import com.talrolor.store.weight.flowlayout.TagAdapter;
import com.talrolor.store.weight.flowlayout.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Set;

public class MallChoiceTypeAdapter extends BaseQuickAdapter<MallEntity.SkuBean.AttributesBean, BaseViewHolder> {

    /**
     * Callback run after every chip tap; only the (layoutResId, callback) constructor sets it.
     */
    private RefreshSelectContext refreshSelectContext;

    public MallChoiceTypeAdapter(int layoutResId, List<MallEntity.SkuBean.AttributesBean> data) {
        super(layoutResId, data);
    }

    public MallChoiceTypeAdapter(List<MallEntity.SkuBean.AttributesBean> data) {
        super(data);
    }

    public MallChoiceTypeAdapter(int layoutResId, RefreshSelectContext refreshSelectContext) {
        super(layoutResId);
        this.refreshSelectContext = refreshSelectContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallEntity.SkuBean.AttributesBean item) {

        helper.setText(R.id.attrsName, item.getAttr_name());
        final TagFlowLayout mFlowLayout = helper.getView(R.id.id_flowlayout);
        // A new TagAdapter is built from the current values list on every bind, so the chips
        // always mirror the isChecked flags stored in the beans.
        TagAdapter<MallEntity.SkuBean.AttributesBean.ValuesBean> tagAdapter = new TagAdapter<MallEntity.SkuBean.AttributesBean.ValuesBean>(item.getValues()) {
            @Override
            public View getView(FlowLayout parent, int position, MallEntity.SkuBean.AttributesBean.ValuesBean bean) {
                // The chip is inflated with the flow layout as its parent but is not attached to
                // it, so the parent's layout params apply without the chip being added here.
                CheckBox mTextView = (CheckBox) LayoutInflater.from(MallChoiceTypeAdapter.this.mContext).inflate(R.layout.mall_section_content, mFlowLayout, false);
                mTextView.setText(item.getValues().get(position).getValue_name());
                mTextView.setChecked(item.getValues().get(position).isChecked());
                return mTextView;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);


        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Every value is cleared before the tapped index is tested, so the tapped value
                // ends checked and all others end unchecked; with values A, B and C and B tapped,
                // only B is checked afterwards.
                for (int i = 0; i < item.getValues().size(); i++) {
                    item.getValues().get(i).setChecked(false);
                    if (i == position) {
                        if (item.getValues().get(position).isChecked()) {
                            item.getValues().get(position).setChecked(false);
                        } else {
                            item.getValues().get(position).setChecked(true);
                        }
                    }
                }
                // The full refresh makes convert rebuild each row's chips from the updated flags
                // before the owner is notified.
                notifyDataSetChanged();
                refreshSelectContext.refreshSelectContext();
                return true;
            }
        });


        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });


    }

    public interface RefreshSelectContext {
        void refreshSelectContext();
    }
}
