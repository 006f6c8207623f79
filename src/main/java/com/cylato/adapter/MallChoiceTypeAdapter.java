/*
 * Draws each product attribute with a row of check boxes, one per value, rebuilt on every bind. A
 * tap makes that value the only checked one of its attribute, or unchecks it, then redraws all
 * rows. It then calls the RefreshSelectContext passed to the constructor, which is called without
 * a null check and so must not be null.
 */
package com.cylato.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.MallEntity;

/**
 * A product's attributes, each with its values to pick one of; a pick tells the popup to
 * refresh what is chosen.
 */
public class MallChoiceTypeAdapter extends BaseQuickAdapter<MallEntity.SkuBean.AttributesBean, BaseViewHolder> {
    private RefreshSelectContext refreshSelectContext;

    public interface RefreshSelectContext {
        void refreshSelectContext();
    }

    public MallChoiceTypeAdapter(int layoutResId, RefreshSelectContext refreshSelectContext) {
        super(layoutResId);
        this.refreshSelectContext = refreshSelectContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallEntity.SkuBean.AttributesBean item) {
        helper.setText(R.id.attrsName, item.getAttr_name());
        LinearLayout values = helper.getView(R.id.valuesLayout);
        // Rows are recycled, so the boxes left by the attribute bound here before are removed
        // before this one's are added.
        values.removeAllViews();
        for (int i = 0; i < item.getValues().size(); i++) {
            final MallEntity.SkuBean.AttributesBean.ValuesBean value = item.getValues().get(i);
            CheckBox box = new CheckBox(mContext);
            box.setText(value.getValue_name());
            box.setChecked(value.isChecked());
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is read before every value is cleared. Tapping the checked
                    // value therefore leaves none checked, and tapping another moves the check to
                    // it. With A checked and B not, a tap on B gives A false and B true; a further
                    // tap on B leaves both false.
                    boolean checked = !value.isChecked();
                    for (MallEntity.SkuBean.AttributesBean.ValuesBean other : item.getValues()) {
                        other.setChecked(false);
                    }
                    value.setChecked(checked);
                    notifyDataSetChanged();
                    refreshSelectContext.refreshSelectContext();
                }
            });
            values.addView(box);
        }
    }
}
