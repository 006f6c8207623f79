/*
 * Binds middleman cards with a circular avatar and a description that collapses to maxLines behind
 * a toggle. Each card also has a button that copies the WeChat number to the clipboard and one
 * that starts a phone call. The collapsed text is worked out once from the rendered layout in a
 * pre-draw listener and cached on the item through setReport_brief. The expand flag also lives on
 * the item, so the click toggle and the pre-draw pass share that state. Collapsing needs the
 * measured layout, so it waits for the first draw instead of running in convert.
 */
package com.talrolor.identity.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.HousingManageBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MiddlemanAdapter extends BaseQuickAdapter<HousingManageBean.Middleman, BaseViewHolder> {
    /**
     * How many lines the collapsed description keeps, counting the line that ends with the
     * ellipsis.
     */
    int maxLines = 2;
    public MiddlemanAdapter(int layoutResId, List<HousingManageBean.Middleman> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HousingManageBean.Middleman item) {
        ImageView ivWx = helper.getView(R.id.ivWx);
        ImageView ivPhone = helper.getView(R.id.ivPhone);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageUtils.loadImageByGlideWithCircle(mContext,item.getAvtar_img(),iv_avatar);
        final TextView tvDesc = helper.getView(R.id.tvDesc);
        final TextView expend = helper.getView(R.id.expend);
        // The full brief is set first so the layout measures its real line count before the
        // pre-draw pass shortens it.
        tvDesc.setText(item.getBrief());
        expend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpand true means the full text is showing, so a tap swaps in the cached short
                // text and the expand label. Otherwise it restores the full brief with the
                // collapse label. The flag is flipped afterwards.
                if (item.isExpand()) {
                    tvDesc.setText(item.getReport_brief());
                    expend.setText("展开");
                } else {
                    tvDesc.setText(item.getBrief());
                    expend.setText("收起");
                }
                item.setExpand(!item.isExpand());
            }
        });
        // On first draw, truncate the description to maxLines and show the expand toggle
        ViewTreeObserver vto = tvDesc.getViewTreeObserver();
        tvDesc.setTag(item);
        // The listener stays registered and returns true so drawing continues; a tag holding the
        // bound item marks the first pass, and setting it to false makes later passes skip the work.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                if (tvDesc.getTag() == item) {
                    tvDesc.setTag(false);
                    if (tvDesc.getLineCount() > maxLines) {
                        int lineEndIndex = tvDesc.getLayout().getLineEnd(maxLines - 1);
                        // Three characters are dropped to make room for the ellipsis. If the
                        // second line ends at index 40, characters 0 to 36 are kept and "..."
                        // brings the length back to 40.
                        String text = item.getBrief().subSequence(0, lineEndIndex - 3) + "...";
                        item.setReport_brief(text);
                        item.setExpand(false);
                        tvDesc.setText(text);
                        expend.setText("展开");
                        expend.setVisibility(View.VISIBLE);
                    } else {
                        // A description that fits needs no toggle, so the button is hidden.
                        expend.setVisibility(View.GONE);
                    }

                }
                return true;
            }
        });
        ivWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", item.getWechat_no());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制到剪切板");
            }
        });
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.callPhone(mContext, item.getPhone());
            }
        });


    }


}
