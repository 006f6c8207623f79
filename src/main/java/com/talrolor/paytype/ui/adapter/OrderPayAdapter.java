package com.talrolor.paytype.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.paytype.R;
import com.talrolor.paytype.bean.PayTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderPayAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder>{
    public OrderPayAdapter(int layoutResId, List<PayTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ImageUtils.loadImgByGlide(mContext,item.getIcon(),imageView);
        helper.setText(R.id.name,item.getName());
        // The balance text is set only when the pay type has a card number, so entries without a
        // card show an empty count view.
        if(!TextUtils.isEmpty(item.getCard_no())){
            helper.setText(R.id.count,item.getBalanceString());
        }else{
            helper.setText(R.id.count,"");
        }
    }
}
