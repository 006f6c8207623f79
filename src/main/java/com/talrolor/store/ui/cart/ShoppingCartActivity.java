/*
 * Runs the shopping cart screen: it loads the cart from the presenter, shows the shop groups and
 * their items in an expandable list, and keeps item and group check marks, the total price and the
 * item count in step. A static mode flag in Constants switches between normal mode (choose items
 * and settle) and manage mode (choose items and delete). Adapter callbacks change the shared
 * groups list, then call notifyDataSetChanged and calulate to refresh the totals. Settling sends
 * the chosen items for verification. Deleting removes items locally first and drops whole groups
 * when the server confirms. EventBus events for payment and login reload or close the screen.
 */
package com.talrolor.store.ui.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.NumberPicker;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.store.R;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallProductsBean;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.talrolor.store.ui.cart.adapter.ShopcartAdapter;
import com.talrolor.store.ui.cart.bean.ShoppingCartDeleteBody;
import com.talrolor.store.ui.cart.bean.ShoppingCartListEntity;
import com.talrolor.store.ui.detail.MallDetailActivity;
import com.talrolor.store.ui.main.StoreMainActivity;
import com.talrolor.store.ui.orders.details.MallOrderDetailActivity;
import com.talrolor.store.ui.verify.MallVerifyOrderActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartActivity extends BaseFrameActivity<ShoppingCartPresenter, ShoppingCartModel> implements ShoppingCartContract.View, ShopcartAdapter.CheckInterface, ShopcartAdapter.ModifyCountInterface, ShopcartAdapter.GroupEditorListener {
    private ExpandableListView mExpandableListView;
    private TextView mTotalPrice;
    private TextView mSettleAccounts;
    private CheckBox mSelectAll;
    private TextView mDelete;
    private ShopcartAdapter adapter;
    private double mtotalPrice = 0.00;
    /**
     * Quantity sum of all chosen items, rebuilt by calulate; the delete click reads it to decide
     * whether anything is chosen.
     */
    private int mtotalCount = 0;
    private List<ShoppingCartListEntity> groups = new ArrayList<>();//组元素数据列表
    private int lastGroupPosition;
    /**
     * Cart ids gathered by doDelete and sent in the delete request.
     */
    private List<String> toBeDeleteIds;

    /**
     * Groups whose own check mark was set when doDelete ran; shoppingCartDelete removes them only
     * after the server confirms, so doDelete must run before that callback.
     */
    List<ShoppingCartListEntity> toBeDeleteGroups;
    /**
     * Kept as a field so mallVerify can forward the same request body with the verification
     * result.
     */
    ConfirmOrderBody body;
    private LinearLayout llPrice;


    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private CustomDialog dialog;

    /**
     * 布局文件id
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        mTotalPrice = findViewById(R.id.total_price);
        mSettleAccounts = findViewById(R.id.settleAccounts);
        mSelectAll = findViewById(R.id.select_all);
        mDelete = findViewById(R.id.delete);
        // Starts at zero before any item is chosen; calulate overwrites it later.
        mTotalPrice.setText(getResources().getString(R.string.cny) + "0");
        llPrice = findViewById(R.id.llPrice);
        // Delete stays disabled until calulate finds at least one chosen item while the delete
        // button is visible.
        mDelete.setSelected(true);
        mDelete.setEnabled(false);
        // Lets the loading, empty and failed status views cover the list.
        initLoadingStatusViewIfNeed(mExpandableListView);
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     *
     * @param datas
     */
    private void initEvent(List<ShoppingCartListEntity> datas) {
        adapter = new ShopcartAdapter(datas, this);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        adapter.setGroupEditorListener(this);
        // Hides the default expand arrow.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(adapter);

        // Expands every group so all items show without the user tapping a shop header.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }


    /**
     * 界面逻辑初始化
     */
    @Override
    public void initData() {
        // Every load starts in normal mode, even after a reload triggered by an event.
        Constants.SHOPPINGCARTSTATUS = Constants.DEFAULTPATTERN;
        mPresenter.shoppingCartList();
    }

    @Override
    public void initToolsbar() {
        setTitle("购物车");
    }

    /**
     * 代码中的点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_all) {
            doCheckAll();

        } else if (id == R.id.delete) {
            // mtotalCount is only current if calulate ran after the last selection change; zero
            // means nothing chosen.
            if (mtotalCount == 0) {
                ToastUtils.showShort("请选择要删除的商品");
                return;
            }
            dialog = new CustomDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage("确认要删除该商品吗?")
                    .setNegativeButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDelete();
                            dialog.dismiss();

                        }
                    }).create();
            dialog.show();

        } else if (id == R.id.settleAccounts) {
            // Collects one product entry for each chosen item across all groups, copying its cart
            // id, product id, quantity and sku id.
            body = new ConfirmOrderBody();
            List<MallProductsBean> products = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                for (int j = 0; j < groups.get(i).getCarts().size(); j++) {
                    if (groups.get(i).getCarts().get(j).isChoosed()) {
                        MallProductsBean bean = new MallProductsBean();
                        bean.setCart_id(groups.get(i).getCarts().get(j).getCart_id());
                        bean.setProduct_id(groups.get(i).getCarts().get(j).getProduct_id());
                        bean.setNum(groups.get(i).getCarts().get(j).getNum());
                        bean.setSku_id(groups.get(i).getCarts().get(j).getSku_id());
                        products.add(bean);
                    }


                }
            }
            // Verification is only requested when at least one item is chosen.
            if (products.size() != 0) {
                body.setProducts(products);
                mPresenter.mallVerify(body);

            } else {
                ToastUtils.showShort("请选择商品");
            }

        }
    }


    /**
     * 初始化控件的监听
     */
    @Override
    public void setListener() {
        mDelete.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mSettleAccounts.setOnClickListener(this);
    }

    /**
     * Adds a right title button that toggles between normal and manage mode.
     */
    void updateTitle() {
        setTitle("购物车", "管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the cart has no groups.
                if (groups.size() == 0) {
                    return;
                }
                if (Constants.SHOPPINGCARTSTATUS == Constants.DEFAULTPATTERN) {
                    setRightTitle("完成");
                    Constants.SHOPPINGCARTSTATUS = Constants.MANAGERPATTERN;
                    mSettleAccounts.setVisibility(View.GONE);
                    mDelete.setVisibility(View.VISIBLE);
                    llPrice.setVisibility(View.INVISIBLE);
                    mSelectAll.setVisibility(View.VISIBLE);
                    // On entering manage mode, every item of a group that is already checked gets
                    // checked too, and each group's flag is set to true.
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i).isChoosed()) {
                            for (int j = 0; j < groups.get(i).getCarts().size(); j++) {
                                groups.get(i).getCarts().get(j).setChoosed(true);
                            }
                        }
                        groups.get(i).setFlag(true);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    Constants.SHOPPINGCARTSTATUS = Constants.DEFAULTPATTERN;
                    setRightTitle("管理");
                    mSettleAccounts.setVisibility(View.VISIBLE);
                    llPrice.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.GONE);
                    mSelectAll.setVisibility(View.INVISIBLE);
                    // On leaving manage mode, all group and item check marks are cleared.
                    for (int i = 0; i < groups.size(); i++) {
                        groups.get(i).setChoosed(false);
                        for (int j = 0; j < groups.get(i).getCarts().size(); j++) {
                            groups.get(i).getCarts().get(j).setChoosed(false);
                        }
                    }
                }
                // Either way, select all is unchecked and the totals are recomputed so the bottom
                // bar matches the cleared or extended selection.
                mSelectAll.setChecked(false);
                adapter.notifyDataSetChanged();

                calulate();
            }
        });
    }


    /**
     * 显示购物车列表数据
     *
     * @param data
     */
    @Override
    public void shoppingCartList(List<ShoppingCartListEntity> data) {
        updateTitle();
        findViewById(R.id.viewBottom).setVisibility(View.VISIBLE);
        if (data == null) {
            data = new ArrayList<>();
        }
        // groups holds the same list object that the adapter receives next, so the later edits
        // made through groups act on the list the adapter was built with.
        groups = data;
        initEvent(data);
        // A null list from the server has been replaced with an empty one by this point.
        if (data == null||data.size()==0) {
          showEmpty();

        } else {
            showLoadSuccess();
        }

    }

    /**
     * 删除购物车商品成功
     */
    @Override
    public void shoppingCartDelete() {
        ToastUtils.showToast("删除成功");
        // Removes only the groups doDelete recorded as checked; chosen items were already taken
        // out of their groups in doDelete.
        groups.removeAll(toBeDeleteGroups);
        setCartNum();
        adapter.notifyDataSetChanged();

    }


    @Override
    public void commonDialog() {
        // Shows the loading dialog that hideLoading dismisses.
        showLoadDialog();
    }


    @Override
    public void mallVerify(MallVerifyBodyEntity data) {
        Bundle bundle = new Bundle();
        // The verify screen gets both the server's result and the request body that produced it.
        bundle.putSerializable("data", data);
        bundle.putSerializable("body",body);
        IntentUtils.showIntent(this, MallVerifyOrderActivity.class, bundle);

    }

    @Override
    public void showLoading() {
        // Shows the page-level loading status over the list, unlike commonDialog's dialog.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();

    }

    @Override
    public void toastShort(String msg) {
        showLoadFailed();

    }

    @Override
    public void toastLong(String msg) {
        ToastUtils.showShort(msg);

    }

    //*****************************************************数据处理******************************************************//

    /**
     * 组元素绑定器
     */
    @Override
    public void groupEditor(int groupPosition) {
    }

    /**
     * 店铺全选切换
     *
     * @param groupPosition 组元素位置
     * @param isChecked     组元素选中与否
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {

        // lastGroupPosition is only updated in normal mode.
        if(Constants.SHOPPINGCARTSTATUS==Constants.DEFAULTPATTERN){
            lastGroupPosition = groupPosition;
        }
        List<ShoppingCartListEntity.CartsBean> childList = groups.get(groupPosition).getCarts();
        for (int i = 0; i < childList.size(); i++) {
            // In manage mode every item follows the group check so any item can be deleted. In
            // normal mode an item is checked only when product_num and product_is_onshelf are both
            // non-zero; otherwise it is forced unchecked.
            if (Constants.SHOPPINGCARTSTATUS == Constants.MANAGERPATTERN) {
                childList.get(i).setChoosed(isChecked);
            }else{
                if (childList.get(i).getProduct_num()!=0&&childList.get(i).getProduct_is_onshelf()!=0) {
                    childList.get(i).setChoosed(isChecked);

                }else {
                    childList.get(i).setChoosed(false);
                }
            }


        }
        // Select all mirrors the group flags through isCheckAll.
        if (isCheckAll())
            mSelectAll.setChecked(true);
        else
            mSelectAll.setChecked(false);

        adapter.notifyDataSetChanged();
        calulate();
    }

    // 遍历所有商品项是否都选中
    private boolean isCheckAll() {
        // Looks only at group flags, not items; with no groups it returns true.
        for (ShoppingCartListEntity group : groups) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算购物车中商品的总价格和总数量
     */
    private void calulate() {
        // Sums price times quantity in BigDecimal. Example: chosen items priced 12.50 with
        // quantity 2 and 3 with quantity 1 give 25.00 + 3 = 28.00 and a count of 3, so the button
        // reads 结算(3).
        BigDecimal totalPrice = new BigDecimal("0.00");
        mtotalCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCartListEntity group = groups.get(i);
            List<ShoppingCartListEntity.CartsBean> childList = group.getCarts();
            for (int j = 0; j < childList.size(); j++) {
                ShoppingCartListEntity.CartsBean shop = childList.get(j);
                boolean isChoose = shop.isChoosed();
                if (isChoose) {
                    mtotalCount += shop.getNum();
                    BigDecimal price = new BigDecimal(shop.getProduct_price());
                    BigDecimal multiply = price.multiply(new BigDecimal(shop.getNum()));
                    totalPrice = totalPrice.add(multiply);
                }
            }
        }
        // The sum's string form goes through StringUtils.subZeroAndDot before display.
        mTotalPrice.setText(getResources().getString(R.string.cny) + StringUtils.subZeroAndDot(totalPrice.toString()));
        if (mtotalCount > 0) {
            mSettleAccounts.setText("结算(" + mtotalCount + ")");
        } else {
            mSettleAccounts.setText("结算");
        }
        // The delete button state is only touched while it is visible, which is manage mode.
        if (mDelete.getVisibility() == View.VISIBLE) {

            if (mtotalCount > 0) {
                mDelete.setSelected(false);
                mDelete.setEnabled(true);
            } else {
                mDelete.setSelected(true);
                mDelete.setEnabled(false);
            }
        }
    }


    /**
     * 子元素选中
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param isChecked     子元素选中与否
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {

        if(Constants.SHOPPINGCARTSTATUS==Constants.DEFAULTPATTERN){
            lastGroupPosition = groupPosition;
        }
        ShoppingCartListEntity group = groups.get(groupPosition);
        List<ShoppingCartListEntity.CartsBean> childList = group.getCarts();
        // The group gets the new state only if every item that counts already has it. In normal
        // mode, items with zero product_num or product_is_onshelf are skipped. Example: checking
        // item A while item B is off shelf and unchecked still sets the group as checked.
        boolean allChildSameState = true;
        for (int i = 0; i < childList.size(); i++) {
            if (Constants.SHOPPINGCARTSTATUS == Constants.DEFAULTPATTERN) {
                if (childList.get(i).getProduct_is_onshelf()!=0&&childList.get(i).getProduct_num()!=0 && childList.get(i).isChoosed() != isChecked) {
                    allChildSameState = false;
                    break;
                }
            } else {
                if (childList.get(i).isChoosed() != isChecked) {
                    allChildSameState = false;
                    break;
                }
            }

        }
        if (allChildSameState) {
            group.setChoosed(isChecked);

        } else {

            // Any item that differs leaves the group unchecked.
            group.setChoosed(false);
        }
        if (isCheckAll()) {
            mSelectAll.setChecked(true);
        } else {
            mSelectAll.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param showCountView 用于展示商品数量的view
     * @param isChecked     子元素选中与否
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCartListEntity.CartsBean childpay = (ShoppingCartListEntity.CartsBean) adapter.getChild(groupPosition, childPosition);
        int currentCount = childpay.getNum();
        // No upper limit is applied to the quantity.
        currentCount++;
        childpay.setNum((currentCount));
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 增减操作
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param showCountView 用于展示商品数量的view
     * @param isChecked     子元素选中与否
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingCartListEntity.CartsBean childpay = (ShoppingCartListEntity.CartsBean) adapter.getChild(groupPosition, childPosition);
        int currentCount = childpay.getNum();
        // The quantity never drops below 1; a decrease at 1 changes nothing and skips the refresh.
        if (currentCount == 1)
            return;
        currentCount--;
        childpay.setNum((currentCount));

        adapter.notifyDataSetChanged();
        calulate();
    }


    @Override
    public void gone(boolean isCheckAll, View v) {
    }

    /**
     * 将商品数量同步到数量选择控件
     */
    @Override
    public void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

        // Copies the stored quantity into the NumberPicker instead of reading it from the view.
        ShoppingCartListEntity.CartsBean childpay = (ShoppingCartListEntity.CartsBean) adapter.getChild(groupPosition, childPosition);
        int currentCount = childpay.getNum();
        ((NumberPicker) showCountView).setnum(currentCount);

        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * 删除子类
     */
    @Override
    public void childDelete(int groupPosition, int childPosition) {

        // Removes the item locally, drops its group if the group is now empty, then reloads the
        // whole cart.
        List<ShoppingCartListEntity.CartsBean> childs = groups.get(groupPosition).getCarts();
        childs.remove(childPosition);
        if (childs.size() == 0) {
            groups.remove(groupPosition);
        }
        adapter.notifyDataSetChanged();
        calulate();
        mPresenter.shoppingCartList();
    }


    @Override
    public void inVisible(View v) {
    }

    @Override
    public void visible(boolean isFirst, View v) {
    }

    // 全选与反选
    private void doCheckAll() {
        // Applies the select all state to every group and item. Unlike checkGroup, it does not
        // skip items based on product_num or product_is_onshelf.
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCartListEntity group = groups.get(i);
            group.setChoosed(mSelectAll.isChecked());
            List<ShoppingCartListEntity.CartsBean> childs = group.getCarts();
            for (int j = 0; j < childs.size(); j++) {
                childs.get(j).setChoosed(mSelectAll.isChecked());
            }
        }
        adapter.notifyDataSetChanged();
        calulate();
    }


    /**
     * 删除操作<br>
     * 1.移除选中的商品并记录其id<br>
     * 2.记录整组选中的店铺
     */
    private void doDelete() {
        toBeDeleteIds = new ArrayList<>();
        toBeDeleteGroups = new ArrayList<>();
        // Chosen items are removed from their groups right away, before the delete request is
        // answered; only the group removals wait for shoppingCartDelete.
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCartListEntity group = groups.get(i);
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ShoppingCartListEntity.CartsBean> toBeDeleteChildren = new ArrayList<>();
            List<ShoppingCartListEntity.CartsBean> childs = group.getCarts();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteChildren.add(childs.get(j));
                    toBeDeleteIds.add(childs.get(j).getCart_id());
                }
            }
            childs.removeAll(toBeDeleteChildren);
        }
        ShoppingCartDeleteBody deleteBody = new ShoppingCartDeleteBody();
        deleteBody.setIds(toBeDeleteIds);
        mPresenter.shoppingCartDelete(deleteBody);
    }


    /**
     * 删除后统计购物车剩余商品数量
     */
    private void setCartNum() {
        // Counts remaining items after deletion and resets each group's flag to the select all
        // state.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShoppingCartListEntity group = groups.get(i);
            group.setChoosed(mSelectAll.isChecked());
            List<ShoppingCartListEntity.CartsBean> childs = group.getCarts();
            for (ShoppingCartListEntity.CartsBean c : childs) {
                count++;
            }
        }
        // An empty cart resets the bottom bar and shows the empty view; otherwise the settle label
        // shows the remaining item count.
        if (count == 0)
            clearCart();
        else
            mSettleAccounts.setText("结算(" + count + ")");
    }


    /**
     * 购物车清空后还原界面
     */
    private void clearCart() {
        // Puts the bottom bar back into its normal-mode layout.
        mSettleAccounts.setText("结算(0)");
        mTotalPrice.setText(getResources().getString(R.string.cny) + "0");
        setRightTitle("管理");
        mSelectAll.setVisibility(View.INVISIBLE);
        mSettleAccounts.setVisibility(View.VISIBLE);
        mDelete.setVisibility(View.GONE);
        llPrice.setVisibility(View.VISIBLE);
        showEmpty();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData data) {
        // Reloads the cart after a payment event and resets the totals shown. An "order" operation
        // also opens that order's detail screen.
        initData();
        mSettleAccounts.setText("结算");
        mTotalPrice.setText(getResources().getString(R.string.cny) + "0");
        if ("order".equals(data.getOperation())) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, String.valueOf(data.getOrder_id()));
            IntentUtils.showIntent(this,MallOrderDetailActivity.class,bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent even) {
        // A cancelled login closes the detail screen, the store main screen and this one. A
        // successful login reloads the cart.
        if (even.getCode() == EventCode.LOGIN_CANCEL) {
            AppManager.getAppManager().finishActivity(MallDetailActivity.class);
            AppManager.getAppManager().finishActivity(StoreMainActivity.class);

            finish();
        }
        if (even.getCode() == EventCode.LOGIN_SUCCEED) {
            initData();
        }
    }
}
