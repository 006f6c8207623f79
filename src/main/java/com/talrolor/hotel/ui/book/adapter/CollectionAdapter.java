/*
 * Sets up each row of a list of text inputs, where the label comes from the item title and the
 * hint from the item hint or, failing that, from the title. Each bind attaches one watcher that
 * cuts typed text to 100 characters and shows a toast when that happens. The watcher is kept in
 * the view's tag so the next bind of a reused row can detach it first.
 */
package com.talrolor.hotel.ui.book.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.CollectionBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {

    public CollectionAdapter(int layoutResId, List<CollectionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        helper.setText(R.id.tvName, item.getTitle());
        final EditText editText = helper.getView(R.id.etInput);
        if (!TextUtils.isEmpty(item.getHintText())) {
            editText.setHint(item.getHintText());
        } else {
            // With no hint on the item, the hint becomes the prompt text plus the title.
            editText.setHint("请输入" + item.getTitle());
        }
        // The watcher of an earlier bind is removed first, so a recycled EditText keeps a single
        // watcher.
        Object oldWatcher = editText.getTag(R.id.etInput);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Anything over 100 characters is cut back to the first 100 and the cursor is
                // placed at the end. The setText call fires afterTextChanged again, but the cut
                // text is exactly 100 long and fails this check, so the cycle stops after one
                // pass.
                if (s.length() > 0 && s.length() > 100) {
                    ToastUtils.showShort("文字已超过输入上限");
                    editText.setText(s.subSequence(0, 100));
                    editText.setSelection(100);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // Storing the watcher under the view's own id lets the next convert on this recycled view
        // find it and remove it.
        editText.setTag(R.id.etInput, watcher);

    }
}
