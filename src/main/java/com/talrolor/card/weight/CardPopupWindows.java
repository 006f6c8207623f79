/*
 * A full-screen popup that lists copies of the given cards and then one trailing add row. The
 * constructor configures the window, then initView builds one adapter entity per card plus a final
 * entity of type 1, and then wires the listeners. Tapping a card row passes that card and its
 * index to the registered ItemClickListener. Tapping the add row, or a card row when no listener
 * is set, dismisses the popup and opens MyCardActivity. positionSelect marks which card row shows
 * the check icon, and tapping the viewClick area dismisses the popup.
 */
package com.talrolor.card.weight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CardPopupWindows extends PopupWindow {

    View view;
    List<CardBean> cardBeanList;
    CardListAdapter cardListAdapter;
    Activity context;
    private int positionSelect;
    CardPopupWindows.ItemClickListener itemClickListener;

    public CardPopupWindows(Activity context, List<CardBean> cardBeanList, int position) {
        super(context);
        this.context = context;
        this.positionSelect = position;
        view = View.inflate(context, R.layout.card_list_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(null);

        setFocusable(true);

        setTouchable(true);
        setOutsideTouchable(true);
        // Turning clipping off lets the popup window extend past the screen bounds, so a
        // MATCH_PARENT size can cover the whole display.
        setClippingEnabled(false);

        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics p = new DisplayMetrics();
        Display d = windowManager.getDefaultDisplay();
        d.getMetrics(p);//获得窗口属性

        // The cards are copied into a new list, so adding or removing items in the caller's list
        // later does not change the rows or the indices used here.
        this.cardBeanList = new ArrayList<>();
        this.cardBeanList.addAll(cardBeanList);
        initView(view);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    private void initView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // The list height is capped once there are more than four cards, so the list scrolls
        // instead of growing. For example, five cards give a 240dp list, while four or fewer wrap
        // to their content.
        if (cardBeanList.size() > 4)
            params.height = UnitUtils.dip2px(context, 240);
        else
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(params);

        recyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL,
                UnitUtils.dip2px(context, 1),
                Color.parseColor("#E9E9E9")));
        recyclerView.setLayoutManager(new LinearLayoutManager(CardPopupWindows.this.context, LinearLayoutManager.VERTICAL, false));
        List<MultiItemEntity> entities = new ArrayList<>();
        // The loop runs size + 1 times because of the <= bound. With three cards, entities 0, 1
        // and 2 report type 0, and entity 3 reports type 1, which is the add row.
        for (int position = 0; position <= cardBeanList.size(); position++) {
            // The loop variable is copied into a local that never changes, because the anonymous
            // class can only capture effectively final locals.
            int positionef = position;
            entities.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    // The type is recomputed against the current list size on every call. The list
                    // is not changed after construction, so only the last entity reports type 1.
                    if (positionef == cardBeanList.size())//如果是最后一个 为添加按钮
                        return 1;
                    else
                        return 0;
                }
            });
        }
        cardListAdapter = new CardListAdapter(entities);
        recyclerView.setAdapter(cardListAdapter);
        initListener();
    }

    void initListener() {
        cardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //如果条目类型是卡片时 直接 回调选中的卡片数据（含当前postion）
                if (position < cardBeanList.size() && itemClickListener != null)
                    itemClickListener.onItemClickListener(cardBeanList.get(position), position);
                //如果是添加时 跳转到卡片列表
                else {
                    // The popup is dismissed before the activity starts, so it does not stay above
                    // the new screen.
                    dismiss();
                    context.startActivity(new Intent(context, MyCardActivity.class));
                }
            }
        });
        view.findViewById(R.id.viewClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives the tapped card together with its index, and that index is the same numbering that
     * positionSelect uses.
     */
    public interface ItemClickListener {
        void onItemClickListener(CardBean cardBean, int postion);
    }

    public class CardListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public CardListAdapter(List<MultiItemEntity> data) {
            super(data);
            // Each pass calls addItemType. Type 0 is mapped to the card layout on every pass
            // except the last, and only the final pass maps type 1. The add row therefore gets a
            // layout only when data is non-empty, which initView ensures by always adding at least
            // one entity.
            int position = 0;
            for (MultiItemEntity bean : data
            ) {
                position++;
                if (position == data.size())//最后一次循环注册添加按钮布局，其余注册卡片布局
                    addItemType(1, R.layout.item_card_add);
                else
                    addItemType(0, R.layout.item_card);
            }
        }


        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            if (item.getItemType() == 0) {
                // The layout position is used directly as the card index. This works because card
                // rows come before the add row and no header is added here.
                CardBean bean = cardBeanList.get(helper.getLayoutPosition());
                ImageView card_check = helper.getView(R.id.card_check);
                card_check.setVisibility(View.VISIBLE);
                // A row that does not match the selected index has its image set to null, so a
                // recycled view cannot keep a check icon from earlier.
                if (positionSelect == helper.getLayoutPosition()) {
                    card_check.setImageResource(R.mipmap.icon_home_checked);
                } else {
                    card_check.setImageDrawable(null);
                }
                TextView tvNumber = helper.getView(R.id.card_tvNumber);
                String CarType = bean.getCarTypeDesc();
                // Each "·" becomes "(" and one ")" is added at the end. For example, "A·B" becomes
                // "A(B)".
                if (CarType.contains("·")) {
                    CarType = CarType.replace("·", "(") + ")";
                }
                tvNumber.setText(CarType + "  NO." + bean.getCard_no());
                // This call chain needs a balance object and its data to be non-null for every
                // card shown.
                helper.setText(R.id.card_tvMoney, "余额  ¥" + bean.getBalance().getData().getAccount_balance_use());
                ImageView imageView = helper.getView(R.id.card_logo);
                // The loading icon is shown in the logo view until the image from getIcon has
                // loaded.
                ImageUtils.loadImgByPicasso(context, bean.getIcon(), R.mipmap.icon_image_loading, imageView);

            }
        }
    }
}
