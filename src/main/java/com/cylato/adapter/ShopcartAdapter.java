/*
 * Backs an expandable cart list. Each ShoppingCartListEntity is a group with a supplier check box,
 * and each of its carts is a child row with name, price, attributes, image, status and a
 * NumberPicker. A check box tap first applies the selection rules, which depend on
 * Constans.SHOPPINGCARTSTATUS compared with MANAGERPATTERN. It then stores the choosed flag on the
 * entity and reports it to CheckInterface, while picker taps go straight to ModifyCountInterface.
 * Both interfaces are called without null checks, so they must be set before the user touches a
 * row.
 */
package com.cylato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.NumberPicker;

import java.util.List;

/**
 * The mall cart: one group per supplier with its products. Outside the manage mode only products
 * of one supplier can be chosen together, and sold-out or withdrawn ones not at all.
 */
public class ShopcartAdapter extends BaseExpandableListAdapter {
    private Context mcontext;
    private GroupEditorListener groupEditorListener;
    private ModifyCountInterface modifyCountInterface;
    private CheckInterface checkInterface;
    private List<ShoppingCartListEntity> groups;

    public ShopcartAdapter(List<ShoppingCartListEntity> groups, Context mcontext) {
        this.groups = groups;
        this.mcontext = mcontext;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group has a non-null carts list; isOtherStoreChoiced makes the same
        // assumption.
        return groups.get(groupPosition).getCarts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getCarts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not use
        // them to tell items apart across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is reset from the data on each bind, not only
        // when it is first inflated.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.shopping_cart_headert, null);
        }
        final CheckBox storeCheckBox = convertView.findViewById(R.id.header);
        final ShoppingCartListEntity group = groups.get(groupPosition);
        storeCheckBox.setText(group.getSupplier_name());
        storeCheckBox.setChecked(group.isChoosed());
        storeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled itself when onClick runs, so checked is the state
                // the user asked for.
                boolean checked = ((CheckBox) v).isChecked();
                // Outside manage mode, a supplier cannot be checked while any cart of another
                // supplier is checked: the box is forced back off and a toast is shown. Otherwise
                // the new state is stored and reported.
                if (Constans.SHOPPINGCARTSTATUS != Constans.MANAGERPATTERN && isOtherStoreChoiced(groupPosition)) {
                    group.setChoosed(false);
                    storeCheckBox.setChecked(false);
                    ToastUtils.showShort(mcontext, "您的订单无法合并支付，请分开购买");
                } else {
                    group.setChoosed(checked);
                    // Only the group's own flag is changed here; its carts keep their flags unless
                    // checkGroup changes them.
                    checkInterface.checkGroup(groupPosition, checked);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.shopping_cart_cotent, null);
        }
        final CheckBox singleCheckBox = convertView.findViewById(R.id.single_checkBox);
        final NumberPicker numberPicker = convertView.findViewById(R.id.goods_numberpick);
        TextView status = convertView.findViewById(R.id.goods_status);
        final ShoppingCartListEntity.CartsBean child = groups.get(groupPosition).getCarts().get(childPosition);
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(child.getProduct_name());
        ((TextView) convertView.findViewById(R.id.goods_price)).setText(
                mcontext.getResources().getString(R.string.yuan) + child.getProduct_price());
        // Attributes are joined as name:value pairs separated by commas, so colour red and size L
        // give "colour:red,size:L". With no sku or no attrs the text is empty.
        String attrs = "";
        if (child.getSku() != null && child.getSku().getAttrs() != null) {
            for (ShoppingCartListEntity.CartsBean.SkuBean.AttrsBean attr : child.getSku().getAttrs()) {
                attrs += (attrs.isEmpty() ? "" : ",") + attr.getAttrs_name() + ":" + attr.getAttr_values_name();
            }
        }
        ((TextView) convertView.findViewById(R.id.goods_attrs)).setText(attrs);
        new GlideUtils(mcontext).showImageView(mcontext, child.getSmall_img(), (ImageView) convertView.findViewById(R.id.goods_image));
        numberPicker.setnum(child.getNum());
        numberPicker.setMaxNum(child.getProduct_num());
        // Sold out (product_num 0) is tested before off-shelf (onshelf 0), so a product that is
        // both shows the sold-out text. Either way the picker is hidden, and an available product
        // gets it back with an empty status, because the row may have been recycled.
        if (child.getProduct_num() == 0) {
            numberPicker.setVisibility(View.GONE);
            status.setText("售罄");
        } else if (child.getProduct_is_onshelf() == 0) {
            numberPicker.setVisibility(View.GONE);
            status.setText("已下架");
        } else {
            numberPicker.setVisibility(View.VISIBLE);
            status.setText("");
        }
        singleCheckBox.setChecked(child.isChoosed());
        singleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                // In manage mode every check is accepted, unavailable products included. Otherwise
                // an unavailable product is always forced off without a message, and an available
                // one is refused with a toast while another supplier has a checked cart. Only
                // after those checks is the state stored and reported.
                if (Constans.SHOPPINGCARTSTATUS == Constans.MANAGERPATTERN) {
                    child.setChoosed(checked);
                    checkInterface.checkChild(groupPosition, childPosition, checked);
                } else if (child.getProduct_num() == 0 || child.getProduct_is_onshelf() == 0) {
                    child.setChoosed(false);
                    singleCheckBox.setChecked(false);
                } else if (isOtherStoreChoiced(groupPosition)) {
                    child.setChoosed(false);
                    singleCheckBox.setChecked(false);
                    ToastUtils.showShort(mcontext, "您的订单无法合并支付，请分开购买");
                } else {
                    child.setChoosed(checked);
                    checkInterface.checkChild(groupPosition, childPosition, checked);
                }
            }
        });
        // Picker taps pass on the row's positions, the picker itself, and whether the row's box is
        // checked at tap time. Nothing here changes num, so the new count is up to
        // ModifyCountInterface.
        numberPicker.setNumChoiceClick(new NumberPicker.NumChoiceClick() {
            @Override
            public void doIncrease() {
                modifyCountInterface.doIncrease(groupPosition, childPosition, numberPicker, singleCheckBox.isChecked());
            }

            @Override
            public void doDecrease() {
                modifyCountInterface.doDecrease(groupPosition, childPosition, numberPicker, singleCheckBox.isChecked());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list view cannot select children; a choice is made only through the check boxes.
        return false;
    }

    /** Whether a product of another supplier than groupPosition's is chosen. */
    private boolean isOtherStoreChoiced(int groupPosition) {
        // Every cart of every group is scanned, and only cart flags count, not group flags. If
        // group 1 is checked but none of its carts are, a tap in group 0 is still allowed.
        for (int i = 0; i < groups.size(); i++) {
            for (ShoppingCartListEntity.CartsBean cart : groups.get(i).getCarts()) {
                if (cart.isChoosed() && i != groupPosition) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * Both callbacks come after the adapter has already stored the new flag on the entity.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * For doIncrease and doDecrease, showCountView is the row's NumberPicker, so an implementation
     * can update the shown count on it directly.
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }

    public interface GroupEditorListener {
        void groupEditor(int groupPosition);
    }
}
