/*
 * Binds a two-level cart list to an expandable list. Each group is a supplier's
 * ShoppingCartListEntity shown as a named checkbox, and each child is a CartsBean row with an
 * image, name, price, SKU text, a quantity picker and a status label. Check and quantity events
 * write into the beans, then go out through CheckInterface and ModifyCountInterface, which must be
 * set before the user taps. The global Constants.SHOPPINGCARTSTATUS switches behaviour: when it
 * equals MANAGERPATTERN any row can be checked; otherwise only available goods can, and only from
 * one supplier at a time.
 */
package com.talrolor.store.ui.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.NumberPicker;
import com.talrolor.store.R;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;

import java.util.List;

/**
 * 对购物车的数据操作
 */

public class ShopcartAdapter extends BaseExpandableListAdapter {

    /**
     * Group and child lookups index straight into this list and each group's getCarts list, so
     * both must be non-null and positions in range.
     */
    private List<ShoppingCartListEntity> groups;// 组元素数据列表
    private Context mcontext;
    /**
     * The click listeners call this without a null check, so it must be set before any checkbox is
     * tapped.
     */
    private ShopcartAdapter.CheckInterface checkInterface;
    /**
     * Called by the picker buttons without a null check, so it must be set before a quantity is
     * changed.
     */
    private ShopcartAdapter.ModifyCountInterface modifyCountInterface;
    /**
     * Read only by GroupViewClick.
     */
    private ShopcartAdapter.GroupEditorListener groupEditorListener;
    private int count = 0;
    private boolean flag = true;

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
        // Position doubles as id, which is why hasStableIds returns false: ids shift whenever rows
        // are added or removed.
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
    public View getGroupView(final int groupPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ShopcartAdapter.GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            // Inflated only when there is no recycled view; the holder is kept in the tag so later
            // binds skip the findViewById lookups.
            convertView = View.inflate(mcontext, R.layout.shopping_cart_headert, null);
            groupViewHolder = new ShopcartAdapter.GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (ShopcartAdapter.GroupViewHolder) convertView.getTag();
        }
        final ShoppingCartListEntity group = (ShoppingCartListEntity) getGroup(groupPosition);
        // The store box is always enabled when SHOPPINGCARTSTATUS equals MANAGERPATTERN. Otherwise
        // it is enabled only if isNormalChild finds a valid, on-shelf, in-stock item, so a store
        // holding only unavailable goods cannot be selected.
        if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN){
            groupViewHolder.storeCheckBox.setEnabled(true);
        } else if (isNormalChild(group)){
            groupViewHolder.storeCheckBox.setEnabled(true);
        } else {
            groupViewHolder.storeCheckBox.setEnabled(false);
        }
        // The checkbox also serves as the label carrying the supplier name.
        groupViewHolder.storeCheckBox.setText(group.getSupplier_name());
        final ShopcartAdapter.GroupViewHolder finalGroupViewHolder1 = groupViewHolder;
        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so group and groupPosition in the closure match the current data.
        groupViewHolder.storeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN){
                    group.setChoosed(((CheckBox) v).isChecked());
                    // Only the group bean's flag is set here; updating its children is left to
                    // checkGroup.
                    checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
                } else {
                    // The one-store rule: if any child of another store is already chosen, this
                    // store's bean and box are forced back to false and a toast says the orders
                    // cannot be paid together. Example: a chosen item in group 0 makes a tap on
                    // group 2's box uncheck itself again.
                    if (isOtherStoreChoiced(groupPosition)){
                        group.setChoosed(false);
                        finalGroupViewHolder1.storeCheckBox.setChecked(false);
                        ToastUtils.showShort("您的订单无法合并支付，请分开购买");
                    } else {
                        group.setChoosed(((CheckBox) v).isChecked());
                        checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
                    }
                }
            }
        });
        // 因为拉回组件复用 所以需要重新赋值
        groupViewHolder.storeCheckBox.setChecked(group.isChoosed());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ShopcartAdapter.ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.store_shopping_cart_cotent, null);
            childViewHolder = new ShopcartAdapter.ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ShopcartAdapter.ChildViewHolder) convertView.getTag();
        }
        // Everything below is skipped when the list entry is null.
        final ShoppingCartListEntity.CartsBean child = (ShoppingCartListEntity.CartsBean) getChild(groupPosition, childPosition);
        if (null != child) {
            childViewHolder.goodsName.setText(child.getProduct_name());
            childViewHolder.goodsPrice.setText("¥ " + child.getProduct_price());
            if (!TextUtils.isEmpty(child.getSku_name())){
                childViewHolder.goods_attrs.setText(child.getSku_name());
            } else {
                childViewHolder.goods_attrs.setText("");
            }
            // The picker starts at the cart quantity and is capped at the stock count from
            // getProduct_num.
            childViewHolder.goods_numberpick.setnum(child.getNum());
            childViewHolder.goods_numberpick.setMaxNum(child.getProduct_num());

            // Status precedence: invalid (valid flag 1) beats off-shelf (on-shelf flag 0), which
            // beats sold out (stock 0). Each case hides the picker, sets the status text and greys
            // the row through setStatusView(false), which disables the checkbox. Only in
            // MANAGERPATTERN mode is the box re-enabled afterwards, so unavailable goods can still
            // be picked for deletion.
            if (child.getProduct_is_valid() == 1){      //商品失效
                // INVISIBLE keeps the SKU and price layout space, while the picker is removed with
                // GONE.
                childViewHolder.goods_attrs.setVisibility(View.INVISIBLE);
                childViewHolder.goodsPrice.setVisibility(View.INVISIBLE);
                childViewHolder.goods_numberpick.setVisibility(View.GONE);
                childViewHolder.goods_status.setText("商品已失效");
                setStatusView(false, childViewHolder);
                if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN) {
                    childViewHolder.singleCheckBox.setEnabled(true);
                }
            } else {
                // Visibility is set explicitly in every branch because a recycled view may carry
                // the hidden state of an invalid row.
                childViewHolder.goods_attrs.setVisibility(View.VISIBLE);
                childViewHolder.goodsPrice.setVisibility(View.VISIBLE);
                if (child.getProduct_is_onshelf() == 0) {    //商品已下架
                    childViewHolder.goods_numberpick.setVisibility(View.GONE);
                    childViewHolder.goods_status.setText("商品已下架");
                    setStatusView(false, childViewHolder);
                    if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN) {
                        childViewHolder.singleCheckBox.setEnabled(true);
                    }
                } else {
                    if (child.getProduct_num() == 0) {      //已售罄
                        childViewHolder.goods_numberpick.setVisibility(View.GONE);
                        childViewHolder.goods_status.setText("商品已售罄");
                        setStatusView(false, childViewHolder);
                        if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN){
                            childViewHolder.singleCheckBox.setEnabled(true);
                        }
                    } else {
                        // Only fully available goods get the picker and normal colours back.
                        childViewHolder.goods_numberpick.setVisibility(View.VISIBLE);
                        setStatusView(true, childViewHolder);
                    }
                }
            }

            // Rounded corner radius is 4dp converted to pixels for this device.
            ImageUtils.loadImgByGlideWithRound(mcontext, child.getProduct_image(), childViewHolder.goodsImage,
                    UnitUtils.dip2px(mcontext, 4.0F));
            if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN) {
                childViewHolder.singleCheckBox.setChecked(child.isChoosed());
            } else if (child.getProduct_num() != 0 && child.getProduct_is_onshelf() != 0) {
                childViewHolder.singleCheckBox.setChecked(false);
            }
            // Whatever the branches above set, the box finally shows the bean's chosen flag.
            childViewHolder.singleCheckBox.setChecked(child.isChoosed());
            final ShopcartAdapter.ChildViewHolder finalChildViewHolder1 = childViewHolder;
            childViewHolder.singleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In MANAGERPATTERN mode any row can be toggled freely; the click state is
                    // copied to the bean and the box before the owner is told.
                    if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN) {
                        child.setChoosed(((CheckBox) v).isChecked());
                        finalChildViewHolder1.singleCheckBox.setChecked(((CheckBox) v).isChecked());
                        checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
                    } else if (child.getProduct_num() == 0 || child.getProduct_is_onshelf() == 0) {
                        child.setChoosed(!((CheckBox) v).isChecked());      //不能反向处理没有库存的商品
                        finalChildViewHolder1.singleCheckBox.setChecked(!((CheckBox) v).isChecked());
                    } else {
                        // The same one-store rule as the group box: a chosen child in another
                        // store blocks this one and shows the toast.
                        if (isOtherStoreChoiced(groupPosition)){
                            child.setChoosed(false);
                            finalChildViewHolder1.singleCheckBox.setChecked(false);
                            ToastUtils.showShort("您的订单无法合并支付，请分开购买");
                        } else {
                            child.setChoosed(((CheckBox) v).isChecked());
                            finalChildViewHolder1.singleCheckBox.setChecked(((CheckBox) v).isChecked());
                            checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());// 暴露子选接口
                        }
                    }
                }
            });
            // The picker buttons only forward the event with the picker view and the current check
            // state; this adapter never changes the bean's num itself.
            childViewHolder.goods_numberpick.setNumChoiceClick(new NumberPicker.NumChoiceClick() {
                @Override
                public void doIncrease() {
                    modifyCountInterface.doIncrease(groupPosition, childPosition,
                            finalChildViewHolder1.goods_numberpick, finalChildViewHolder1.singleCheckBox.isChecked());// 暴露增加接口
                }

                @Override
                public void doDecrease() {
                    modifyCountInterface.doDecrease(groupPosition, childPosition,
                            finalChildViewHolder1.goods_numberpick, finalChildViewHolder1.singleCheckBox.isChecked());// 暴露删减接口
                }
            });
        }
        return convertView;
    }

    /**
     * When b is true the row gets the available look: the status label and overlay are hidden,
     * name and price use their normal colours, and the checkbox is enabled. When false, both texts
     * turn grey, the overlay and status show, and the checkbox is disabled. Callers that want the
     * box enabled in MANAGERPATTERN mode must enable it after this call.
     */
    private void setStatusView(boolean b, ShopcartAdapter.ChildViewHolder childViewHolder) {
        if (b) {
            childViewHolder.goods_status.setVisibility(View.GONE);
            childViewHolder.vieBg.setVisibility(View.GONE);
            childViewHolder.goodsName.setTextColor(mcontext.getResources().getColor(R.color.Color_58595B));
            childViewHolder.goodsPrice.setTextColor(mcontext.getResources().getColor(R.color.Color_1DB4A3));
            childViewHolder.singleCheckBox.setEnabled(true);
        } else {
            childViewHolder.goods_status.setVisibility(View.VISIBLE);
            childViewHolder.vieBg.setVisibility(View.VISIBLE);
            childViewHolder.goodsName.setTextColor(mcontext.getResources().getColor(R.color.Color_999999));
            childViewHolder.goodsPrice.setTextColor(mcontext.getResources().getColor(R.color.Color_999999));
            childViewHolder.singleCheckBox.setEnabled(false);
        }
    }

    /**
     * 判断是否其他分店有选择
     * @param groupPosition
     */
    private boolean isOtherStoreChoiced(int groupPosition) {
        // Returns true when any chosen child sits in a group other than groupPosition. Chosen
        // children of groupPosition itself are ignored, and group-level choosed flags are not
        // read. The break leaves only the inner loop, but once flag is true it stays true.
        // Example: with child 0 of group 1 chosen, a call with 0 returns true and a call with 1
        // returns false.
        boolean flag = false;
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getCarts().size(); j++) {
                if (groups.get(i).getCarts().get(j).isChoosed()){
                   if (groupPosition != i){
                       flag = true;
                       break;
                   }
                }
            }
        }
        return flag;
    }

    /**
     * 是否存在有效、在架且有库存的商品
     */
    private boolean isNormalChild(ShoppingCartListEntity group) {
        // True as soon as one child has a valid flag other than 1, an on-shelf flag other than 0
        // and non-zero stock. The empty branch skips unavailable children, and an empty carts list
        // yields false.
        boolean flag = false;
        for (int i = 0; i < group.getCarts().size(); i++) {
            ShoppingCartListEntity.CartsBean cartsBean = group.getCarts().get(i);
            if (cartsBean.getProduct_is_valid() != 1){
                if (cartsBean.getProduct_is_onshelf() == 0 || cartsBean.getProduct_num() == 0){

                } else {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public ShopcartAdapter.GroupEditorListener getGroupEditorListener() {
        return groupEditorListener;
    }

    public void setGroupEditorListener(ShopcartAdapter.GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    public ShopcartAdapter.CheckInterface getCheckInterface() {
        return checkInterface;
    }

    public void setCheckInterface(ShopcartAdapter.CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public ShopcartAdapter.ModifyCountInterface getModifyCountInterface() {
        return modifyCountInterface;
    }

    public void setModifyCountInterface(ShopcartAdapter.ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With false, child rows are not selectable as list items, so interaction goes only
        // through their checkbox and picker widgets.
        return false;
    }

    /**
     * 组元素绑定器
     */
    static class GroupViewHolder {
        CheckBox storeCheckBox;

        public GroupViewHolder(View item) {
            storeCheckBox = (CheckBox) item.findViewById(R.id.header);
        }
    }

    /**
     * 子元素绑定器
     */
    static class ChildViewHolder {
        View vieBg;
        CheckBox singleCheckBox;
        ImageView goodsImage;
        TextView goodsName;
        TextView goods_attrs;
        TextView goodsPrice;
        TextView goods_status;
        NumberPicker goods_numberpick;

        public ChildViewHolder(View item) {
            vieBg = (View) item.findViewById(R.id.vieBg);
            singleCheckBox = (CheckBox) item.findViewById(R.id.single_checkBox);
            goodsImage = (ImageView) item.findViewById(R.id.goods_image);
            goodsName = (TextView) item.findViewById(R.id.goods_name);
            goods_attrs = (TextView) item.findViewById(R.id.goods_attrs);
            goodsPrice = (TextView) item.findViewById(R.id.goods_price);
            goods_status = (TextView) item.findViewById(R.id.goods_status);
            goods_numberpick = (NumberPicker) item.findViewById(R.id.goods_numberpick);
            // These params replace the layout file's size for the image and set a fixed 100dp
            // square.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UnitUtils.dip2px(item.getContext(), 100),
                    UnitUtils.dip2px(item.getContext(), 100));
            goodsImage.setLayoutParams(params);
        }
    }

    /**
     * 组元素编辑按钮点击监听器
     */
    public interface GroupEditorListener {
        /**
         * Receives the group position when a store's editor view is clicked through
         * GroupViewClick.
         */
        void groupEditor(int groupPosition);
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变时触发的事件
         */
        void checkChild(int groupPosition, int childPosition,
                        boolean isChecked);
    }

    /**
     * 改变数量的接口
     */
    public interface ModifyCountInterface {
        /**
         * showCountView is the row's NumberPicker, and isChecked is the row checkbox state at
         * click time.
         */
        void doIncrease(int groupPosition, int childPosition,
                        View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition,
                        View showCountView, boolean isChecked);

        void doUpdate(int groupPosition, int childPosition,
                      View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }

    /**
     * Click handler for a store's editor text view. It acts only when the clicked view's id equals
     * the editor's id; then it notifies groupEditorListener, which must be set, and flips the
     * group's editor flag.
     */
    private class GroupViewClick implements View.OnClickListener {

        private ShoppingCartListEntity group;
        private int groupPosition;
        private TextView editor;

        public GroupViewClick(ShoppingCartListEntity group, int groupPosition, TextView editor) {
            this.group = group;
            this.groupPosition = groupPosition;
            this.editor = editor;
        }

        @Override
        public void onClick(View v) {
            if (editor.getId() == v.getId()) {
                //点击了编辑
                groupEditorListener.groupEditor(this.groupPosition);
                if (group.isEditor()) {
                    group.setEditor(false);
                } else {
                    group.setEditor(true);
                }
                // Redraws every visible row so the new editor flag is shown.
                notifyDataSetChanged();
            }
        }
    }
}
