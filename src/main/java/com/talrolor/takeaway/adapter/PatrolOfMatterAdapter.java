/*
 * Adapts a restaurant's grouped dish menu to a RecyclerView with pinned group headers, building on
 * MatterExpandBaseAdapter, whose mIndexMap turns each flat position into a group and child index.
 * View type 0 is a group header, 1 a dish row, 2 a toggle that shows or hides a group's
 * unavailable dishes, and any other type an empty row. Dish rows are drawn by sale state (on sale,
 * sold out, not for sale), and their Counter clicks are passed to the FoodsChangeInterface with an
 * operation type, after a stock check for increases. setFoodsChangeInterface must be called before
 * any counter is used, and setRestaurants_id supplies the values that a row click sends to the
 * dish detail screen.
 */
package com.talrolor.takeaway.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.ui.detail.DishDetailActivity;
import com.talrolor.takeaway.weight.Counter;
import com.talrolor.takeaway.weight.SpecificationDialog;
import com.talrolor.takeaway.weight.UnderstockDialog;
import com.talrolor.takeaway.weight.VendibilityDialog;
import com.talrolor.takeaway.weight.pinnedheader.expand.MatterExpandBaseAdapter;

public class PatrolOfMatterAdapter extends MatterExpandBaseAdapter<DishesEntity.ListBeanX, RestaurantFoodEntity, RecyclerView.ViewHolder> {
    /**
     * The address, status, date and time are only read when a dish row is clicked, where they go
     * into the detail screen's Bundle.
     */
    AddressItemBean addressItemBean;
    String select_date;
    String select_time;
    int status;
    private String restaurants_id;
    private String delivery_address_id;
    /**
     * The last specification dialog that was opened; it is kept so that a rebind of the row it
     * came from can refresh it with the dish's new data.
     */
    private SpecificationDialog dialog;
    /**
     * Every counter action calls this without a null check, so it must be set before rows are
     * used.
     */
    private FoodsChangeInterface mFoodsChangeInterface;
    /**
     * Holds the Activity passed to the constructor; a row click casts it back to Activity to start
     * the detail screen.
     */
    private Context mContext;

    private int positionSelect = -1;  //点击的菜品位置


    /**
     * Built again for each tap on a not-for-sale dish.
     */
    VendibilityDialog vendibilityDialog;

    /**
     * Created on the first over-stock tap and reused after that.
     */
    UnderstockDialog understockDialog;



    /**
     * Takes an Activity rather than any Context because dish row clicks need an Activity to launch
     * the detail screen.
     */
    public PatrolOfMatterAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setFoodsChangeInterface(FoodsChangeInterface foodsChangeInterface) {
        this.mFoodsChangeInterface = foodsChangeInterface;
    }


    /**
     * Overwrites all six detail-screen values at once; setSelectDate can later change only the
     * date and time.
     */
    public void setRestaurants_id(String restaurants_id, String delivery_address_id, int status, AddressItemBean addressItemBean, String select_date, String select_time) {
        this.restaurants_id = restaurants_id;
        this.delivery_address_id = delivery_address_id;
        this.status = status;
        this.addressItemBean = addressItemBean;
        this.select_date = select_date;
        this.select_time = select_time;
    }

    public void setSelectDate(String select_date, String select_time) {
        this.select_date = select_date;
        this.select_time = select_time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 0 is a header, 2 the unavailable-dishes toggle and 1 a dish row; any other
        // type gets a bare ChildView with no bound data.
        if (viewType == 0) {
            return new TitleItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.right_item_header, parent,
                            false));
        }
        if (viewType == 2) {
            return new MoreItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.right_item_more, parent,
                            false));
        }
        if (viewType == 1) {
            return new ChildViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.restaurants_section_content_takeaway, parent,
                            false));

        }
        return new ChildView(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_child_food, null));


    }

    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the base class to return a TitleItemHolder for pinned headers; any
        // other holder type throws ClassCastException.
        return (TitleItemHolder) super.onCreatePinnedViewHolder(parent, viewType);
    }


    /**
     * Maps full-width characters to their ASCII forms. The ideographic space 12288 becomes a plain
     * space (32), and each char from 65281 to 65374 drops by 65248, so full-width 'Ａ' (65313)
     * becomes 'A' (65). Other chars are kept, and a null input throws NullPointerException from
     * toCharArray.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (getItemViewType(position) == 0) {
            int groupIndex = mIndexMap.get(position).getGroupIndex();
            TitleItemHolder itemHolder = (TitleItemHolder) holder;
            // The header row is tagged with its whole group object, and its title is the group's
            // parent type passed through ToDBC.
            itemHolder.itemView.setTag(getData().get(groupIndex));
            String type = getData().get(groupIndex).getParent().getType();
            itemHolder.right_header.setText(ToDBC(type));
        } else if (getItemViewType(position) == 2) {   //查看更多按钮
            MoreItemHolder moreItemHolder = (MoreItemHolder) holder;


            int groupIndex = mIndexMap.get(position).getGroupIndex();
            // The flag sits in a one-element array so the anonymous listener can flip it, since
            // captured locals must be effectively final. The button reads "tap to collapse" while
            // unavailable dishes are shown and "tap to view unavailable dishes" otherwise.
            boolean[] isShowInvalid = {getData().get(groupIndex).isShowInvalid()};
            if (isShowInvalid[0]) {
                moreItemHolder.button.setText("点击收起");
                moreItemHolder.imageView.setImageResource(R.mipmap.take_icon_up);
            } else {
                moreItemHolder.button.setText("点击查看不可售商品");
                moreItemHolder.imageView.setImageResource(R.mipmap.take_icon_down);
            }

            moreItemHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new value is stored on the group first, so the full rebind from
                    // notifyDataSetChanged draws the toggle and the rows from it.
                    isShowInvalid[0] = !isShowInvalid[0];
                    getData().get(groupIndex).setShowInvalid(isShowInvalid[0]);
                    if (isShowInvalid[0]) {
                        moreItemHolder.button.setText("点击收起");
                        // Showing unavailable dishes also expands the group so that they become
                        // visible.
                        getData().get(groupIndex).setExpand(true);
                        moreItemHolder.imageView.setImageResource(R.mipmap.take_icon_up);
                        notifyDataSetChanged();
                    } else {
                        moreItemHolder.button.setText("点击查看不可售商品");
                        // Hiding collapses the group only when isAllExpired reports every dish
                        // expired; a group that still has sellable dishes stays expanded.
                        if (getData().get(groupIndex).isAllExpired()) {
                            getData().get(groupIndex).setExpand(false);
                        }
                        moreItemHolder.imageView.setImageResource(R.mipmap.take_icon_down);
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (getItemViewType(position) == 1) {
            final ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childViewHolder.itemView.getLayoutParams();
            final int groupIndex = mIndexMap.get(position).getGroupIndex();
            final int childIndex = mIndexMap.get(position).getChildIndex();
            // Positions with a negative child index are left unbound.
            if (childIndex < 0 || groupIndex > getData().size()) return;
            RestaurantFoodEntity item = getData().get(groupIndex).getChildList().get(childIndex);
            childViewHolder.itemView.setTag(item);
            final RestaurantFoodEntity child = item;
            // The image corner radius is 4dp converted to pixels.
            ImageUtils.loadImgByGlideWithRound(mContext, child.getImage(), childViewHolder.imageView, UnitUtils.dip2px(mContext, 4));
            if (!TextUtils.isEmpty(child.getName())) {
                childViewHolder.name.setText(child.getName());
            }

            // The subtitle line is hidden when it is null or empty, so it takes no room.
            if (child.getSub_title() != null && !child.getSub_title().equals("")) {
                childViewHolder.desc.setVisibility(View.VISIBLE);
                childViewHolder.desc.setText(child.getSub_title());
            } else childViewHolder.desc.setVisibility(View.GONE);

            childViewHolder.soldNum.setText(child.getMonth_sale());
            childViewHolder.inventory.setText(child.getStockContext());
            childViewHolder.price.setText(mContext.getResources().getString(R.string.yuan) + child.getPrice());
            if (!TextUtils.isEmpty(child.getLabel())) {
                childViewHolder.labelName.setVisibility(View.VISIBLE);
                childViewHolder.labelName.setText(child.getLabel());
            } else {
                childViewHolder.labelName.setVisibility(View.GONE);
            }
            // The old price is hidden when it is empty or not above zero, and Double.parseDouble
            // throws NumberFormatException on a non-numeric value. Otherwise it is shown struck
            // through only when its text differs from the price text: price "12" with original
            // "15" shows both prices, and "12" with "12.00" also counts as different because
            // strings are compared.
            if (TextUtils.isEmpty(child.getOriginal_price()) || !(Double.parseDouble(child.getOriginal_price()) > 0)) {
                childViewHolder.oldPrice.setVisibility(View.GONE);
            } else {
                if (!child.getPrice().equals(child.getOriginal_price())) {
                    childViewHolder.oldPrice.setText(mContext.getResources().getString(R.string.yuan) + child.getOriginal_price());
                    childViewHolder.oldPrice.setVisibility(View.VISIBLE);
                    childViewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //设置中划线
                } else {
                    childViewHolder.oldPrice.setVisibility(View.GONE);
                }
            }

            // A dish is on sale only when its food status is true and its stock is non-null and
            // not the string "0". Otherwise it is drawn as sold out, or as not for sale when the
            // food status is false.
            if (child.getFood_status()) {
                if (child.getStock() != null && !child.getStock().equals("0")) {   // 有库存 代表可售
                    // Width, height and margin are set in every branch because holders are
                    // recycled, and a row collapsed to 0x0 earlier must be restored.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The bottom margin is 32px whenever the position is below mIndexMap.size(),
                    // whether or not the next row is a header. For example, position 5 in a map of
                    // 10 followed by a header fails the first test but gets 32 from the second;
                    // only positions at or beyond the size get 0.
                    if (position < mIndexMap.size() - 2 && getItemViewType(position + 1) != 0) {
                        params.bottomMargin = 32;
                    } else if (position < mIndexMap.size()) {
                        params.bottomMargin = 32;
                    } else {
                        params.bottomMargin = 0;
                    }

                    childViewHolder.itemView.setLayoutParams(params);

                    childViewHolder.price.setTextColor(Color.parseColor("#FF1DB4A3"));
                    childViewHolder.inventory.setVisibility(View.VISIBLE);
                    childViewHolder.soldout.setVisibility(View.GONE);

                    // Without taste options the counter shows the dish's own count. With a count
                    // of 0 and an order_min_count above 1, say 3, it switches to MIN_NUM_TYPE
                    // labelled "3". With a count of 0 and a minimum of 1 or less it uses
                    // DEFAULT_TYPE, and any positive count gives NORMAL_TYPE with that number.
                    if (child.getTastes_list() == null || child.getTastes_list().size() == 0) {
                        childViewHolder.redDot.setVisibility(View.GONE);
                        int num = child.getCount();
                        if (child.getOrder_min_count() > 1) {
                            if (num > 0) {
                                childViewHolder.numChoiceView.changeCounterType(Counter.NORMAL_TYPE);
                                childViewHolder.numChoiceView.setCounterNum(num);
                            } else {
                                childViewHolder.numChoiceView.setCounterStr(String.valueOf(child.getOrder_min_count()));
                                childViewHolder.numChoiceView.changeCounterType(Counter.MIN_NUM_TYPE);
                            }
                        } else {
                            if (num > 0) {
                                childViewHolder.numChoiceView.changeCounterType(Counter.NORMAL_TYPE);
                                childViewHolder.numChoiceView.setCounterNum(num);
                            } else {
                                childViewHolder.numChoiceView.changeCounterType(Counter.DEFAULT_TYPE);
                            }
                        }
                    } else {
                        // With taste options the counter stays in SPECIFICATION_TYPE and the red
                        // dot shows the total over current_adds, so entries of 2 and 1 show "3".
                        // getCurrent_adds() must not be null here.
                        int num = 0;
                        for (int i = 0; i < child.getCurrent_adds().size(); i++) {
                            num += child.getCurrent_adds().get(i).getCount();
                        }
                        childViewHolder.numChoiceView.changeCounterType(Counter.SPECIFICATION_TYPE);
                        if (num > 0) {
                            childViewHolder.redDot.setText(num + "");
                            childViewHolder.redDot.setVisibility(View.VISIBLE);

                        } else {
                            childViewHolder.redDot.setVisibility(View.GONE);
                        }
                    }
                } else {   //无库存 售罄
                    // Sold-out rows are drawn only when their index entry is marked shown.
                    // Otherwise the row shrinks to 0x0 with no margin, so it stays in the adapter
                    // but takes no space.
                    if (mIndexMap.get(position).isShow()) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.bottomMargin = 32;
                        childViewHolder.itemView.setLayoutParams(params);
                        childViewHolder.price.setTextColor(Color.parseColor("#FF999999"));
                        childViewHolder.soldout.setVisibility(View.VISIBLE);
                        childViewHolder.soldout.setText(child.getSold_out_wenan());
                        childViewHolder.numChoiceView.changeCounterType(Counter.SOLEOUT_TYPE);
                        childViewHolder.redDot.setVisibility(View.GONE);
                        childViewHolder.inventory.setText("");
                        childViewHolder.inventory.setVisibility(View.GONE);
                    } else {
                        params.height = 0;
                        params.width = 0;
                        params.bottomMargin = 0;
                        childViewHolder.itemView.setLayoutParams(params);
                    }
                }
            } else {   //商品不可售
                // Not-for-sale rows follow the same shown-or-collapsed rule as sold-out rows, with
                // the not-sell text in the sold-out label.
                if (mIndexMap.get(position).isShow()) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.bottomMargin = 32;

                    childViewHolder.itemView.setLayoutParams(params);
                    childViewHolder.price.setTextColor(Color.parseColor("#FF999999"));
                    childViewHolder.soldout.setText(child.getNot_sell_wenan());
                    childViewHolder.soldout.setVisibility(View.VISIBLE);
                    childViewHolder.numChoiceView.changeCounterType(Counter.NOT_SELL, child.getNot_sell_info());
                    childViewHolder.redDot.setVisibility(View.GONE);
                    childViewHolder.inventory.setText("");
                    childViewHolder.inventory.setVisibility(View.GONE);
                } else {
                    params.height = 0;
                    params.width = 0;
                    params.bottomMargin = 0;
                    childViewHolder.itemView.setLayoutParams(params);
                }
            }

            // A new listener is set on every bind so that its callbacks use this row's dish and
            // indexes, not those of the dish a recycled holder showed before. doIncrease and
            // expand pass operation type 1 and doDecrease passes type 2; only doIncrease passes
            // real group and child indexes, and the others pass -1.
            childViewHolder.numChoiceView.setNumChoiceClick(new Counter.CounterClickListenr() {
                @Override
                public void doIncrease(View view) {
                    // The stock must parse as an int or Integer.parseInt throws. With stock "5", a
                    // counter at 5 shows the understock dialog, while a counter at 4 forwards the
                    // increase.
                    if (childViewHolder.numChoiceView.getCounterNum() >= Integer.parseInt(child.getStock())) {    //不能超过库存数量
                        if (understockDialog == null)
                            understockDialog = new UnderstockDialog.Builder(mContext).create();
                        understockDialog.show();
                    } else {
                        mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, childViewHolder.numChoiceView.getCounterNum(), 1, child, groupIndex, childIndex, false);
                    }

                }

                @Override
                public void doDecrease() {
                    mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, childViewHolder.numChoiceView.getCounterNum(), 2, child, -1, -1, false);
                }

                @Override
                public void expand() {
                    // This is the same stock check as doIncrease, but the group and child indexes
                    // are passed as -1.
                    if (childViewHolder.numChoiceView.getCounterNum() >= Integer.parseInt(child.getStock())) {
                        if (understockDialog == null)
                            understockDialog = new UnderstockDialog.Builder(mContext).create();
                        understockDialog.show();
                    } else {
                        mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, childViewHolder.numChoiceView.getCounterNum(), 1, child, -1, -1, false);
                    }
                }

                @Override
                public void specifications() {
                    // Fast repeat taps are ignored. The row's layout position is recorded, and a
                    // fresh dialog is built for the dish; its changes are forwarded with the count
                    // and type the dialog reports.
                    if (!PreventQuickClicksUtils.isFastDoubleClick()) {
                        positionSelect = holder.getLayoutPosition();
                        dialog = new SpecificationDialog.Builder(mContext).setDatas(child).setListener(new SpecificationDialog.SpecificationChangeListener() {
                            @Override
                            public void SpecificationChangeListener(int countNum, int type, RestaurantFoodEntity restaurantFoodEntity) {
                                mFoodsChangeInterface.foodsChangeInterface(childViewHolder.numChoiceView, countNum, type, child, -1, -1, false);
                            }
                        }).create();
                        dialog.show();
                    }
                }

                @Override
                public void soldOut() {
                }

                @Override
                public void notSell(String title) {
                    // Built again on each call, so the dialog shows this dish's reason.
                    vendibilityDialog = new VendibilityDialog.Builder(mContext).setTitle(title).create();
                    vendibilityDialog.show();
                }
            });
            // When the row that opened the specification dialog is rebound, for example after a
            // count change notifies the adapter, the open dialog is refreshed with the dish's
            // current data.
            if (null != dialog) {
                if (positionSelect == holder.getLayoutPosition()) {
                    dialog.refresh(child);
                }
            }

            childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dish goes in as a Serializable under "data", the status as a string
                    // under "type" and the address object under "ADDRESS". The cast to Activity
                    // holds because the constructor only accepts an Activity.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", child);
                    bundle.putString("RESTAURANTS_ID", restaurants_id);
                    bundle.putString("type", String.valueOf(status));
                    bundle.putString("address_id", delivery_address_id);
                    bundle.putSerializable("ADDRESS", addressItemBean);
                    bundle.putString("date", select_date);
                    bundle.putString("time", select_time);
                    IntentUtils.showIntent((Activity) mContext, DishDetailActivity.class, bundle);
                }
            });
        }
    }


    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindPinnedViewHolder(holder, position);

        TitleItemHolder itemHolder = (TitleItemHolder) holder;
    }


    /**
     * Holder for a group header; its text view shows the group title.
     */
    static class TitleItemHolder extends RecyclerView.ViewHolder {
        TextView right_header;

        TitleItemHolder(View view) {
            super(view);

            right_header = (TextView) view.findViewById(R.id.right_header);
        }
    }

    /**
     * Holder for the toggle row, with its text button and arrow icon.
     */
    static class MoreItemHolder extends RecyclerView.ViewHolder {
        TextView button;
        ImageView imageView;

        MoreItemHolder(View view) {
            super(view);
            button = (TextView) view.findViewById(R.id.button);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    /**
     * Empty holder for any unknown view type; nothing is bound to it.
     */
    static class ChildView extends RecyclerView.ViewHolder {
        ChildView(View view) {
            super(view);
        }
    }


    /**
     * This holder is not static because its constructor reads the adapter's mContext for the
     * font-scale check.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, desc, soldNum, price, oldPrice, inventory, soldout, labelName;
        Counter numChoiceView;
        TextView redDot;

        ChildViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.pic);
            labelName = view.findViewById(R.id.label_name);

            soldout = view.findViewById(R.id.soldout);
            name = view.findViewById(R.id.name);
            desc = view.findViewById(R.id.desc);
            soldNum = view.findViewById(R.id.soldnum);
            redDot = view.findViewById(R.id.num);
            price = view.findViewById(R.id.price);
            oldPrice = view.findViewById(R.id.oldprice);
            inventory = view.findViewById(R.id.inventory);
            numChoiceView = view.findViewById(R.id.numChoiceView);

            // When the stored "fontScale" value is exactly 1.2f, the red count dot becomes a 20dp
            // square. The stored value must be a Float, or the cast throws ClassCastException.
            if (SPUtils.getObjectFromShare(mContext, "fontScale") != null &&
                    ((Float) SPUtils.getObjectFromShare(mContext, "fontScale")) == (float) 1.2) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) redDot.getLayoutParams();
                relativeParams.height = UnitUtils.dip2px(mContext, 20);
                relativeParams.width = UnitUtils.dip2px(mContext, 20);
                redDot.setLayoutParams(relativeParams);
            }
        }
    }

}
