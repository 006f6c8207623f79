/*
 * Binds each partner-information field of the order confirmation form to a row. Each row gets a
 * title, with a red asterisk when the field is required, and either a text box (type 1) or a tag
 * group (types 2 and 3) built from the field's option values. Rows whose id is 0 also act as a
 * picker for saved partners. An empty, focused text box shows a horizontal list from partnersShow,
 * and a tap fills the box and reports the pick through PartnersUpdateListener. Editing the picked
 * text reports that partner as removed. The owner supplies the list and the listener through the
 * setters, and afterTextChanged calls the listener directly, so it must be set before a picked
 * name is edited.
 */
package com.talrolor.ticket.ui.order.confirm.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.PartnersBean;
import com.talrolor.ticket.ui.book.bean.ConfirmPartnersInfoBean;
import com.talrolor.ticket.weight.TicketTagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartnerInfoAdapter extends BaseQuickAdapter<ConfirmPartnersInfoBean, BaseViewHolder> {
    //参与者显示数据
    List<PartnersBean> partnersShow;

    public PartnerInfoAdapter(int layoutResId, List<ConfirmPartnersInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs on every bind, including reused row views, so the old watcher and focus listener are
     * cleared before any new ones are attached.
     */
    @Override
    protected void convert(BaseViewHolder helper, ConfirmPartnersInfoBean item) {
        TextView tvName = helper.getView(R.id.tvName);
        if (item.getIsRequired()) {
            // Only the appended last character is coloured: title "Name" becomes "Name*", length
            // 5, with the red span covering 4 to 5.
            Spannable WordtoSpan = new SpannableString(item.getTitle() + "*");
            WordtoSpan.setSpan(new ForegroundColorSpan(0xffff0000), WordtoSpan.length() - 1, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(WordtoSpan);
        } else {
            tvName.setText(item.getTitle());
        }

        EditText editText = helper.getView(R.id.editText);
        TicketTagGroup groupTag = helper.getView(R.id.groupTag);
        //     1：输入框；2、3：标签选择；
        switch (item.getType()) {
            case 1:
                groupTag.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                editText.setHint("请填写");
                break;
            case 2:
                groupTag.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                // Type 2 allows one tag at a time.
                groupTag.setSingleChoice(true);
                // A fresh entity list is built on each bind, keeping each option's id and title in
                // order.
                List<BaseEntity> baseEntities = new ArrayList<>();
                for (int i = 0; i < item.getOptionValues().size(); i++) {
                    baseEntities.add(new BaseEntity(item.getOptionValues().get(i).getId(), item.getOptionValues().get(i).getTitle()));
                }
                groupTag.setTags(baseEntities);
                groupTag.setOnTagClickListener(new TicketTagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(BaseEntity baseEntity) {

                    }
                });
                break;
            case 3:
                groupTag.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                // Type 3 turns off single choice explicitly. Type 2 turns it on.
                groupTag.setSingleChoice(false);
                List<BaseEntity> baseEntities2 = new ArrayList<>();
                for (int i = 0; i < item.getOptionValues().size(); i++) {
                    baseEntities2.add(new BaseEntity(item.getOptionValues().get(i).getId(), item.getOptionValues().get(i).getTitle()));
                }
                groupTag.setTags(baseEntities2);
                groupTag.setOnTagClickListener(new TicketTagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(BaseEntity baseEntity) {

                    }
                });
                break;
        }
        // The watcher from an earlier bind of this reused EditText is kept under the keyed tag
        // R.id.editText, apart from the unkeyed tag that holds the picked PartnersBean. Removing
        // it stops a previous row's watcher from reacting to this row's edits.
        Object oldWatcher = editText.getTag(R.id.editText);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
            editText.setTag(R.id.editText, null);
        }
        // Cleared for every row, so a row whose id is not 0 does not keep picker behaviour from an
        // earlier bind.
        editText.setOnFocusChangeListener(null);
        //名称为姓名
        if (item.getIdInt() == 0) {
            LinearLayout llUser = helper.getView(R.id.llUser);
            // One-slot array so the anonymous watcher can write to it. It is filled only while a
            // partner is tagged on the EditText, holding the text as it was just before a change.
            final String[] previousText = new String[1];
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (editText.getTag() != null) {
                        previousText[0] = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text reopens the picker, and any text closes it.
                    if (s.length() == 0) {
                        addView(llUser, editText);
                    } else {
                        llUser.removeAllViews();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //输入内容改变时移除已选参与人
                    if (previousText[0] != null && !previousText[0].equals(s.toString())) {
                        // Runs only after a pick, since previousText is captured only while a
                        // partner is tagged. Changing the picked name, for example deleting one
                        // letter, hands that partner back and clears both the tag and the
                        // snapshot.
                        partnersUpdateListener.updatePartnersRemove((PartnersBean) editText.getTag());
                        editText.setTag(null);
                        previousText[0] = null;
                    }
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.editText, watcher);
            // Gaining focus on an empty box opens the picker, and losing focus always closes it.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (editText.getText().toString().length() == 0) {
                            addView(llUser, editText);
                        }
                    } else {
                        llUser.removeAllViews();
                    }
                }
            });
        }
    }

    /**
     * Stores the list as given, with no copy and no refresh; addView reads whatever it holds at
     * the time it is called.
     */
    public void setPartnersShow(List<PartnersBean> partnersShow) {
        this.partnersShow = partnersShow;
    }

    /**
     * Rebuilds the picker inside llUser on each call, removing old children first so repeated
     * opens do not stack lists.
     */
    void addView(LinearLayout llUser, EditText editText) {
        if (partnersShow == null || partnersShow.size() == 0) {
            return;
        }
        llUser.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user, null);
        RecyclerView recyclerView = view.findViewById(com.talrolor.ui.R.id.recyclerView);
        LinearLayout.LayoutParams linearLp;
        linearLp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerView.setLayoutParams(linearLp);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        UserAdapter userAdapter = new UserAdapter(com.talrolor.ui.R.layout.item_user, partnersShow);
        recyclerView.setAdapter(userAdapter);
        HashMap<String, Integer> map = new HashMap<>();
        // Right-hand spacing of 16dp, converted to pixels for the current display.
        map.put("right_decoration", UnitUtils.dip2px(mContext, 16.0F));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        llUser.addView(view);
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (partnersShow.get(position) == null) {
                    return;
                }
                String name = partnersShow.get(position).getName();
                // The text is set before the tag, so beforeTextChanged sees no tagged partner and
                // captures nothing. The other order would make this programmatic change report the
                // new partner as removed straight away.
                editText.setText(name);
                editText.setSelection(name.length());
                editText.setTag(partnersShow.get(position));
                llUser.removeAllViews();
                if (partnersUpdateListener != null) {
                    partnersUpdateListener.updatePartnersAdd(partnersShow.get(position));
                }
            }
        });
    }

    /**
     * Inside PartnerInfoAdapter this inner class shadows the package-level UserAdapter, so addView
     * builds this one. A null item or an empty name leaves tvName untouched.
     */
    public class UserAdapter extends BaseQuickAdapter<PartnersBean, BaseViewHolder> {

        public UserAdapter(int layoutResId, List<PartnersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PartnersBean item) {
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                helper.setText(com.talrolor.ui.R.id.tvName, item.getName());
            }
        }
    }

    /**
     * Add is called after a partner is picked from the list, and remove after the picked text is
     * edited, so the owner can keep its shared list in step.
     */
    interface PartnersUpdateListener {
        void updatePartnersAdd(PartnersBean partnersBean);

        void updatePartnersRemove(PartnersBean partnersBean);
    }

    PartnersUpdateListener partnersUpdateListener;


    public void setPartnersUpdateListener(PartnersUpdateListener partnersUpdateListener) {
        this.partnersUpdateListener = partnersUpdateListener;
    }
}
