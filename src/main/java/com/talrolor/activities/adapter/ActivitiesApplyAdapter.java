/*
 * Binds each condition row as either a text box or a choice. Each text box gets its own
 * TextWatcher, which is stored in the EditText's tag so the next bind can remove it. Typed text
 * goes to the listener together with the row's current position.
 */
package com.talrolor.activities.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesConditionEntity;
import com.talrolor.library.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The registration conditions of an activity: an input box is typed into (reported through the
 * text listener), a single choice shows its chosen value and is picked by a click on the row.
 */
public class ActivitiesApplyAdapter extends BaseQuickAdapter<ActivitiesConditionEntity, BaseViewHolder> {

    private onTextChangeListener textChangeListener;

    public ActivitiesApplyAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ActivitiesApplyAdapter(int layoutResId, List<ActivitiesConditionEntity> data) {
        super(layoutResId, data);
    }

    public void setOnTextChangeListener(onTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ActivitiesConditionEntity item) {
        helper.setText(R.id.name, item.getName());
        // The required marker shows only when is_required equals Constants.REQUIRED.
        helper.setVisible(R.id.required, item.getIs_required() == Constants.REQUIRED);
        EditText editText = helper.getView(R.id.edittext);
        TextView choice = helper.getView(R.id.choice);
        // The row shows only the first selected value; a null or empty list gives null.
        String value = item.getSelected_option_values() == null || item.getSelected_option_values().size() == 0
                ? null : item.getSelected_option_values().get(0);
        // The previous watcher is removed first; otherwise a recycled EditText would keep old
        // watchers, and the setText below would report text for the wrong row.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        if (item.getType() == Constants.INPUTBOX) {
            editText.setVisibility(View.VISIBLE);
            choice.setVisibility(View.GONE);
            editText.setHint(item.getPlaceholder());
            // The text is set before the new watcher is added, so binding itself is never reported
            // as typing.
            editText.setText(value);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (textChangeListener != null) {
                        // The position is read when the text changes, so the row's current index
                        // is reported.
                        textChangeListener.onTextChanged(helper.getLayoutPosition(), s.toString());
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            // The tag keeps the watcher, so the next bind of this view can remove it.
            editText.setTag(watcher);
        } else {
            editText.setVisibility(View.GONE);
            choice.setVisibility(View.VISIBLE);
            // With no value chosen, a fixed prompt text is shown instead; choice rows get no
            // watcher at all.
            choice.setText(value == null ? "请选择" : value);
        }
    }

    public interface onTextChangeListener {
        void onTextChanged(int position, String string);
    }
}
