/*
 * Binds each park-bus ticket card in a list. It sizes and styles the card, shows the title, price,
 * status and tags, and puts the quantity controls in one of three states: stopped sale (status 0),
 * buyable (canBuy with maxNum above zero), or not buyable. Counts changed through the plus and
 * minus buttons or by typing are held within 10 and the item's maxNum. Each change recomputes the
 * paid amount as price times count. The buy button and the checkbox both pass the ticket id, count
 * and total to the onItemButtonClick listener, so that listener is expected to be set before any
 * card is tapped.
 */
package com.talrolor.bus.ui.parkbus.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusBuyTicketBean;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.TagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ParkBusTicketAdapter extends BaseQuickAdapter<ParkBusBuyTicketBean, BaseViewHolder> {
    /**
     * Receives buy requests from both the buy-button handler and the checkbox handler.
     */
    private onItemButtonClick onItemButtonClick;
    View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
    public void setOnItemButtonClick(onItemButtonClick onItemButtonClick) {
        this.onItemButtonClick = onItemButtonClick;
    }
    public ParkBusTicketAdapter(@LayoutRes int layoutResId, @Nullable List<ParkBusBuyTicketBean> data) {
        super(layoutResId, data);
    }

    float textSize;

    /**
     * Runs on every bind, including recycled holders. Each status branch therefore sets the
     * enabled state, selected state and text of the quantity controls anew.
     */
    @Override
    protected void convert(BaseViewHolder helper, ParkBusBuyTicketBean item) {

        // Used at the end to size the card when the list holds more than one item.
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels; //获取屏幕宽度

        TextView tvStatus = helper.getView(R.id.tvStatus);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        ImageView ivPhone = helper.getView(R.id.ivPhone);
        TagGroup tagGroup = helper.getView(R.id.tagGroup);
        TextView tvAgreement = helper.getView(R.id.tvAgreement);
        ImageView ivAdd = helper.getView(R.id.ivAdd);
        ImageView ivDelete = helper.getView(R.id.ivDelete);
        EditText etNum = helper.getView(R.id.editText);
        TextView tvBuy = helper.getView(R.id.tvBuy);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvPayPrice = helper.getView(R.id.tvPayPrice);
        ImageView checkbox = helper.getView(R.id.checkbox);


        //布局适配
        ((RelativeLayout.LayoutParams) ivAdd.getLayoutParams()).width = UnitUtils.dip2px(mContext, 20);
        ((RelativeLayout.LayoutParams) ivDelete.getLayoutParams()).width = UnitUtils.dip2px(mContext, 20);
        ((RelativeLayout.LayoutParams) ivPhone.getLayoutParams()).width = UnitUtils.dip2px(mContext, 22);
        ((LinearLayout.LayoutParams) ((RelativeLayout) helper.getView(R.id.rlNumber)).getLayoutParams()).topMargin = UnitUtils.dip2px(mContext, 16);
        ((LinearLayout.LayoutParams) ((RelativeLayout) helper.getView(R.id.rlToBuy)).getLayoutParams()).topMargin = UnitUtils.dip2px(mContext, 16);
        // Agreement row margins are 8dp above and below and 12dp on the left.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((RelativeLayout) helper.getView(R.id.rlAgreement)).getLayoutParams();
        layoutParams.topMargin = UnitUtils.dip2px(mContext, 8);
        layoutParams.bottomMargin = UnitUtils.dip2px(mContext, 8);
        layoutParams.leftMargin = UnitUtils.dip2px(mContext, 12);


        // Sizes are set directly on each view's Paint as pixel values converted from dp.
        tvTitle.getPaint().setTextSize(UnitUtils.dip2px(mContext, 14));
        tvStatus.getPaint().setTextSize(UnitUtils.dip2px(mContext, 12));
        tvPayPrice.getPaint().setTextSize(UnitUtils.dip2px(mContext, 12));
        tvPrice.getPaint().setTextSize(UnitUtils.dip2px(mContext, 12));
        tvBuy.getPaint().setTextSize(UnitUtils.dip2px(mContext, 12));
        etNum.getPaint().setTextSize(UnitUtils.dip2px(mContext, 12));
        tvAgreement.getPaint().setTextSize(UnitUtils.dip2px(mContext, 10));

        tvTitle.setText(item.getTitle());

        // Two-decimal format shared by the handlers below for totals. For example, price 12.5 × 2
        // gives "25.00" before it is passed through subZeroAndDot.
        DecimalFormat df = new DecimalFormat("0.00");
        tvBuy.setText("立即购买");
        // Default price text. The not-buyable branch below may replace it with a dash when
        // priceStr is empty.
        tvPrice.setText("票价：¥" + StringUtils.subZeroAndDot(String.valueOf(item.getPrice())));

        //判断是否可购
        if (item.getStatus() == 0) {
            // Stopped sale greys the card, disables every control, forces the count to 0 and shows
            // a paid amount of 0.
            helper.setBackgroundColor(R.id.llContent, mContext.getResources().getColor(R.color.Color_f7f8f8));
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.Color_999999));
            helper.setText(R.id.tvStatus, "停售");
            ivAdd.setSelected(true);
            ivDelete.setSelected(true);
            ivAdd.setEnabled(false);
            ivDelete.setEnabled(false);
            checkbox.setEnabled(false);
            etNum.setEnabled(false);
            tvBuy.setText("该票已停售");
            etNum.setText("0");
            tvPayPrice.setText("实付款：¥0");
            checkbox.setImageResource(R.mipmap.icon_origin_check_un);
        } else {
            helper.setBackgroundColor(R.id.llContent, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.Color_1DB4A3));
            helper.setText(R.id.tvStatus, "售票中");
            checkbox.setEnabled(true);
            checkbox.setImageResource(R.drawable.selector_orgin_check);
            // Buyable only when canBuy is set and at least one ticket remains. The count starts at
            // 1 and the paid amount at one ticket's price, with minus shown selected.
            if (item.isCanBuy() && item.getMaxNum() > 0) {

                ivAdd.setSelected(false);
                ivDelete.setSelected(true);
                ivAdd.setEnabled(true);
                ivDelete.setEnabled(true);

                checkbox.setEnabled(true);
                etNum.setEnabled(true);
                etNum.setText("1");
                tvPayPrice.setText("实付款：¥" + StringUtils.subZeroAndDot(df.format(item.getPrice())));
                checkbox.setImageResource(R.drawable.selector_orgin_check);
            } else {
                // The button text separates the two causes: canBuy with no quota left, or a park
                // code type that may not buy.
                if (item.isCanBuy()) {
                    tvBuy.setText("已无购票名额");
                } else {
                    tvBuy.setText("当前园区码类型不可购");
                }
                ivAdd.setSelected(true);
                ivDelete.setSelected(true);
                ivAdd.setEnabled(false);
                ivDelete.setEnabled(false);

                checkbox.setEnabled(false);
                etNum.setEnabled(false);
                etNum.setText("0");
                // An empty priceStr shows dashes for both prices instead of numbers.
                if (TextUtils.isEmpty(item.getPriceStr())) {
                    tvPrice.setText("票价：-");
                    tvPayPrice.setText("实付款：-");
                } else {
                    tvPrice.setText("票价：¥" + StringUtils.subZeroAndDot(String.valueOf(item.getPrice())));
                    tvPayPrice.setText("实付款：¥0");
                }
                checkbox.setImageResource(R.mipmap.icon_origin_check_un);
            }
        }

        // The buy button's selection is the inverse of the checkbox's, and the checkbox handler
        // keeps the two in step when unchecking.
        tvBuy.setSelected(!checkbox.isSelected());
        // Empty tag strings are skipped, so TagGroup receives only non-empty tags.
        List<BaseEntity> entityList = new ArrayList<>();
        for (String str : item.getTags()) {
            if (!TextUtils.isEmpty(str)) {
                entityList.add(new BaseEntity(str));
            }

        }
        tagGroup.setTags(entityList);

        String agreement = item.getAgreementString();
        // The text is "同意" followed by the agreement string. The two prefix characters get a black
        // span, and each agreement title gets a clickable span.
        SpannableString sp = new SpannableString("同意" + agreement);
        //设置高亮样式一
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        sp.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Start offset of the first title, just after the two-character prefix.
        int index = 2;
        //设置高亮样式二
        for (int i = 0; i < item.getAgreementUrl().size(); i++) {

            String title = item.getAgreementUrl().get(i).getTitle();

            String url = item.getAgreementUrl().get(i).getUrl();

            // span start is the previous title's length plus the "同意" prefix
            if (i > 0) {
                index = item.getAgreementUrl().get(i - 1).getTitle().length() + 2;
            }
            // updateDrawState is overridden with an empty body, so the link text gets no underline
            // and no link colour.
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                }

                @Override
                public void onClick(View widget) {
                    // Opens the agreement URL in the web view with the 《》 marks stripped from the
                    // title. This cast requires mContext to be an Activity.
                    WebViewActivity.lunch((Activity) mContext, url, title.replace("《", "").replace("》", ""), true);
                }
            };

            sp.setSpan(click, index, index + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
        tvAgreement.setText(sp);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());


        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When checked, a tap unchecks it and selects the buy button. When unchecked, it
                // does not select itself; it rejects an empty count and otherwise sends a buy
                // request with the current count.
                if (checkbox.isSelected()) {
                    checkbox.setSelected(false);
                    tvBuy.setSelected(true);
                } else {
                    if (TextUtils.isEmpty(etNum.getText().toString())) {
                        ToastShow("请输入正确的数量");
                        return;
                    }
                    // The total is price × count in two decimals, e.g. 8 × 3 gives "24.00". The
                    // position is the holder's current layout position.
                    int parseInt = Integer.parseInt(etNum.getText().toString());
                    onItemButtonClick.onBuyClick(helper.itemView, item.getId(), parseInt + "", df.format(item.getPrice() * parseInt), helper.getLayoutPosition());
                }

            }
        });


        // Checks run in this order: stopped sale, then for canBuy items an empty quota and an
        // empty count, and finally a type that may not buy. The listener is called only when every
        // check passes.
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus() == 0) {
                    ToastShow("该票已停售");
                    return;
                }

                if (item.isCanBuy()) {
                    if (item.getMaxNum() == 0) {
                        ToastShow("已无购票名额");
                        return;
                    }

                    if (TextUtils.isEmpty(etNum.getText().toString())) {
                        ToastShow("请输入正确的数量");
                        return;
                    }

                    int parseInt = Integer.parseInt(etNum.getText().toString());
                    onItemButtonClick.onBuyClick(helper.itemView, item.getId(), parseInt + "", df.format(item.getPrice() * parseInt), helper.getLayoutPosition());
                } else {
                    ToastShow("当前园区码类型不可购");
                }
            }
        });

        // Tries count + 1, then applies the caps. Above 10 it reverts with a toast. Reaching 10
        // within maxNum, or reaching exactly maxNum, marks plus as selected. Above maxNum it
        // reverts with a toast naming the quota, e.g. maxNum 3 and count 3 gives 4, which goes
        // back to 3. Minus is re-enabled on every tap.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etNum.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    ToastShow("请输入正确的数量");
                    return;
                }

                int editNum = Integer.parseInt(str);
                editNum = editNum + 1;
                ivDelete.setEnabled(true);
                ivDelete.setSelected(false);
                if (editNum > 10) {
                    editNum = editNum - 1;
                    ToastShow("单次最多可购10张");
                    ivAdd.setSelected(true);
                } else if (editNum == 10 && editNum <= item.getMaxNum()) {
                    ivAdd.setSelected(true);
                } else if (editNum == item.getMaxNum()) {
                    ivAdd.setSelected(true);
                } else if (editNum > item.getMaxNum()) {
                    editNum = editNum - 1;
                    ivAdd.setSelected(true);
                    ToastShow("当前园区码类型可购" + item.getMaxNum() + "张");
                }

                // The paid amount follows the final count, e.g. price 5 and count 4 gives "20.00"
                // before subZeroAndDot.
                etNum.setText(editNum + "");
                tvPayPrice.setText("实付款：¥" + StringUtils.subZeroAndDot(df.format(item.getPrice() * editNum)));

            }
        });

        // Lowers the count only while it is above 1, so the count never drops below 1. Reaching 1
        // disables minus, e.g. 2 becomes 1. Plus is unselected on every tap.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = etNum.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    ToastShow("请输入正确的数量");
                    return;
                }
                ivAdd.setSelected(false);

                int editNum = Integer.parseInt(str);
                if (editNum > 1) {
                    editNum = editNum - 1;
                    if (editNum == 1) {
                        ivDelete.setSelected(true);
                        ivDelete.setEnabled(false);
                    }
                }

                etNum.setText(editNum + "");
                tvPayPrice.setText("实付款：¥" + StringUtils.subZeroAndDot(df.format(item.getPrice() * editNum)));

            }
        });
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.callPhone(mContext, item.getPhone());
            }
        });

        // A watcher is added on every bind and the one from the previous bind is removed first,
        // so a recycled EditText carries only the current item's watcher.
        Object oldWatcher = etNum.getTag(R.id.editText);
        if (oldWatcher instanceof TextWatcher) {
            etNum.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Changes made while the field lacks focus are ignored, such as the setText calls
                // during binding.
                if (!etNum.isFocused()) return;
                if (!TextUtils.isEmpty(s.toString())) {

                    int editNum = Integer.parseInt(s.toString());
                    // A typed count above 10 is replaced by 10 and focus is cleared, e.g. typing
                    // 15 shows 10 and a toast.
                    if (editNum > 10) {
                        ToastShow("单次最多可购10张");
                        ivDelete.setEnabled(false);
                        ivAdd.setSelected(true);
                        etNum.setText("10");
                        etNum.setSelection(etNum.getText().length());
                        etNum.clearFocus();
                        editNum = 10;
                    } else {
                        // A count within 10 but above maxNum is clamped to maxNum, e.g. 7 typed
                        // with maxNum 4 becomes 4.
                        if (editNum > item.getMaxNum()) {
                            ToastShow("当前园区码类型可购" + item.getMaxNum() + "张");
                            ivAdd.setSelected(true);
                            editNum = item.getMaxNum();

                            etNum.setText(editNum + "");
                            etNum.setSelection(etNum.getText().length());
                            etNum.clearFocus();
                        }
                        // Minus becomes usable once the count is above 1. Plus is marked at the
                        // cap when the count equals maxNum.
                        if (editNum > 1) {
                            ivDelete.setSelected(false);
                            ivDelete.setEnabled(true);
                        }
                        if (editNum == item.getMaxNum()) {
                            ivAdd.setSelected(true);
                        }
                    }

                    DecimalFormat df = new DecimalFormat("0.00");
                    tvPayPrice.setText("实付款：¥" + StringUtils.subZeroAndDot(df.format(item.getPrice() * editNum)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etNum.addTextChangedListener(numWatcher);
        // The watcher is kept in a tag keyed by the EditText's id so the next bind can find it.
        etNum.setTag(R.id.editText, numWatcher);

        // With several items, each card is the screen width minus 80dp, e.g. 360px − 80px = 280px
        // at density 1. Cards get a 12dp left margin, except the first, which gets 16dp, and the
        // last card gets a 12dp right margin. A single item fills the width with 12dp on each
        // side.
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        if (getData().size() > 1) {
            linearParams.leftMargin = UnitUtils.dip2px(mContext, 12);
            if (helper.getLayoutPosition() == 0) {
                linearParams.leftMargin = UnitUtils.dip2px(mContext, 16);
            }
            if (helper.getLayoutPosition() == getData().size() - 1) {
                linearParams.rightMargin = UnitUtils.dip2px(mContext, 12);
            }
            linearParams.width = screenWidth - UnitUtils.dip2px(mContext, 40) * 2;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            linearParams.leftMargin = UnitUtils.dip2px(mContext, 12);
            linearParams.rightMargin = UnitUtils.dip2px(mContext, 12);
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }


   /**
    * Long toast with top gravity and a 200dp offset, used for every validation message in this
    * adapter.
    */
   void ToastShow(String msg){
       ToastUtils.showToast(Gravity.TOP, 0, UnitUtils.dip2px(mContext, 200), msg,Toast.LENGTH_LONG);
   }

    public interface onItemButtonClick {
        /**
         * Receives the card's item view, the ticket id, the count and the two-decimal total as
         * strings, and the holder's layout position.
         */
        void onBuyClick(View view, String TickID, String Num, String TotalPrice, int position);
    }

}
