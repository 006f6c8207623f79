/*
 * Shows the shopping cart as an expandable list of groups and their items, where the user can pick
 * items, change quantities, delete and settle, with the price total and settle count kept in step
 * with the picks. The presenter loads the cart into groups, and shoppingCartList rebuilds the
 * adapter on that list. The adapter's check, count and delete callbacks then edit the entities in
 * place, refresh the list and call calulate. The static Constans.SHOPPINGCARTSTATUS switches
 * between default mode, where only items in stock and on shelf can be picked, and manager mode,
 * where any item can be picked for deletion. EventBus is registered in initView and unregistered
 * in onDestroy, so MALLREFRES events can reload the cart.
 */
package com.cylato.ui.activity.mall.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ShopcartAdapter;
import com.cylato.base.NativeForRNBridgeModule;
import com.cylato.entity.IntentBean;
import com.cylato.entity.ShoppingCartDeleteBody;
import com.cylato.entity.ShoppingCartListEntity;
import com.cylato.entity.ShoppingCartSettlementBody;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.mall.verify.MallVerifyOrderActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.NumberPicker;
import com.cylato.widget.TitleBar;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseFrameActivity<ShoppingCartPresenter, ShoppingCartModel> implements ShoppingCartContract.View, ShopcartAdapter.CheckInterface, ShopcartAdapter.ModifyCountInterface, ShopcartAdapter.GroupEditorListener {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.settleAccounts)
    TextView settleAccounts;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.select_all)
    CheckBox select_all;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @BindView(R.id.defaultLayout)
    LinearLayout defaultLayout;
    @BindView(R.id.managerLayout)
    LinearLayout managerLayout;

    /**
     * The same list object is handed to the adapter in initEvent, and the handlers below mutate it
     * in place before notifyDataSetChanged; shoppingCartList replaces it with the server's list.
     */
    List<ShoppingCartListEntity> groups = new ArrayList<>();
    /**
     * Both totals are zeroed and rebuilt by calulate from the picked items; mtotalCount counts
     * picked lines, not units, and gates the delete button.
     */
    private double mtotalPrice = 0;
    private int mtotalCount = 0;

    /**
     * Filled by doDelete and read by shoppingCartDelete once the server confirms, so the delete
     * callback must follow a doDelete call.
     */
    private List<Integer> toBeDeleteIds;
    List<ShoppingCartListEntity> toBeDeleteGroups;//待删除的组

    ShopcartAdapter adapter;

    CustomDialog dialog;
    private int lastGroupPosition;

    /**
     * Shared by every instance as a static field; setCartNum passes it to the React Native bridge
     * when the cart becomes empty.
     */
    public static ReactContext mReactContext;
    public final static int RESULTCODE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without this registration Event never receives
        // MALLREFRES.
        EventBus.getDefault().register(ShoppingCartActivity.this);
        total_price.setText("合计：" + getResources().getString(R.string.yuan) + "0");
    }

    private void initEvent(List<ShoppingCartListEntity> groups) {
        // Built anew on each load, so the adapter works on the list just assigned to groups; the
        // activity registers itself for check, count and group-edit callbacks.
        adapter = new ShopcartAdapter(groups, this);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        adapter.setGroupEditorListener(this);
        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(adapter);
        // Every group is expanded so all items show at once; an empty cart gives getGroupCount of
        // 0 and expands nothing.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void initData() {
        mPresenter.shoppingCartList();
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("购物车");
        getSupportTitleBar().setRightText("管理");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // With no groups the button does nothing, so the mode cannot change on an empty
                // cart.
                if (groups.size() == 0) {
                    return;
                }

                // Entering manager mode: groups already picked get every item picked, including
                // ones out of stock or off shelf, and every group's flag is set.
                if (Constans.SHOPPINGCARTSTATUS == Constans.DEFAULTPATTERN) {
                    getSupportTitleBar().setRightText("完成");
                    Constans.SHOPPINGCARTSTATUS = Constans.MANAGERPATTERN;
                    defaultLayout.setVisibility(View.GONE);
                    managerLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i).isChoosed()) {
                            List<ShoppingCartListEntity.CartsBean> carts = groups.get(i).getCarts();
                            for (int j = 0; j < groups.get(i).getCarts().size(); j++) {
                                carts.get(j).setChoosed(true);
                            }
                        }
                        groups.get(i).setFlag(true);
                    }
                } else {
                    // Leaving manager mode clears every group and item selection, so picks made
                    // for deletion do not carry over into settlement.
                    Constans.SHOPPINGCARTSTATUS = Constans.DEFAULTPATTERN;
                    getSupportTitleBar().setRightText("管理");
                    defaultLayout.setVisibility(View.VISIBLE);
                    managerLayout.setVisibility(View.GONE);
                    for (int i = 0; i < groups.size(); i++) {
                        groups.get(i).setChoosed(false);
                        List<ShoppingCartListEntity.CartsBean> carts = groups.get(i).getCarts();
                        for (int j = 0; j < carts.size(); j++) {
                            carts.get(j).setChoosed(false);
                        }
                    }
                }
                // In both modes the select-all box is cleared and totals recomputed, so price and
                // count match the new selections.
                select_all.setChecked(false);
                adapter.notifyDataSetChanged();
                calulate();
            }
        });
    }

    @Override
    public void setListener() {
        // All three views share onClick, which dispatches on view id.
        delete.setOnClickListener(this);
        select_all.setOnClickListener(this);
        settleAccounts.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean flag, View v) {

    }

    @Override
    public void gone(boolean flag, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all://全选
                doCheckAll();
                break;
            case R.id.settleAccounts://结算
                // Only picked items are sent; each product carries cart id, product id and
                // quantity, and the sku id only when the item has a sku.
                ShoppingCartSettlementBody body = new ShoppingCartSettlementBody();
                List<ShoppingCartSettlementBody.ProductsBean> beans = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    for (int j = 0; j < groups.get(i).getCarts().size(); j++) {
                        ShoppingCartListEntity.CartsBean data = groups.get(i).getCarts().get(j);
                        if (data.isChoosed()) {
                            ShoppingCartSettlementBody.ProductsBean bean = new ShoppingCartSettlementBody.ProductsBean();
                            bean.setCart_id(groups.get(i).getCarts().get(j).getCard_id());
                            bean.setProduct_id(groups.get(i).getCarts().get(j).getProduct_id());
                            bean.setNum(groups.get(i).getCarts().get(j).getNum());
                            if (groups.get(i).getCarts().get(j).getSku() != null) {
                                bean.setSku_id(groups.get(i).getCarts().get(j).getSku().getSku_id());
                            }
                            beans.add(bean);
                        }
                    }
                }
                // An empty selection does not reach the presenter; the user is asked to pick goods
                // instead.
                if (beans.size() != 0) {
                    body.setProducts(beans);
                    mPresenter.shoppingCartSettlement(body);
                } else {
                    ToastUtils.showShort(this, "请选择商品");
                }
                break;
            case R.id.delete://删除
                // mtotalCount comes from the last calulate, so deletion needs at least one picked
                // item; it runs only after the user confirms the dialog.
                if (mtotalCount == 0) {
                    ToastUtils.showShort(this, "请选择要删除的商品");
                    return;
                }
                dialog = new CustomDialog.Builder(this)
                        .setTitle("系统提示")
                        .setMessage("确认要删除该商品吗?")
                        .setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                doDelete();
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                break;
        }
    }

    @Override
    public void shoppingCartList(List<ShoppingCartListEntity> groups) {
        // The server list replaces groups and the adapter is rebuilt on it; the empty layout is
        // shown for a null or empty list.
        this.groups = groups;
        initEvent(groups);
        if (groups != null && groups.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void shoppingCartDelete() {
        // Items were already removed from their groups in doDelete; here the groups picked as a
        // whole are dropped after the server confirms.
        groups.removeAll(toBeDeleteGroups);
        setCartNum();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void shoppingCartSettlement(ShoppingCartSettlementEntity entity) {
        // The settlement result goes to the order-confirm screen as a Serializable under
        // IntentBean.MALLCARTVERIFYDATA.
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentBean.MALLCARTVERIFYDATA, entity);
        IntentUtils.showIntent(this, MallVerifyOrderActivity.class, bundle);
    }

    @Override
    public void groupEditor(int groupPosition) {

    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // lastGroupPosition is recorded only in default mode.
        if (Constans.SHOPPINGCARTSTATUS == Constans.DEFAULTPATTERN) {
            lastGroupPosition = groupPosition;
        }
        // In manager mode every item takes the new state; in default mode items whose product_num
        // or product_is_onshelf is zero are forced unchecked. For example, checking a group of
        // three where one has product_num 0 leaves two picked, and calulate then counts 2.
        List<ShoppingCartListEntity.CartsBean> carts = groups.get(groupPosition).getCarts();
        for (int i = 0; i < carts.size(); i++) {
            if (Constans.SHOPPINGCARTSTATUS == Constans.MANAGERPATTERN) {
                carts.get(i).setChoosed(isChecked);// 点击某个组的时候 选中或取消该组下面的数据的选中状态
            } else {
                if (carts.get(i).getProduct_num() != 0 && carts.get(i).getProduct_is_onshelf() != 0) {
                    carts.get(i).setChoosed(isChecked);// 点击某个组的时候 选中或取消该组下面的数据的选中状态
                } else {
                    carts.get(i).setChoosed(false);// 点击某个组的时候 选中或取消该组下面的数据的选中状态
                }
            }
        }
        // Select-all follows the group flags: it is checked only when every group reports
        // isChoosed.
        if (isCheckAll()) {
            select_all.setChecked(true);// 全选
        } else {
            select_all.setChecked(false);// 反选
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    // 判断所有组是否全部选中
    private boolean isCheckAll() {
        // An empty list returns true, since the loop finds no unpicked group.
        for (ShoppingCartListEntity group : groups) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    private void calulate() {
        mtotalPrice = 0;
        mtotalCount = 0;
        // Sums price times quantity over picked items in every group. For example, picked items at
        // 12.5 × 2 and 3 × 1 give a total of 28.0 and a settle count of 2, because the count is
        // per line.
        for (int j = 0; j < groups.size(); j++) {
            List<ShoppingCartListEntity.CartsBean> childs = groups.get(j).getCarts();
            for (int i = 0; i < childs.size(); i++) {
                ShoppingCartListEntity.CartsBean childData = childs.get(i);
                if (childData.isChoosed()) {
                    mtotalCount++;
                    mtotalPrice += childData.getProduct_price() * childData.getNum();
                }
            }
        }
        // The total is formatted through DoubleUtils.bigDecimal before display.
        total_price.setText("合计：" + getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(mtotalPrice));
        settleAccounts.setText("结算(" + mtotalCount + ")");
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        if (Constans.SHOPPINGCARTSTATUS == Constans.DEFAULTPATTERN) {
            lastGroupPosition = groupPosition;
        }
        // Only items in stock and on shelf take part in the comparison, so an unavailable
        // unchecked item cannot keep its group from being picked. For example, with A and B
        // sellable and C off shelf, checking A while B is checked picks the group, but if B is
        // unchecked the group is unpicked. A group with no sellable items takes the new state as
        // is.
        boolean allChildSameState = true;// 判断改组下面的所有子元素是否是同一种状态
        ShoppingCartListEntity group = groups.get(groupPosition);
        List<ShoppingCartListEntity.CartsBean> carts = group.getCarts();
        for (int i = 0; i < carts.size(); i++) {
            if (carts.get(i).getProduct_is_onshelf() != 0 && carts.get(i).getProduct_num() != 0) {
                if (carts.get(i).isChoosed() != isChecked) {// 判断改组下面的所有子元素是否是同一种状态
                    allChildSameState = false;
                    break;
                }
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);// 如果所有子元素状态相同，那么对应的组元素被设为这种统一状态
        } else {
            group.setChoosed(false);// 否则，组元素一律设置为未选中状态
        }
        if (isCheckAll()) {
            select_all.setChecked(true);// 全选
        } else {
            select_all.setChecked(false);// 反选
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCartListEntity.CartsBean data = (ShoppingCartListEntity.CartsBean) adapter.getChild(groupPosition, childPosition);
        // Quantity changes are local only: no request is sent here, and no upper limit is checked.
        data.setNum(data.getNum() + 1);
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCartListEntity.CartsBean product = (ShoppingCartListEntity.CartsBean) adapter.getChild(groupPosition, childPosition);
        int currentCount = product.getNum();
        // Quantity does not drop below 1 here; at 1 the method returns without a refresh.
        if (currentCount == 1)
            return;
        currentCount--;
        product.setNum(currentCount);
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCartListEntity.CartsBean product = (ShoppingCartListEntity.CartsBean) adapter.getChild(groupPosition, childPosition);
        // showCountView must be a NumberPicker for the cast below; it is set to the item's current
        // quantity.
        int currentCount = product.getNum();
        ((NumberPicker) showCountView).setnum(currentCount);
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void childDelete(int groupPosition, int childPosition) {
        List<ShoppingCartListEntity.CartsBean> carts = groups.get(groupPosition).getCarts();
        // A group left without items is removed too; the list is then refreshed locally and
        // reloaded from the server, which replaces groups and the adapter.
        carts.remove(childPosition);
        if (carts.size() == 0) {
            groups.remove(groupPosition);
        }
        adapter.notifyDataSetChanged();
        calulate();
        mPresenter.shoppingCartList();
    }

    // 全选和反选
    private void doCheckAll() {
        // Runs from onClick after the CheckBox has toggled itself, so select_all's new state is
        // what gets applied.
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCartListEntity group = groups.get(i);
            // Applies the checkbox state to every group and item; in default mode items out of
            // stock or off shelf stay unchecked, as in checkGroup.
            group.setChoosed(select_all.isChecked());
            List<ShoppingCartListEntity.CartsBean> carts = group.getCarts();
            for (int j = 0; j < carts.size(); j++) {
                if (Constans.SHOPPINGCARTSTATUS == Constans.MANAGERPATTERN
                        || (carts.get(j).getProduct_num() != 0 && carts.get(j).getProduct_is_onshelf() != 0)) {
                    carts.get(j).setChoosed(select_all.isChecked());
                } else {
                    carts.get(j).setChoosed(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    // 删除选中
    private void doDelete() {
        toBeDeleteIds = new ArrayList<>();
        toBeDeleteGroups = new ArrayList<>();
        // Picked items are removed from their groups right away and their card ids collected;
        // picked groups are only noted, and shoppingCartDelete removes them after the server
        // answers.
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCartListEntity group = groups.get(i);
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ShoppingCartListEntity.CartsBean> toBeDeleteChilds = new ArrayList<>();// 待删除的子元素
            List<ShoppingCartListEntity.CartsBean> childs = group.getCarts();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteChilds.add(childs.get(j));
                    toBeDeleteIds.add(childs.get(j).getCard_id());
                }
            }
            childs.removeAll(toBeDeleteChilds);
        }
        // The ids collected across all groups go to the server in one request.
        ShoppingCartDeleteBody body = new ShoppingCartDeleteBody();
        body.setIds(toBeDeleteIds);
        mPresenter.shoppingCartDelete(body);
    }

    private void setCartNum() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCartListEntity group = groups.get(i);
            // Each group's flag is reset to the select-all state before counting.
            group.setChoosed(select_all.isChecked());
            List<ShoppingCartListEntity.CartsBean> carts = group.getCarts();
            // count is the number of item lines left in the cart, picked or not.
            for (ShoppingCartListEntity.CartsBean product : carts) {
                count++;
            }
        }
        // An empty cart resets the screen and sends the React Native side an event with an empty
        // map through mReactContext.
        if (count == 0) {
            clearCart();

            WritableMap params = Arguments.createMap();
            NativeForRNBridgeModule.sendEvent(mReactContext, NativeForRNBridgeModule.EventReminder_RootViewWillAppearForRN, params);
        } else {
            // Otherwise the settle label shows the remaining line count.
            settleAccounts.setText("结算(" + count + ")");
        }

    }

    /**
     * 清空购物车
     */
    private void clearCart() {
        // Restores the default-mode layout with zero totals, shows the empty layout, then posts
        // SHOPPINGCARTIMAGEREFRESH for other subscribers.
        settleAccounts.setText("结算(0)");
        total_price.setText("合计：" + getResources().getString(R.string.yuan) + "0");
        getSupportTitleBar().setRightText("管理");
        defaultLayout.setVisibility(View.VISIBLE);
        managerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new MessageEvent(EventCode.SHOPPINGCARTIMAGEREFRESH));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so no events reach this activity after destruction.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, which clearCart needs because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.MALLREFRES:// 清空后重新加载购物车
                // The UI is cleared first, then the cart is fetched again from the server.
                clearCart();
                mPresenter.shoppingCartList();
                break;

            default:
                break;
        }
    }
}
