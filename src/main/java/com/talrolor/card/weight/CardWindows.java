/*
 * Shows a popup list of the user's cards near a parent view, ending with an entry for adding a
 * card. Builder.setData stores the list and builds the RecyclerView right away. create measures
 * the content and shows the popup, so setParent must be called before create. Tapping a card
 * closes the popup and reports that card to the ItemClickListener. Tapping the add entry opens
 * MyCardActivity if the user is authenticated, or otherwise shows a prompt to authenticate first.
 */
package com.talrolor.card.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CardWindows extends PopupWindow {
    List<CardBean> cardBeanList = new ArrayList<>();
    View view;
    View parent;
    Context context;
    CardListAdapter cardListAdapter;
    /**
     * Layout position of the card row that shows the checked icon; any value outside 0 to cards-1
     * checks no row.
     */
    private int positionSelect;
    ItemClickListener itemClickListener;
    /**
     * Authentication prompt, built on the first unauthenticated tap of the add entry and reused
     * afterwards.
     */
    CustomDialog dialog;

    public CardWindows(final Context mContext) {
        super(mContext);
        this.context = mContext;
        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.card_list_popup, null);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }


    /**
     * Builds the RecyclerView from cardBeanList; Builder.setData calls it right after replacing
     * the list.
     */
    public void initData() {
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // More than four cards caps the list at 240dp so that it scrolls; four or fewer let it
        // wrap its rows.
        if (cardBeanList.size() > 4) {
            layoutParams.height = UnitUtils.dip2px(context, 240);
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 1), Color.parseColor("#E9E9E9")));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // one entry per card plus a trailing "add card" entry
        List<MultiItemEntity> list = new ArrayList<>();
        // The bound is inclusive: three cards give indexes 0 to 3, and index 3 becomes the add
        // entry.
        for (int i = 0; i <= cardBeanList.size(); i++) {
            final int finalI = i;
            list.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    // Reads the list size when called, so the type follows the current
                    // cardBeanList rather than its size when the entry was created.
                    return finalI == cardBeanList.size() ? 1 : 0;
                }
            });
        }
        cardListAdapter = new CardListAdapter(list);
        recyclerView.setAdapter(cardListAdapter);
        initListener();
    }

    void initListener() {
        cardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes before either branch runs, including the add-card paths.
                dismiss();
                // A card row goes to the listener only when one is set; without a listener,
                // tapping a card takes the add-card path below.
                if (position < cardBeanList.size() && itemClickListener != null) {
                    itemClickListener.onItemClickListener(cardBeanList.get(position), position);
                } else {
                    // Authenticated users go straight to MyCardActivity; everyone else gets the
                    // prompt to complete real-name authentication first.
                    if (AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                        context.startActivity(new Intent(context, MyCardActivity.class));
                    } else {
                        if (dialog == null) {
                            dialog = new CustomDialog.Builder(context)
                                    .setTitle("温馨提示")
                                    .setMessage("请前往APP“园区码”页面，完成实名认证，再绑定支付卡")
                                    .setNegativeButtonColor("#999999")
                                    .setPositiveButton("前往实名", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Routes to the authentication page through ARouter,
                                            // then closes the prompt if it is still showing.
                                            ARouterUtils.navigation(v, "/idl/baidu/main");
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    })
                                    .create();
                        }
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }

            }
        });
        // viewClick, part of the popup layout, closes the popup when tapped.
        view.findViewById(R.id.viewClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Wraps one CardWindows created with the builder; each setter writes straight into its fields.
     */
    public static class Builder {
        CardWindows mDialog;

        public Builder(Context context) {
            mDialog = new CardWindows(context);
        }

        public CardWindows.Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }


        public CardWindows.Builder setSelectPosition(int positionSelect) {
            mDialog.positionSelect = positionSelect;
            return this;
        }

        /**
         * Builds the adapter immediately, so each call replaces the adapter with one built from
         * the new list.
         */
        public CardWindows.Builder setData(List<CardBean> listStreets) {
            mDialog.cardBeanList = listStreets;
            mDialog.initData();
            return this;
        }


        public CardWindows.Builder setIToSendAddressListener(ItemClickListener mItemClickListener) {
            mDialog.itemClickListener = mItemClickListener;
            return this;
        }

        /**
         * Shows the popup as well as returning it. measure(0,0) sizes the content with no
         * constraints. x centres that width on the parent: a parent at x 100 that is 200 wide,
         * with content 300 wide, gives 100 + 100 - 150 = 50. y is the parent's top on screen minus
         * the content height.
         */
        public CardWindows create() {
            mDialog.view.measure(0, 0);
            int height = mDialog.view.getMeasuredHeight();
            int width = mDialog.view.getMeasuredWidth();
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, location[0] + mDialog.parent.getWidth() / 2 - width / 2, location[1] - height);
            return mDialog;
        }
    }


    public interface ItemClickListener {
        void onItemClickListener(CardBean bean, int pos);
    }


    /**
     * Binds entries by type: a type 0 row takes its CardBean from cardBeanList at the same layout
     * position, and type 1 is the static add row.
     */
    public class CardListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public CardListAdapter(List<MultiItemEntity> data) {
            super(data);
            int i = 0;
            // Registers item_card_add for type 1 on the last entry and item_card for type 0 on
            // each earlier entry; with no cards, the single entry registers only type 1.
            for (MultiItemEntity datum : data) {
                i++;
                if (i == data.size()) {
                    addItemType(1, R.layout.item_card_add);

                } else {
                    addItemType(0, R.layout.item_card);
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (item.getItemType()) {
                case 0:
                    // The layout position equals the card index because card rows fill positions 0
                    // to size-1, ahead of the add row.
                    CardBean bean = cardBeanList.get(helper.getLayoutPosition());
                    ImageView ivSelect = helper.getView(R.id.card_check);
                    ivSelect.setVisibility(View.VISIBLE);
                    if (positionSelect == helper.getLayoutPosition()) {
                        ivSelect.setImageResource(R.mipmap.icon_home_checked);
                    } else {
                        ivSelect.setImageDrawable(null);
                    }
                    TextView tvNumber = helper.getView(R.id.card_tvNumber);
                    String title = bean.getCarTypeDesc();
                    // Every middle dot becomes an opening bracket and one closing bracket is
                    // appended, so "A·B" shows as "A(B)".
                    if (title.contains("·")) {
                        title = title.replace("·", "(") + ")";
                    }
                    // The card number follows after two spaces, for example "A(B)  NO.123".
                    title += "  NO." + bean.getCard_no();
                    tvNumber.setText(title);
                    helper.setText(R.id.card_tvMoney, "余额  ¥" + bean.getBalance().getData().getAccount_balance_use());
                    ImageView imageView = helper.getView(R.id.card_logo);
                    ImageUtils.loadImgByGlide(context, bean.getIcon(), R.mipmap.icon_image_loading, imageView);
                    break;
                // The add row needs no binding; its layout is shown as it is.
                case 1:
                    break;
                default:
                    break;

            }
        }
    }

}
