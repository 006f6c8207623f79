/*
 * Binds each NotepadBean to a list row: the image is loaded into R.id.image through Glide, and the
 * title and subtitle go into the two text views.
 */
package com.talrolor.cylato.ui.notepad;

import android.widget.ImageView;

import com.talrolor.cylato.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotepadAdapter extends BaseQuickAdapter<NotepadBean, BaseViewHolder> {

    public NotepadAdapter(int layoutResId, List<NotepadBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotepadBean item) {
        ImageUtils.loadImgByGlide(mContext, item.getImg(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getSubtitle());

    }


}
