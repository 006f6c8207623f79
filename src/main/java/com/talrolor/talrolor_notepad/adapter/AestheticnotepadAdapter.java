/*
 * Binds NotepadEntity items into list rows. Each row loads the item's image URL into its ImageView
 * through Glide, and shows a label only when the item's status is 0.
 */
package com.talrolor.talrolor_notepad.adapter;

import android.widget.ImageView;

import com.talrolor.talrolor_notepad.R;
import com.talrolor.talrolor_notepad.bean.NotepadEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AestheticnotepadAdapter extends BaseQuickAdapter<NotepadEntity,BaseViewHolder> {
    public AestheticnotepadAdapter(int layoutResId) {
        super(layoutResId);
    }
    public AestheticnotepadAdapter(List<NotepadEntity> data) {
        super(data);
    }
    public AestheticnotepadAdapter(int layoutResId, List<NotepadEntity> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, NotepadEntity item) {
        ImageView img=helper.getView(R.id.img);
        ImageUtils.loadImgByGlide(mContext,item.getImg_url(),img);
        // Both branches set the label's visibility because rows are reused. A status of 0 shows
        // the label and any other value hides it, so a recycled row never keeps a label from an
        // earlier item.
        if (item.getCane_status()==0){
            helper .setVisible(R.id.label,true);

        }else {
            helper.setGone(R.id.label,false);
        }
    }
}
