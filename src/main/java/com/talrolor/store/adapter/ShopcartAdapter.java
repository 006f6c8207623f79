/*
 * Drives a two-level shopping cart list in which each group is one supplier with a checkbox, and
 * each child is a cart entry with image, attributes, price, stock status, checkbox and quantity
 * picker. Checkbox clicks write the choice straight into the entity objects in the groups list and
 * then report it through CheckInterface, while picker taps go to ModifyCountInterface. Behaviour
 * hinges on the global Constants.SHOPPINGCARTSTATUS: in the manage pattern any combination can be
 * checked; otherwise choices are limited to one supplier and unavailable goods cannot be picked.
 * Both callbacks must be set before the user taps a row.
 */
package com.talrolor.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.NumberPicker;
import com.talrolor.store.R;
import com.cylato.entity.ShoppingCartListEntity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

public class ShopcartAdapter extends BaseExpandableListAdapter {

    private Context mcontext;
    private GroupEditorListener groupEditorListener;
    private ModifyCountInterface modifyCountInterface;
    private CheckInterface checkInterface;
    /**
     * Held by reference as passed in, so choices made in the views are written into these same
     * entities and callers read them back from their own list.
     */
    private List<ShoppingCartListEntity> groups;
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
        // Ids are plain positions and hasStableIds reports false, so the list view cannot follow
        // rows across data changes by id.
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.shopping_cart_headert, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final ShoppingCartListEntity group = (ShoppingCartListEntity) getGroup(groupPosition);
        groupViewHolder.storeCheckBox.setText(group.getSupplier_name());
        // A fresh listener is attached on every bind so that it captures this row's current group
        // and position; a recycled header would otherwise report the group it was first built for.
        groupViewHolder.storeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.SHOPPINGCARTSTATUS==Constants.MANAGERPATTERN){
                        group.setChoosed(((CheckBox) v).isChecked());
                    checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());
                }else {
                    // Outside the manage pattern, a tap on a supplier while goods from another
                    // supplier are chosen is refused: box and model are reset to unchecked, no
                    // callback is made, and a toast says the orders cannot be paid together and
                    // must be bought separately.
                    if (isOtherStoreChoiced(groupPosition)){
                        group.setChoosed(false);
                        groupViewHolder.storeCheckBox.setChecked(false);
                        ToastUtils.showShort("您的订单无法合并支付，请分开购买");
                    }else {
                        group.setChoosed(((CheckBox) v).isChecked());
                        checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());
                    }
                }
            }
        });
        // The box is set from the model on each bind so it shows the stored choice; setChecked
        // does not fire the OnClickListener.
        groupViewHolder.storeCheckBox.setChecked(group.isChoosed());

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.shopping_cart_cotent, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        final ShoppingCartListEntity.CartsBean child = (ShoppingCartListEntity.CartsBean) getChild(groupPosition,
                childPosition);
        if (child != null) {
            childViewHolder.goodsName.setText(child.getProduct_name());
            childViewHolder.goodsPrice.setText("￥"+child.getProduct_price());
            // Attribute text is cleared before rebuilding so a recycled row never shows the
            // previous entry's attributes.
            childViewHolder.goods_attrs.setText("");
            if (child.getSku()!=null){
                String str="";
                for (int i=0;i<child.getSku().getAttrs().size();i++){
                    str= str + child.getSku().getAttrs().get(i).getAttrs_name()+":"+child.getSku().getAttrs().get(i).getAttr_values_name()+",";
                }
                // The trailing comma is dropped. If the SKU is null or has no attributes the text
                // stays empty.
                if (!str.equals("")){
                    childViewHolder.goods_attrs.setText(str.substring(0,str.length()-1));
                }

            }
            // The picker starts at the cart quantity and is capped at the stock count.
            childViewHolder.goods_numberpick.setnum(child.getNum());
            childViewHolder.goods_numberpick.setMaxNum(child.getProduct_num());

            // Stock is checked before shelf status, so an entry that is both out of stock and off
            // the shelf shows "sold out"; either case hides the picker, while an available entry
            // shows the picker with an empty status.
            if (child.getProduct_num()==0){//售罄
                childViewHolder.goods_numberpick.setVisibility(View.GONE);
                childViewHolder.goods_status.setText("售罄");
            }else if (child.getProduct_is_onshelf()==0){//是否上架
                childViewHolder.goods_numberpick.setVisibility(View.GONE);
                childViewHolder.goods_status.setText("已下架");
            }else {
                childViewHolder.goods_numberpick.setVisibility(View.VISIBLE);
                childViewHolder.goods_status.setText("");
            }


            ImageUtils.loadImgByGlide(mcontext,child.getSmall_img(),childViewHolder.goodsImage);

            if (Constants.SHOPPINGCARTSTATUS==Constants.MANAGERPATTERN){//管理状态
                childViewHolder.singleCheckBox.setChecked(child.isChoosed());
            }else {
                if (child.getProduct_num()!=0&&child.getProduct_is_onshelf()!=0){
                    childViewHolder.singleCheckBox.setChecked(false);
                }
            }
            // Whatever the mode, the box finally shows the entry's stored choice.
            childViewHolder.singleCheckBox.setChecked(child.isChoosed());
            childViewHolder.singleCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.SHOPPINGCARTSTATUS==Constants.MANAGERPATTERN){//管理状态
                        child.setChoosed(((CheckBox) v).isChecked());
                        childViewHolder.singleCheckBox.setChecked(((CheckBox) v).isChecked());
                        checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
                    }else {
                        // Unavailable goods cannot be selected outside the manage pattern: the
                        // click has already flipped the box, so negating its new state restores
                        // the previous value in both model and view, and no callback is made. For
                        // example, tapping an unchecked sold-out entry leaves it unchecked.
                        if (child.getProduct_num()==0||child.getProduct_is_onshelf()==0){
                            child.setChoosed(!((CheckBox) v).isChecked());
                            childViewHolder.singleCheckBox.setChecked(!((CheckBox) v).isChecked());
                        }else {
                            // The same single-supplier rule as the header applies: a tap while
                            // another supplier's goods are chosen resets this entry to unchecked
                            // and shows the same toast.
                            if (isOtherStoreChoiced(groupPosition)){
                                child.setChoosed(false);
                                childViewHolder.singleCheckBox.setChecked(false);
                                ToastUtils.showShort("您的订单无法合并支付，请分开购买");
                            }else {
                                child.setChoosed(((CheckBox) v).isChecked());
                                childViewHolder.singleCheckBox.setChecked(((CheckBox) v).isChecked());
                                checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
                            }
                        }

                    }

                }
            });

            // Picker taps forward this row's positions, the picker itself as the count view, and
            // whether the entry is checked at that moment.
            childViewHolder.goods_numberpick.setNumChoiceClick(new NumberPicker.NumChoiceClick() {
                @Override
                public void doIncrease() {
                    modifyCountInterface.doIncrease(groupPosition, childPosition, childViewHolder.goods_numberpick, childViewHolder.singleCheckBox.isChecked());
                }

                @Override
                public void doDecrease() {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, childViewHolder.goods_numberpick, childViewHolder.singleCheckBox.isChecked());
                }
            });

        }
        return convertView;

    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as not selectable; all interaction goes through the checkbox
        // and picker listeners instead.
        return false;
    }


    /**
     * 是否选了多个店铺
     */
    private boolean isOtherStoreChoiced(int groupPosition){
        // Scans every cart entry in every group and reports true once a chosen entry lies outside
        // groupPosition; the break leaves only the inner loop, but the result is already settled
        // by then. If group 0 holds a chosen entry, a call for group 1 returns true and a call for
        // group 0 returns false; an empty cart gives false.
        boolean hasOtherStoreChoiced=false;
        for (int i=0;i<groups.size();i++){
            for (int j=0;j<groups.get(i).getCarts().size();j++){
                if (groups.get(i).getCarts().get(j).isChoosed()){
                    if (groupPosition!=i){
                        hasOtherStoreChoiced=true;
                        break;
                    }
                }
            }
        }
        return hasOtherStoreChoiced;
    }

    public GroupEditorListener getGroupEditorListener() {
        return groupEditorListener;
    }

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }


    public CheckInterface getCheckInterface() {
        return checkInterface;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public ModifyCountInterface getModifyCountInterface() {
        return modifyCountInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * 店铺商品checkbox
     *
     */
    static class GroupViewHolder {
        CheckBox storeCheckBox;

        public GroupViewHolder(View view) {
            // The supplier name is shown as the checkbox's own text, so the header needs only this
            // one view.
            storeCheckBox = (CheckBox) view.findViewById(R.id.header);
        }

    }

    /**
     * 商品checkbox
     *
     */
    static class ChildViewHolder {
        CheckBox singleCheckBox;
        ImageView goodsImage;
        TextView goodsName;
        TextView goods_attrs;
        TextView goodsPrice;
        TextView goods_status;
        NumberPicker goods_numberpick;

        /**
         * Each view is looked up once per inflated row, and the holder travels in the row's tag,
         * so later binds skip findViewById.
         */
        public ChildViewHolder(View view) {
            singleCheckBox = (CheckBox) view.findViewById(R.id.single_checkBox);
            goodsImage = (ImageView) view.findViewById(R.id.goods_image);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goods_attrs = (TextView) view.findViewById(R.id.goods_attrs);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            goods_status = (TextView) view.findViewById(R.id.goods_status);
            goods_numberpick=(NumberPicker) view.findViewById(R.id.goods_numberpick);
        }
    }

    /**
     * 定义checkBox的回调接口
     *
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选择框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked     子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * 改变商品数目的回调接口
     *
     */
    public interface ModifyCountInterface {

        /**
         * showCountView is the row's NumberPicker, and isChecked is the row checkbox state at the
         * moment of the tap.
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }


    /**
     * 点击商品编辑时触发的事件
     *
     */
    public interface GroupEditorListener {
        void groupEditor(int groupPosition);
    }

    /**
     * 点击商品编辑
     *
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
            // Acts only when the click comes from the editor view given at construction. It tells
            // the listener first, then flips the group's editor flag and redraws every row so
            // views rebind from the new flag.
            if (editor.getId() == v.getId()) {
                groupEditorListener.groupEditor(groupPosition);
                if (group.isEditor()) {
                    group.setEditor(false);
                } else {
                    group.setEditor(true);
                }
                notifyDataSetChanged();
            }
        }
    }

}
