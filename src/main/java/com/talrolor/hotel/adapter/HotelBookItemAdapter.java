/*
 * Binds booking form rows, each a labelled text field that can be filled by tapping a saved
 * partner in a horizontal suggestion strip. addView builds the strip from partnersBeans minus
 * partnersInput, the partners already picked in any row. The strip shows when a field gains focus
 * while empty or becomes empty; typing or losing focus clears it. Picking a partner records it in
 * partnersInput and tags the field with it. Editing that text afterwards removes the partner again
 * so other rows offer it. No suggestions appear until setPartnersBeans is called.
 */
package com.talrolor.hotel.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelBookItemBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.bean.PartnersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelBookItemAdapter extends BaseQuickAdapter<HotelBookItemBean, BaseViewHolder> {

    public HotelBookItemAdapter(int layoutResId, @Nullable List<HotelBookItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * Stays null until setPartnersBeans; addView returns early while it is null.
     */
    List<PartnersBean> partnersBeans;

    /**
     * Shared by all rows, so a partner picked in one row is left out of every other row's strip.
     * Matching uses PartnersBean equality.
     */
    List<PartnersBean> partnersInput = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, HotelBookItemBean item) {
        helper.setText(R.id.tvName, item.getName());
        EditText etInput = helper.getView(R.id.etInput);
        etInput.setHint(item.getHint());
        LinearLayout llUser = helper.getView(R.id.llUser);
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // One-element array so the anonymous watcher can write to it. It holds the text before a
        // change, recorded only while a partner is tagged.
        String[] beforeText = new String[1];
        // A recycled EditText still carries the previous bind's watcher under this key. Removing
        // it first keeps one watcher per field; otherwise each rebind would stack another.
        Object oldWatcher = etInput.getTag(R.id.etInput);
        if (oldWatcher instanceof TextWatcher) {
            etInput.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The unkeyed tag is the picked partner, separate from the keyed tag that holds
                // the watcher.
                if (etInput.getTag() != null)
                    beforeText[0] = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the suggestions, and any text hides them.
                if (s.length() == 0) {
                    addView(llUser, etInput);
                } else {
                    llUser.removeAllViews();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing a partner-filled field to different text releases that partner from
                // partnersInput and clears the tag. Filling from the strip does not release
                // anything, because setText runs while the tag is still unset.
                if (beforeText[0] != null) {
                    if (!beforeText[0].equals(s.toString())) {
                        partnersInput.remove((PartnersBean) etInput.getTag());
                        etInput.setTag(null);
                    }
                }
            }
        };
        etInput.addTextChangedListener(watcher);
        etInput.setTag(R.id.etInput, watcher);
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Suggestions show only on focus into an empty field; focus loss always clears
                // them.
                if (hasFocus) {
                    if (etInput.getText().toString().length() == 0)
                        addView(llUser, etInput);
                } else {
                    llUser.removeAllViews();
                }
            }
        });

    }

    void addView(LinearLayout llUser, EditText etInput) {
        if (partnersBeans == null) {
            return;
        }
        // Example: partners A, B, C with B picked in another row gives a strip of A and C.
        List<PartnersBean> partnersShwo = new ArrayList<>();
        partnersShwo.addAll(partnersBeans);
        partnersShwo.removeAll(partnersInput);
        // Returns before removeAllViews, so when every partner is taken, llUser keeps whatever it
        // already shows.
        if (partnersShwo.size() == 0){
            return;
        }

        // Cleared first so a field never shows two strips.
        llUser.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user, null);
        RecyclerView recyclerView = view.findViewById(com.talrolor.ui.R.id.recyclerView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        UserAdapter userAdapter = new UserAdapter(com.talrolor.ui.R.layout.item_user, partnersShwo);
        recyclerView.setAdapter(userAdapter);
        Map<String, Integer> map = new HashMap<>();
        // The divider gets 16dp, converted to pixels, under the key "right_decoration".
        map.put("right_decoration", UnitUtils.dip2px(mContext, 16));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        llUser.addView(view);
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes partnersShwo, the same filtered list the strip's adapter was
                // built from.
                String name = partnersShwo.get(position).getName();
                partnersInput.add(partnersShwo.get(position));
                etInput.setText(name);
                //设置光标移到最后
                etInput.setSelection(name.length());
                // Set after setText, so the watcher saw no tag during that change and did not
                // release the partner just picked.
                etInput.setTag(partnersShwo.get(position));
                llUser.removeAllViews();

            }
        });
    }

    public void setPartnersBeans(List<PartnersBean> partnersBeans) {
        this.partnersBeans = partnersBeans;
    }

    @Override
    public void addData(int position, HotelBookItemBean item) {
        super.addData(position, item);
    }

    /**
     * Nested adapter for the suggestion strip that shows each partner's name.
     */
    public class UserAdapter extends BaseQuickAdapter<PartnersBean, BaseViewHolder> {
        public UserAdapter(int layoutResId, @Nullable List<PartnersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PartnersBean item) {
            helper.setText(com.talrolor.ui.R.id.tvName, item.getName());
        }
    }
}
