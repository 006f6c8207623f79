/*
 * Bottom popup for picking a product's attribute values and a quantity. The adapter lists the
 * attributes and calls refreshSelectContext whenever a selection changes. That rebuilds the
 * selected text, matches the chosen "attrId,valueId" pairs against the stocks list to get stock,
 * sku_id, price and image, then clamps the quantity. The nested Builder writes straight into the
 * window; setData runs initShow at once, so setStocks, setNum and setSelectAttrsNameCallBack
 * should come before it, and setParent must come before create. The confirm button runs checkInput
 * and passes names, quantity and sku id to the callback; every dismiss reports the current state
 * through updateAttrsNameCallBack.
 */
package com.talrolor.store.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.utils.ListUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallChoiceTypeAdapter;
import com.talrolor.store.bean.MallEntity;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MallChoiceTypePopuWindow
 * @Description 商城 规格属性 弹窗
 */
public class MallChoiceTypePopuWindow extends PopupWindow implements MallChoiceTypeAdapter.RefreshSelectContext {

    /**
     * view is the inflated content; parent is the anchor view that create shows the window
     * against.
     */
    View view;
    View parent;

    private Context context;
    private MallChoiceTypeAdapter mMallChoiceTypeAdapter;
    private TextView priceTv, selectText, numberRemaining, exchanged_text;
    private ImageView imageView;
    LinearLayout layout;
    ImageView close, add, minus;
    SelectAttrsNameCallBack mSelectAttrsNameCallBack;
    RecyclerView recyclerView;
    Button button;

    private TextView numText;
    /**
     * Chosen quantity, starting at 1. The minus and add buttons and Builder.setNum change it, and
     * initShow clamps it to stock.
     */
    private int CURRENTNUM = 1;
    /**
     * ID 获取
     */
    List<MallEntity.SkuBean.StocksBean> stocksBeanList = new ArrayList<>();
    /**
     * Taken from the matching stock entry in initShow or checkInput. It keeps its earlier value,
     * or null, when no entry matches.
     */
    private String sku_id;
    /**
     * 商品库存，默认（无属性数据）
     */
    private int MAXNUN;
    private String choiceStr = "";
    /**
     * One quoted attribute name plus value per attribute. For example, Color=Red and Size=M give
     * "Color" ：Red "Size" ：M.
     */
    private String choiceAllStr = "";
    private boolean isAllChoice = false;
    /**
     * Per-attribute flag telling initShow whether any value of the current attribute was already
     * checked.
     */
    private boolean isAttesChoice = false;
    /**
     * 是否上架 0下架 1上架
     */
    int product_is_onshelf;

    public MallChoiceTypePopuWindow(Context context) {
        super(context);
        this.context = context;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.mall_choice_type_popuwindow, null);
        //      商品价格
        priceTv = (TextView) view.findViewById(R.id.price);
        //      已选
        selectText = (TextView) view.findViewById(R.id.selectText);
        imageView = (ImageView) view.findViewById(R.id.image);
        //      剩余件数
        numberRemaining = (TextView) view.findViewById(R.id.numberRemaining);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        close = (ImageView) view.findViewById(R.id.close);
        minus = (ImageView) view.findViewById(R.id.minus);
        exchanged_text = (TextView) view.findViewById(R.id.exchanged_text);
        numText = (TextView) view.findViewById(R.id.numText);
        add = (ImageView) view.findViewById(R.id.add);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity never goes below 1; at 1 the tap only refreshes the text and the
                // callback.
                if (CURRENTNUM <= 1) {
                } else {
                    CURRENTNUM -= 1;
                }
                numText.setText(String.valueOf(CURRENTNUM));
                selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
                // Invokes the callback on every tap, so it must have been set before the window is
                // shown.
                mSelectAttrsNameCallBack.updateAttrsNameCallBack(choiceAllStr, numText.getText().toString(), sku_id, choiceStr);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps at stock as last computed by initShow or checkInput. For example, with
                // stock 3 and quantity 3 the tap shows the toast and the quantity stays 3.
                if (CURRENTNUM >= stock) {
                    ToastUtils.showShort("库存不足");
                } else {
                    CURRENTNUM += 1;
                }
                numText.setText(String.valueOf(CURRENTNUM));
                selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
                mSelectAttrsNameCallBack.updateAttrsNameCallBack(choiceAllStr, numText.getText().toString(), sku_id, choiceStr);
            }
        });
        button = (Button) view.findViewById(R.id.button);
        button.setText("确定");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  检测为有效输入
                if (checkInput()) {
                    // selectAttrsName was just rebuilt by checkInput as quoted value names, for
                    // example "Red" "M".
                    mSelectAttrsNameCallBack.selectAttrsNameCallBack(selectAttrsName, numText.getText().toString(), sku_id);
                    // The dismiss override fires updateAttrsNameCallBack before the window closes.
                    MallChoiceTypePopuWindow.this.dismiss();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallChoiceTypePopuWindow.this.dismiss();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing this as RefreshSelectContext lets the adapter call refreshSelectContext after a
        // value is tapped.
        mMallChoiceTypeAdapter = new MallChoiceTypeAdapter(R.layout.mall_attrs_recycler, this);
        recyclerView.setAdapter(mMallChoiceTypeAdapter);

        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        int screenHeight = ScreenUtils.getScreenHeight();
        // The list area is fixed at two thirds of the screen height; for example, 1920 px gives
        // 1280 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (WindowManager.LayoutParams.MATCH_PARENT, screenHeight * 2 / 3);
        layout.setLayoutParams(params);
        this.setFocusable(true);
        // With a background set and outside touch enabled, a tap outside the window closes it,
        // which goes through dismiss and its callback.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    /**
     * Called by the adapter after the user changes a selection; it recomputes everything through
     * initShow.
     */
    @Override
    public void refreshSelectContext() {
        initShow();
    }

    /**
     * Rebuilds the selection text and stock from the adapter's checked values, then reports the
     * result through updateAttrsNameCallBack (that last step only when attributes exist).
     */
    private void initShow() {
        choiceAllStr = "";
        choiceStr = "";
        isAllChoice = false;
        // With no attributes the product has a single stock, so MAXNUN is used as stock and no
        // matching or callback happens.
        if (mMallChoiceTypeAdapter.getData() == null || mMallChoiceTypeAdapter.getData().size() == 0) {
            //  此商品只有单一库存
            numberRemaining.setText("库存：" + MAXNUN);
            selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
            stock = MAXNUN;
        } else {
            // Reset to 0 so that a selection with no matching stock entry shows stock 0.
            stock = 0;
            selectorAttrValueIds = new ArrayList<>();

            //  每个属性取已选值，未选时默认选中第一个
            for (int k = 0; k < mMallChoiceTypeAdapter.getData().size(); k++) {
                isAttesChoice = false;
                for (int j = 0; j < mMallChoiceTypeAdapter.getData().get(k).getValues().size(); j++) {
                    if (mMallChoiceTypeAdapter.getData().get(k).getValues().get(j).isChecked()) {
                        choiceAllStr += " \"" + mMallChoiceTypeAdapter.getData().get(k).getAttr_name() + "\" ：" + mMallChoiceTypeAdapter.getData().get(k).getValues().get(j).getValue_name();
                        isAttesChoice = true;
                        // Each checked value adds one "attrId,valueId" string. If several values
                        // of one attribute are checked, all of them are added.
                        selectorAttrValueIdsStr = mMallChoiceTypeAdapter.getData().get(k).getAttr_id() + "," + mMallChoiceTypeAdapter.getData().get(k).getValues().get(j).getValue_id();
                        selectorAttrValueIds.add(selectorAttrValueIdsStr);
                    }
                }
                // If nothing is checked, the first value is checked and the adapter refreshed.
                // get(0) needs every attribute to have at least one value, or it throws
                // IndexOutOfBoundsException.
                if (!isAttesChoice) {
                    choiceAllStr += " \"" + mMallChoiceTypeAdapter.getData().get(k).getAttr_name() + "\" ：" + mMallChoiceTypeAdapter.getData().get(k).getValues().get(0).getValue_name();
                    isAttesChoice = true;
                    selectorAttrValueIdsStr = mMallChoiceTypeAdapter.getData().get(k).getAttr_id() + "," + mMallChoiceTypeAdapter.getData().get(k).getValues().get(0).getValue_id();
                    selectorAttrValueIds.add(selectorAttrValueIdsStr);
                    mMallChoiceTypeAdapter.getData().get(k).getValues().get(0).setChecked(true);
                    mMallChoiceTypeAdapter.notifyDataSetChanged();
                }

            }
            if ("".equals(choiceStr)) {
                selectText.setText("已选：" + choiceAllStr + " x" + CURRENTNUM);
                String price = null, default_img = null;
                // Scans every stock entry for which ListUtils.compare returns true; the last such
                // entry wins. Price and image are applied only when that entry supplies non-empty
                // values.
                for (int i = 0; i < stocksBeanList.size(); i++) {
                    if (ListUtils.compare(stocksBeanList.get(i).getAttr_value_ids(), selectorAttrValueIds)) {
                        stock = stocksBeanList.get(i).getLeft_num();
                        sku_id = stocksBeanList.get(i).getSku_id();
                        price = stocksBeanList.get(i).getPrice();
                        default_img = stocksBeanList.get(i).getDetail_img();
                    }
                }
                if (!TextUtils.isEmpty(price)) {
                    priceTv.setText(StringUtils.subZeroAndDot(price));
                }
                if (!TextUtils.isEmpty(default_img)) {
                    ImageUtils.loadImgByGlideWithRound(context, default_img, imageView,UnitUtils.dip2px(context,4));
                }
                numberRemaining.setText("库存：" + stock);
            } else {
                selectText.setText("请选择 " + choiceStr);
            }
            // For example, quantity 5 with stock 3 becomes 3, while stock 0 sets it to 1 so the
            // count never shows 0.
            if (CURRENTNUM > stock) {
                CURRENTNUM = stock;
                if (stock == 0) {
                    CURRENTNUM = 1;
                }
                numText.setText(String.valueOf(CURRENTNUM));
            }
            mSelectAttrsNameCallBack.updateAttrsNameCallBack(choiceAllStr, numText.getText().toString(), sku_id, choiceStr);
        }
    }


    /**
     * Units available for the current selection, as read by the add button and checkInput.
     */
    private int stock;
    private String selectAttrsName = "";
    /**
     * List of "attrId,valueId" strings that is rebuilt from scratch by both initShow and
     * checkInput.
     */
    List<String> selectorAttrValueIds;
    private String selectorAttrValueIdsStr = "";

    /**
     * Returns false with a toast when some attribute has no checked value or the quantity exceeds
     * stock. When it returns true, sku_id and selectAttrsName are current.
     */
    public boolean checkInput() {
        selectorAttrValueIds = new ArrayList<>();
        selectorAttrValueIdsStr = "";
        selectAttrsName = "";
        if (mMallChoiceTypeAdapter.getData() == null || mMallChoiceTypeAdapter.getData().size() == 0) {
            stock = MAXNUN;
        } else {
            for (int k = 0; k < mMallChoiceTypeAdapter.getData().size(); k++) {
                for (int j = 0; j < mMallChoiceTypeAdapter.getData().get(k).getValues().size(); j++) {
                    if (mMallChoiceTypeAdapter.getData().get(k).getValues().get(j).isChecked()) {
                        selectAttrsName += "\"" + mMallChoiceTypeAdapter.getData().get(k).getValues().get(j).getValue_name() + "\" ";
                        selectorAttrValueIdsStr = mMallChoiceTypeAdapter.getData().get(k).getAttr_id() + "," + mMallChoiceTypeAdapter.getData().get(k).getValues().get(j).getValue_id();
                        selectorAttrValueIds.add(selectorAttrValueIdsStr);
                        // This method only sets the flag and never clears it. Since initShow
                        // pre-checks the first value of each attribute, the check below normally
                        // passes.
                        mMallChoiceTypeAdapter.getData().get(k).setAllSelect(true);
                    }
                }
            }
            //单规格检测
            boolean isSelectAll = true;
            for (int k = 0; k < mMallChoiceTypeAdapter.getData().size(); k++) {
                if (!mMallChoiceTypeAdapter.getData().get(k).isAllSelect()) {
                    isSelectAll = false;
                }
            }
            if (!isSelectAll) {
                ToastUtils.showShort("请选择产品规格");
                return false;
            }
            // If no entry matches, stock and sku_id keep their values from the last initShow.
            for (int i = 0; i < stocksBeanList.size(); i++) {
                if (ListUtils.compare(stocksBeanList.get(i).getAttr_value_ids(), selectorAttrValueIds)) {
                    stock = stocksBeanList.get(i).getLeft_num();
                    sku_id = stocksBeanList.get(i).getSku_id();
                }
            }

        }
        // Applies to both paths, so with no attributes the quantity is checked against MAXNUN.
        if (CURRENTNUM > stock) {
            ToastUtils.showShort("库存不足");
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        mSelectAttrsNameCallBack.updateAttrsNameCallBack(choiceAllStr, numText.getText().toString(), sku_id, choiceStr);
        super.dismiss();
    }

    public static class Builder {
        MallChoiceTypePopuWindow mDialog;

        public Builder(Context context) {
            mDialog = new MallChoiceTypePopuWindow(context);
        }


        public MallChoiceTypePopuWindow.Builder setParent(View parent) {
            mDialog.parent = parent;
            return this;
        }

        public MallChoiceTypePopuWindow.Builder setSelectAttrsNameCallBack(SelectAttrsNameCallBack mSelectAttrsNameCallBack) {
            mDialog.mSelectAttrsNameCallBack = mSelectAttrsNameCallBack;
            return this;
        }

        /**
         * Loads the image with corners rounded by 4 dp.
         */
        public MallChoiceTypePopuWindow.Builder setImage(String image) {
            ImageUtils.loadImgByGlideWithRound(mDialog.context, image, mDialog.imageView,UnitUtils.dip2px(mDialog.context,4));
            return this;
        }

        public MallChoiceTypePopuWindow.Builder setPrice(String price) {
            mDialog.priceTv.setText(price);
            return this;
        }

        /**
         * The label text is overwritten by initShow whenever attributes exist.
         */
        public MallChoiceTypePopuWindow.Builder setNumberRemaining(int maxNum) {
            mDialog.MAXNUN = maxNum;
            mDialog.numberRemaining.setText("库存：" + maxNum);
            return this;
        }

        public MallChoiceTypePopuWindow.Builder setExchanged(int exchanged) {
            // Exchanged 0 shows the 7-day no-reason return notice; any other value shows the
            // notice that such returns are not supported.
            if (exchanged == 0) {
                mDialog.exchanged_text.setText("此商品支持7天无理由退货");
            } else {
                mDialog.exchanged_text.setText("此商品不支持7天无理由退货");
            }
            return this;
        }

        /**
         * Null is replaced by an empty list. initShow then runs right away, which reads the
         * stocks, the quantity and the callback.
         */
        public MallChoiceTypePopuWindow.Builder setData(List<MallEntity.SkuBean.AttributesBean> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            mDialog.mMallChoiceTypeAdapter.setNewData(list);
            mDialog.initShow();
            return this;
        }

        public MallChoiceTypePopuWindow.Builder setStocks(List<MallEntity.SkuBean.StocksBean> list) {
            mDialog.stocksBeanList = list;
            return this;
        }

        /**
         * The value is not clamped here. Clamping happens only in initShow, so calling this after
         * setData can leave the quantity above stock.
         */
        public MallChoiceTypePopuWindow.Builder setNum(int number) {
            mDialog.CURRENTNUM = number;
            mDialog.numText.setText(String.valueOf(number));
            return this;
        }


        /**
         * Only 0 disables the button and relabels it; any other value leaves the confirm button as
         * the constructor set it up.
         */
        public MallChoiceTypePopuWindow.Builder setIsOnShelf(int isOnShelf) {
            mDialog.product_is_onshelf = isOnShelf;
            if (isOnShelf == 0) {
                mDialog.button.setSelected(true);
                mDialog.button.setText("商品已下架");
                mDialog.button.setEnabled(false);
            }
            return this;
        }

        /**
         * parent must be set through setParent first, because it is used as the anchor for showing
         * the window at the bottom.
         */
        public MallChoiceTypePopuWindow create() {
            int[] location = new int[2];
            mDialog.parent.getLocationOnScreen(location);
            mDialog.showAtLocation(mDialog.parent, Gravity.BOTTOM, 0, 0);
            return mDialog;
        }

    }

    /**
     * selectAttrsNameCallBack fires only after a confirm that passes checkInput.
     * updateAttrsNameCallBack fires on quantity taps, on each initShow that has attributes and on
     * every dismiss.
     */
    public interface SelectAttrsNameCallBack {

        void selectAttrsNameCallBack(String selectAttrsName, String num, String skuId);

        void updateAttrsNameCallBack(String choiceAllStr, String num, String skuId, String choiceStr);
    }

}
