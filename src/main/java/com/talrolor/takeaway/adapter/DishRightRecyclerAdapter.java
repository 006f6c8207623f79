/*
 * Binds each food row in a restaurant menu list: picture, name, description, monthly sales, stock
 * text, price, a struck-through original price, an optional label, and a Counter. The Counter's
 * mode is chosen by priority: sold out first, then outside the sale time window, then foods with
 * tastes, then minimum order count and chosen count. Counter events are forwarded to
 * FoodsChangeInterface, with code 2 from decrease and 1 from increase and expand. Foods with
 * tastes open a SpecificationDialog. The adapter keeps that dialog and the row position of its
 * last change, so a later rebind of that position refreshes the dialog with the row's entity.
 * setFoodsChangeInterface must be called before any counter event, because every listener calls it
 * directly.
 */
package com.talrolor.takeaway.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.weight.Counter;
import com.talrolor.takeaway.weight.SpecificationDialog;
import com.talrolor.takeaway.weight.VendibilityDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

@Deprecated
public class DishRightRecyclerAdapter extends BaseQuickAdapter<RestaurantFoodEntity, BaseViewHolder> {

    private FoodsChangeInterface mFoodsChangeInterface;
    /**
     * The most recently opened specification dialog; it is kept across binds so convert can
     * refresh it.
     */
    private SpecificationDialog dialog;
    private Activity mContext;
    /**
     * The layout position of the row whose specification change was last reported; it holds 0
     * until the first report.
     */
    private int dialogShowPosition;

    /**
     * The Activity is kept to load images, read string resources, check whether it is destroyed
     * and build dialogs.
     */
    public DishRightRecyclerAdapter(int layoutResId, List<RestaurantFoodEntity> data, Activity mActivity) {
        super(layoutResId, data);
        mContext = mActivity;
    }

    public void setFoodsChangeInterface(FoodsChangeInterface mFoodsChangeInterface) {
        this.mFoodsChangeInterface = mFoodsChangeInterface;
    }

    @Override
    protected void convert(BaseViewHolder holder, RestaurantFoodEntity restaurantFoodEntity) {
        final RestaurantFoodEntity child = restaurantFoodEntity;
        // Wraps this bind's views; a new wrapper is made on every call.
        final ChildViewHolder childViewHolder = new ChildViewHolder(holder);

        // The placeholder is set first, so a recycled row does not keep the previous food's
        // picture while the new one loads.
        childViewHolder.imageView.setImageResource(R.mipmap.icon_image_loading);
        // Loading is skipped once the Activity is destroyed, and the placeholder then stays.
        if (!mContext.isDestroyed()) {
            ImageUtils.loadImgByPicasso(mContext, child.getImage(), childViewHolder.imageView);
        }
        childViewHolder.name.setText(child.getName());
        childViewHolder.desc.setText(child.getDescription());
        childViewHolder.soldNum.setText(child.getMonth_sale());
        childViewHolder.inventory.setText(child.getStockContext());


        //价格上面显示
        childViewHolder.price.setText(mContext.getResources().getString(R.string.yuan) + child.getPrice());
        // Shown only for a non-null, non-empty label; otherwise it is set to GONE so a recycled
        // row drops an old label.
        if (child.getLabel() != null && !child.getLabel().equals("")) {
            childViewHolder.labelName.setVisibility(View.VISIBLE);
            childViewHolder.labelName.setText(child.getLabel());
        } else {
            childViewHolder.labelName.setVisibility(View.GONE);
        }
        //原价
        childViewHolder.oldPrice.setText(mContext.getResources().getString(R.string.yuan) + child.getOriginal_price());
        //设置原价的时候添加中间横线
        childViewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // A null stock or the exact string "0" means sold out, and this branch wins over every
        // other state.
        if (child.getStock() == null || child.getStock().equals("0")) {  //已售罄
            childViewHolder.soldout.setVisibility(View.VISIBLE);
            childViewHolder.soldout.setText("已售罄");
            childViewHolder.numChoiceView.changeCounterType(Counter.SOLEOUT_TYPE);
            childViewHolder.redDot.setVisibility(View.GONE);

        } else {
            // The window is checked only when both times are non-empty. ":00" is appended, so
            // "10:30" becomes "10:30:00" before DataUtil.isInDate compares it with now. A missing
            // time means the food is always sellable.
            if (child.getStart_time() != null && child.getEnd_time() != null &&
                    !child.getStart_time().equals("") && !child.getEnd_time().equals("") &&
                    !DataUtil.isInDate(System.currentTimeMillis(), child.getStart_time() + ":00", child.getEnd_time() + ":00")) {
                childViewHolder.soldout.setText("非可售时间");
                childViewHolder.soldout.setVisibility(View.VISIBLE);
                childViewHolder.numChoiceView.changeCounterType(Counter.OUTTIME_TYPE);
                childViewHolder.redDot.setVisibility(View.GONE);
            } else {
                childViewHolder.soldout.setVisibility(View.GONE);

                // Any non-empty taste list puts the Counter in specification mode, whatever the
                // chosen count is.
                if (child.getTastes_list() != null && child.getTastes_list().size() != 0) { //包含规格
                    childViewHolder.numChoiceView.changeCounterType(Counter.SPECIFICATION_TYPE);
                    if (child.getCurrent_adds() != null) {
                        child.getCurrent_adds().size();
                    }
                    childViewHolder.redDot.setVisibility(View.GONE);

                } else { //不包含规格
                    childViewHolder.redDot.setVisibility(View.GONE);
                    // With a minimum count of 3: a count of 0 shows "3" in MIN_NUM_TYPE, and a
                    // count of 2 shows 2 in NORMAL_TYPE.
                    if (child.getOrder_min_count() != 0) {  //有起售数量
                        //已选购数量大于0时
                        if (child.getCount() > 0) {


                            childViewHolder.numChoiceView.changeCounterType(Counter.NORMAL_TYPE);
                            childViewHolder.numChoiceView.setCounterNum(child.getCount());


                        } else {
                            childViewHolder.numChoiceView.setCounterStr(String.valueOf(child.getOrder_min_count()));
                            childViewHolder.numChoiceView.changeCounterType(Counter.MIN_NUM_TYPE);

                        }
                    } else {  //无起售数量
                        //已选购数量大于0时
                        if (child.getCount() > 0) {
                            // No minimum count: a positive count shows as a normal counter with
                            // that number.
                            childViewHolder.numChoiceView.changeCounterType(Counter.NORMAL_TYPE);

                            childViewHolder.numChoiceView.setCounterNum(child.getCount());
                        } else {
                            // No minimum count and nothing chosen yet gives the default counter.
                            childViewHolder.numChoiceView.changeCounterType(Counter.DEFAULT_TYPE);

                        }
                    }
                }
            }
        }

        // The listener is replaced on every bind and captures this row's entity and views.
        childViewHolder.numChoiceView.setNumChoiceClick(new Counter.CounterClickListenr() {
            @Override
            public void doDecrease() {
                // Sends the counter's current number with code 2 and -1, -1, false; the receiver
                // decides what the change means.
                mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, childViewHolder.numChoiceView.getCounterNum(), 2, child, -1, -1, false);
            }

            @Override
            public void doIncrease(View view) {
                int[] loc = new int[2];
                childViewHolder.numChoiceView.getLocationInWindow(loc);

                // Increase sends the same call as decrease, but with code 1.
                mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, childViewHolder.numChoiceView.getCounterNum(), 1, child, -1, -1, false);
            }

            @Override
            public void expand() {
                int[] loc = new int[2];
                childViewHolder.numChoiceView.getLocationInWindow(loc);
                // Expand sends exactly the same call as increase.
                mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, childViewHolder.numChoiceView.getCounterNum(), 1, child, -1, -1, false);
            }

            @Override
            public void noAvailable() {
                // Shows the sale window as "start - end" using the food's raw start and end times.
                new VendibilityDialog.Builder(mContext).setMessage(child.getStart_time() + " - " + child.getEnd_time()).create().show();
            }

            // Taps on a sold-out counter do nothing here.
            @Override
            public void soldOut() {
            }

            @Override
            public void notSell(String info) {
                // paused: the reason, as the other dish lists show it
                new VendibilityDialog.Builder(mContext).setTitle(info).create().show();
            }

            @Override
            public void specifications() {
                // A second tap in quick succession returns early, so only one dialog opens.
                if (PreventQuickClicksUtils.isFastDoubleClick()) {
                    return;
                }
                // Each tap builds a new dialog and replaces the stored one.
                dialog = new SpecificationDialog.Builder(mContext).setDatas(child).setListener(
                        new SpecificationDialog.SpecificationChangeListener() {
                            @Override
                            public void SpecificationChangeListener(int selectNum , int addNum, RestaurantFoodEntity bean) {
                                // Passes the dialog's selected number and add code on for this
                                // row's entity, through the same interface as the counter.
                                mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, selectNum, addNum, child, -1, -1, false);
                                // Records this row, so the next bind of the same position
                                // refreshes the open dialog.
                                dialogShowPosition = holder.getLayoutPosition();
                            }
                        }
                ).create();

                dialog.show();
            }
        });
        // When the recorded row is rebound while a dialog exists, the dialog gets this row's
        // entity, so its contents follow the list data.
        if (dialog != null && dialogShowPosition == holder.getLayoutPosition()) {
            dialog.refresh(child);
        }
    }

    /**
     * Looks its views up from the BaseViewHolder on every bind.
     */
    class ChildViewHolder {
        ImageView imageView;
        Button labelName;
        TextView soldout, name, desc, soldNum, inventory, redDot, price, oldPrice;
        Counter numChoiceView;

        public ChildViewHolder(BaseViewHolder view) {
            imageView = (ImageView) view.getView(R.id.pic);  //商品图片
            labelName = (Button) view.getView(R.id.label_name);  //商品标签名称（例如 热销、新品 等等）
            soldout = (TextView) view.getView(R.id.soldout); //销售状态（售罄 可售时间等状态）
            name = (TextView) view.getView(R.id.name);  //商品名称
            desc = (TextView) view.getView(R.id.desc);  //商品描述
            soldNum = (TextView) view.getView(R.id.soldnum); //当月销售数
            // Every branch of convert sets this to GONE.
            redDot = (TextView) view.getView(R.id.num);  //规格商品选择的数量
            price = (TextView) view.getView(R.id.price); //当前商品价格（单位）
            oldPrice = (TextView) view.getView(R.id.oldprice); //商品原价(带中划线)
            inventory = (TextView) view.getView(R.id.inventory);  //库存
            numChoiceView = (Counter) view.getView(R.id.numChoiceView);  //加减数量操作
        }
    }

}
