/*
 * Shows a bottom popup where a shopper picks one value for each product attribute and a quantity,
 * then passes the chosen spec text, quantity and SKU id to a callback. The adapter holds the
 * attribute rows and calls refreshSelectContext whenever a value is toggled. That rebuilds the
 * selection text and finds the remaining stock by matching the chosen "attrId,valueId" pairs
 * against the stock list. The confirm button runs checkInput, which rebuilds those pairs, requires
 * every attribute to be chosen and the quantity to fit the stock, then fires the callback and
 * dismisses. Builder fills the fields, with setStocks before setData and create last.
 */
package com.cylato.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.adapter.MallChoiceTypeAdapter;
import com.cylato.entity.MallEntity;
import com.cylato.interfaces.IActivityUpData;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.ListUtils;
import com.cylato.tools.ScreenUtils;
import com.cylato.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MallChoiceTypePopuWindow extends PopupWindow implements MallChoiceTypeAdapter.RefreshSelectContext {
    private TextView price;
    private TextView selectText;
    private ImageView image;
    private TextView numberRemaining;
    private ImageView minus;
    private TextView numText;
    private ImageView add;
    /**
     * Upper bound for the plus button, set by Builder.setNumberRemaining; when there are no
     * attributes it is also used as the stock.
     */
    private int MAXNUN;
    /**
     * Chosen quantity, starting at 1; the minus button never takes it below 1.
     */
    private int CURRENTNUM = 1;
    RecyclerView recyclerView;
    private Context context;
    ImageView close;
    private TextView exchanged_text;
    Button button;

    private MallChoiceTypeAdapter mMallChoiceTypeAdapter;
    private int WAYTYPE;
    private OnDismissListener mOnDismissListener;
    View parent;

    LinearLayout layout;

    /**
     * Each entry carries a list of "attrId,valueId" strings that is compared with
     * selectorAttrValueIds to find its remaining count and SKU id.
     */
    List<MallEntity.SkuBean.StocksBean> stocksBeanList = new ArrayList<>();
    View view;
    /**
     * One "attrId,valueId" string per checked value, in attribute order; initShow and checkInput
     * each rebuild it from scratch.
     */
    List<String> selectorAttrValueIds;
    private int stock;  //库存
    private int sku_id; //sku id
     /**
      * Space-separated names of attributes with no checked value; an empty string means every
      * attribute has a choice.
      */
     private String choiceStr = ""; //判断数据
     /**
      * Built from quoted attribute names, not value names: attributes Color and Size give
      * "\"Color\" \"Size\" ".
      */
     private String choiceAllStr = "";//已选内容
    private boolean isAllChoice = false;
    private boolean isAttesChoice = false;
    private String selectAttrsName = "";  //已选规格
    private String selectorAttrValueIdsStr ="";
    IActivityUpData mIActivityUpData;

    SelectAttrsNameCallBack mSelectAttrsNameCallBack;

    public MallChoiceTypePopuWindow(final Context context) {
        super(context);
        this.context = context;
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.mall_choice_type_popuwindow, null);
        price = (TextView) view.findViewById(R.id.price);
        selectText = (TextView) view.findViewById(R.id.selectText);
        image = (ImageView) view.findViewById(R.id.image);
        numberRemaining = (TextView) view.findViewById(R.id.numberRemaining);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        close = (ImageView) view.findViewById(R.id.close);
        minus = view.findViewById(R.id.minus);
        exchanged_text = view.findViewById(R.id.exchanged_text);
        numText = view.findViewById(R.id.numText);
        add = view.findViewById(R.id.add);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stays at 1 rather than going to 0, but the text is still redrawn.
                if (CURRENTNUM > 1) {
                    CURRENTNUM--;
                }
                numText.setText(String.valueOf(CURRENTNUM));
                selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limited by MAXNUN, not by the stock of the matched SKU; checkInput enforces that
                // stock later.
                if (CURRENTNUM < MAXNUN) {
                    CURRENTNUM++;
                } else {
                    ToastUtils.showShort(context, "库存不足");
                }
                numText.setText(String.valueOf(CURRENTNUM));
                selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
            }
        });
        button = (Button) view.findViewById(R.id.button);
        button.setText("确定");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mSelectAttrsNameCallBack must be set through the Builder before confirming,
                // because it is called without a null check.
                if (checkInput()) {
                    mSelectAttrsNameCallBack.selectAttrsNameCallBack(selectAttrsName, numText.getText().toString(), sku_id);
                    dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //数据填充
        mMallChoiceTypeAdapter = new MallChoiceTypeAdapter(R.layout.mall_attrs_recycler_rn, this);
        recyclerView.setAdapter(mMallChoiceTypeAdapter);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        int height = ScreenUtils.getScreenHeight(context);
        // The inner panel takes two thirds of the screen height; a 1920 px screen gives 1280 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 2 / 3);
        layout.setLayoutParams(params);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);// 点击外部关闭
        this.setOutsideTouchable(true);
    }

    @Override
    public void refreshSelectContext() {
        // Called by the adapter after a value is toggled, so the summary text and remaining count
        // follow the current choices.
        initShow();

    }

    /**
     * Resets the summary state, then recomputes it from the adapter's checked values. With no
     * attribute rows, it shows MAXNUN as the remainder and uses it as the stock.
     */
    private void initShow() {
        choiceAllStr = "";
        choiceStr = "";
        isAllChoice = false;

        if (mMallChoiceTypeAdapter.getData() == null || mMallChoiceTypeAdapter.getData().size() == 0) {
            numberRemaining.setText("余量：" + MAXNUN);
            selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
            stock = MAXNUN;
            return;
        }
        stock = 0;
        selectorAttrValueIds = new ArrayList<String>();
        // For each attribute, appends its quoted name to the summary and collects a pair for each
        // checked value. If nothing is checked, the name is added to choiceStr. Example: Color
        // (attr id 2) with value id 5 checked and Size unchecked gives ["2,5"] and the text "请选择
        // Size ".
        for (int sup = 0; sup < mMallChoiceTypeAdapter.getData().size(); sup++) {//未选择规格
            isAttesChoice = false;
            choiceAllStr += "\"" + mMallChoiceTypeAdapter.getData().get(sup).getAttr_name() + "\" ";
            for (int sub = 0; sub < mMallChoiceTypeAdapter.getData().get(sup).getValues().size(); sub++) {
                //子类选中
                if (mMallChoiceTypeAdapter.getData().get(sup).getValues().get(sub).isChecked()) {
                    isAttesChoice = true;


                    selectorAttrValueIdsStr = mMallChoiceTypeAdapter.getData().get(sup).getAttr_id() + "," +
                            mMallChoiceTypeAdapter.getData().get(sup).getValues().get(sub).getValue_id() + "";

                    selectorAttrValueIds.add(selectorAttrValueIdsStr);

                }
            }

            if (!isAttesChoice) {
                choiceStr = choiceStr + mMallChoiceTypeAdapter.getData().get(sup).getAttr_name() + " ";
            }
        }

        // Only when every attribute has a choice is the stock looked up. The last matching entry
        // wins; with no match, stock stays 0 and sku_id keeps its earlier value.
        if (("").equals(choiceStr)) {
            selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
            for (int ii = 0; ii < stocksBeanList.size(); ii++) {
                if (ListUtils.compare(stocksBeanList.get(ii).getAttr_value_ids(), selectorAttrValueIds)) {
                    stock = stocksBeanList.get(ii).getLeft_num();
                    sku_id = stocksBeanList.get(ii).getSku_id();
                }
            }
            numberRemaining.setText("余量：" + stock);
        } else {

            selectText.setText("请选择 " + choiceStr);
        }
    }

    /**
     * Returns true only when the quantity can be confirmed. On the way it rebuilds selectAttrsName
     * from the quoted value names and records, on each attribute, the chosen value id and an
     * all-selected flag.
     */
    private boolean checkInput() {
        selectorAttrValueIds = new ArrayList<String>();
        selectorAttrValueIdsStr = "";
        selectAttrsName = "";
        if (mMallChoiceTypeAdapter.getData() == null || mMallChoiceTypeAdapter.getData().size() == 0) {
            stock = MAXNUN;
            if (CURRENTNUM > stock) {
                ToastUtils.showShort(context, "库存不足");
                return false;
            }
            return true;
        }
        for (int sup = 0; sup < mMallChoiceTypeAdapter.getData().size(); sup++) {
            for (int sub = 0; sub < mMallChoiceTypeAdapter.getData().get(sup).getValues().size(); sub++) {
                //子类选中
                if (mMallChoiceTypeAdapter.getData().get(sup).getValues().get(sub).isChecked()) {
                    mMallChoiceTypeAdapter.getData().get(sup).setAttr_values_id(mMallChoiceTypeAdapter.getData().get(sup).getValues().get(sub).getValue_id());
                    selectAttrsName = selectAttrsName + "\"" + mMallChoiceTypeAdapter.getData().get(sup).getValues().get(sub).getValue_name() + "\" ";
                    selectorAttrValueIdsStr = mMallChoiceTypeAdapter.getData().get(sup).getAttr_id() + "," +
                            mMallChoiceTypeAdapter.getData().get(sup).getValues().get(sub).getValue_id() + "";
                    selectorAttrValueIds.add(selectorAttrValueIdsStr);

                    mMallChoiceTypeAdapter.getData().get(sup).setAttr_values_id(mMallChoiceTypeAdapter.getData().get(sup).getValues().get(sub).getValue_id());
                    mMallChoiceTypeAdapter.getData().get(sup).setAllSelect(true);

                }
            }
        }

        // Stays true only if every attribute row was flagged as having a checked value.
        boolean one = true;
        for (int sup = 0; sup < mMallChoiceTypeAdapter.getData().size(); sup++) {
            if (!mMallChoiceTypeAdapter.getData().get(sup).isAllSelect()) {
                one = false;
            }
        }
        if (!one) {
            ToastUtils.showShort(context, "请选择产品规格");
            return false;
        }

        // Same lookup as in initShow, run again because the pair list was just rebuilt; it sets
        // the stock and sku_id that the callback receives.
        for (int ii = 0; ii < stocksBeanList.size(); ii++) {
            if (ListUtils.compare(stocksBeanList.get(ii).getAttr_value_ids(), selectorAttrValueIds)) {
                stock = stocksBeanList.get(ii).getLeft_num();
                sku_id = stocksBeanList.get(ii).getSku_id();
            }
        }

        // Compares against the matched SKU's stock; for example, with 3 left and a quantity of 4
        // the popup stays open.
        if (CURRENTNUM > stock) {
            ToastUtils.showShort(context, "库存不足");
            return false;
        }
        return true;
    }


    /**
     * Fills the popup's views and fields through chained calls; create is what displays it.
     */
    public static class Builder {
        MallChoiceTypePopuWindow mDialog;

        public Builder(final Context context) {
            mDialog = new MallChoiceTypePopuWindow(context);
        }

        public Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public Builder setSelectAttrsNameCallBack(SelectAttrsNameCallBack mSelectAttrsNameCallBack) {

            mDialog.mSelectAttrsNameCallBack = mSelectAttrsNameCallBack;
            return this;
        }

        public Builder setImage(String image) {
            GlideUtils mGlideUtils = new GlideUtils(mDialog.context);
            mGlideUtils.showImageView(mDialog.context, image, mDialog.image);
            return this;
        }

        public Builder setPrice(String price) {

            mDialog.price.setText(price);

            return this;

        }

        /**
         * Sets both the plus-button limit and the displayed remainder; it does not change the
         * current quantity.
         */
        public Builder setNumberRemaining(int number) {

            mDialog.MAXNUN = number;
            mDialog.numberRemaining.setText("余量：" + number);

            return this;

        }

        public Builder setExchanged(int number) {
            // A value of 0 shows that the seven-day no-reason return is supported; any other value
            // shows that it is not.
            if (number == 0) {
                mDialog.exchanged_text.setText("此商品支持7天无理由退货");
            } else {
                mDialog.exchanged_text.setText("此商品不支持7天无理由退货");
            }

            return this;

        }

        public Builder setData(List<MallEntity.SkuBean.AttributesBean> data) {
            // Runs initShow at once, so the stock list should already be set by setStocks, or the
            // first remainder shows 0.
            mDialog.mMallChoiceTypeAdapter.setNewData(data);
            mDialog.initShow();
            return this;
        }

        public Builder setStocks(List<MallEntity.SkuBean.StocksBean> stocks) {
            // Keeps the given list reference instead of copying its entries.
            mDialog.stocksBeanList = stocks;
            return this;
        }

        public Builder setNum(int number) {
            // Sets the quantity directly, with no check against MAXNUN or the minimum of 1.
            mDialog.CURRENTNUM = number;
            mDialog.numText.setText(String.valueOf(number));

            return this;
        }
        public Builder setUpDataUi(IActivityUpData mIActivityUpData){
            mDialog.mIActivityUpData = mIActivityUpData;
            return this;
        }

        /**
         * parent must be set through setParent first, since the popup is shown at the bottom of
         * that view's window; returns the window already on screen.
         */
        public MallChoiceTypePopuWindow create() {
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);
            return mDialog;
        }
    }


    /**
     * str is the quoted chosen value names, num is the quantity text and sku is the matched SKU
     * id.
     */
    public interface SelectAttrsNameCallBack {
        void selectAttrsNameCallBack(String str,String num,int sku);
    }
}
