/*
 * Renders the fields of a ticket template as a list of form rows, with one layout per field type.
 * Each field's item type picks one of thirteen registered layouts, and convert dispatches to the
 * binder for that type. Text-entry binders show the field's stored input and copy every edit back
 * into the field bean, swapping out the watcher a recycled row carried, so the beans hold what the
 * user typed. A required field, one whose customer permission is "must", gets a red bold "※"
 * marker or a visible marker view. Choice fields get a nested horizontal list of options.
 */
package com.talrolor.talrolor_mail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.talrolor_mail.R;
import com.talrolor.talrolor_mail.entity.TicketTemplatesEntity;
import com.talrolor.library.web.WebViewActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row binds one field bean from the list passed in, and edits are written into those beans
 * through setEditInput.
 */
public class WorkOrderMailAdapter extends BaseMultiItemQuickAdapter<TicketTemplatesEntity.TicketCustomFieldsBean, BaseViewHolder> {

    /**
     * Reassigned on every single-choice bind, so it refers only to the option adapter of the most
     * recently bound row.
     */
    private WorkOrderMailSingleItemAdapter mWorkOrderMailSingleItemAdapter;
    /**
     * Likewise, this holds only the option adapter of the last multiple-choice row bound.
     */
    private WorkOrderMailMultiItemAdapter mWorkOrderMailMultiItemAdapter;

    public WorkOrderMailAdapter(List<TicketTemplatesEntity.TicketCustomFieldsBean> data) {
        super(data);

        // Each key is an item type a field reports, and the row for type n inflates
        // work_order_mail_item_n; for example, a type-8 field gets work_order_mail_item_8.
        addItemType(1, R.layout.work_order_mail_item_1);
        addItemType(2, R.layout.work_order_mail_item_2);
        addItemType(3, R.layout.work_order_mail_item_3);
        addItemType(4, R.layout.work_order_mail_item_4);
        addItemType(5, R.layout.work_order_mail_item_5);
        addItemType(6, R.layout.work_order_mail_item_6);
        addItemType(7, R.layout.work_order_mail_item_7);
        addItemType(8, R.layout.work_order_mail_item_8);
        addItemType(9, R.layout.work_order_mail_item_9);
        addItemType(10, R.layout.work_order_mail_item_10);
        addItemType(11, R.layout.work_order_mail_item_11);
        addItemType(12, R.layout.work_order_mail_item_12);
        addItemType(13, R.layout.work_order_mail_item_13);


    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only delegates; the layout comes from the type mapping set up in the constructor.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        // The view type is the bound field's item type, so each case runs the binder that matches
        // the inflated layout; a type outside 1 to 13 binds nothing here.
        switch (helper.getItemViewType()) {
            case 1:
                initSingleEid(helper, item);
                break;
            //多行文本
            case 2:
                initMultEdit(helper, item);
                break;
            case 3:
                initdate(helper, item);
                break;
            case 4:
                initdate_time(helper, item);
                break;
            //链接
            case 5:
                initLink(helper, item);
                break;
            //地点
            case 6:
                initLocation(helper, item);
                break;
            case 7:
                initTime(helper, item);
                break;
            case 8:
                initPositiveInt(helper, item);
                break;
            case 9:
                initDecimals(helper, item);
                break;
            case 10:
                initSpanner(helper, item);
                break;
            case 11:
                initSingleChoice(helper, item);
                break;
            case 12:
                initMultChoice(helper, item);
                break;
            case 13:
                initCascade(helper, item);
                break;
        }
    }

    private void initCascade(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {

    }

    /**
     * Builds a horizontal list of options for a multiple-choice field, with every option reset to
     * unchecked while the field holds no input (a row bound again keeps the checks its input holds).
     */
    private void initMultChoice(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        TextView multTitle = helper.getView(R.id.mult_choice_title);
        multTitle.setText(item.getField_label());
        // initTitle overwrites the plain label just set, and adds the marker when the field is
        // required.
        initTitle(item.getCustomer_permission(), multTitle, item.getField_label());
        RecyclerView recyclerView = helper.getView(R.id.mult_choice_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Options sit side by side and scroll horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> optionsBean = new ArrayList<>();
        // The list is new, but it holds the same option objects, so unchecking them below also
        // unchecks them in item.getOptions().
        optionsBean.addAll(item.getOptions());
        //将数据默认普通状态 (only while nothing is chosen, so a row bound again shows what its input holds)
        for (int i = 0; i < optionsBean.size() && TextUtils.isEmpty(item.getEditInput()); i++) {
            // Example: with three options and empty input, all three are set unchecked; once the
            // input is non-empty, the loop condition fails at once and each option keeps its
            // state.
            optionsBean.get(i).setCheck(false);
        }
        // A new option adapter is made on every bind and receives the field bean along with its
        // options.
        mWorkOrderMailMultiItemAdapter = new WorkOrderMailMultiItemAdapter(R.layout.item_nult_item_adapter, optionsBean,item);
        recyclerView.setAdapter(mWorkOrderMailMultiItemAdapter);
    }


    private void initPositiveInt(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        helper.setText(R.id.int_name, item.getField_label());
        // The required marker is shown only when the permission string is exactly "must".
        if (item.getCustomer_permission().equals("must")) {
            helper.setVisible(R.id.int_type, true);
        }
        EditText mIntEdittext = helper.getView(R.id.int_edittext);
        // The field's comment serves as the placeholder hint.
        mIntEdittext.setHint(item.getComment());
        bindInput(mIntEdittext, item);
    }

    /**
     * Shows the field's input in the box and copies what is typed into the field bean; the watcher
     * a recycled row holds for its earlier field is taken off first.
     */
    private void bindInput(EditText editText, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        // The watcher is stored as a view tag keyed by the view's own id, which is a resource id
        // as keyed setTag requires.
        Object oldWatcher = editText.getTag(editText.getId());
        if (oldWatcher instanceof TextWatcher) {
            // This must happen before setText. Otherwise setting this field's text would fire the
            // previous field's watcher: a row reused from field A for field B would copy B's text
            // into A's input.
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Set before the new watcher is added, so showing the stored input does not write it back
        // into the bean.
        editText.setText(item.getEditInput());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including deleting down to empty, replaces the stored input with
                // the whole current text.
                item.setEditInput(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(watcher);
        // Kept so the next bind of this recycled view can find the watcher and remove it.
        editText.setTag(editText.getId(), watcher);
    }

    private void initLocation(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
    }

    private void initdate_time(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
    }

    private void initSpanner(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
    }

    /**
     * 小数的时候
     *
     * @param helper
     * @param item
     */
    private void initDecimals(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        helper.setText(R.id.decimals_name, item.getField_label());
        if (item.getCustomer_permission().equals("must")) {
            helper.setVisible(R.id.decimals_type, true);
        }
        EditText mDecimalsEdittext = helper.getView(R.id.decimals_edittext);
        mDecimalsEdittext.setHint(item.getComment());
        // Shares bindInput with the integer row, so both store the raw text as typed.
        bindInput(mDecimalsEdittext, item);
    }


    //时间
    private void initTime(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {

    }

    /**
     * 日期
     *
     * @param helper
     * @param item
     */
    private void initdate(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {

    }

    /**
     * 链接的话
     *
     * @param helper
     * @param item
     */
    private void initLink(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        // The comment text is shown as the link.
        helper.setText(R.id.link_name, item.getField_label());
        helper.setText(R.id.link_tev, item.getComment());
        helper.setOnClickListener(R.id.link_tev, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity; the same comment text
                // shown in the row is passed to WebViewActivity.lunch along with the label and a
                // flag.
                WebViewActivity.lunch((Activity) mContext, item.getComment(),item.getField_label(), true);
            }
        });
    }


    private void initMultEdit(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        EditText mUltiEdit = helper.getView(R.id.multiply_edit);
        String comment = item.getComment();
        if (item.getCustomer_permission().equals("must")) {
            // A required hint is prefixed with "※" and styled by initHint; for example, comment
            // "Describe" becomes "※Describe", with only index 0 styled.
            String hint = "※" + item.getComment();
            initHint(hint, mUltiEdit);
        } else {
            mUltiEdit.setHint(comment);
        }
        //动态添加输入框的内容
        Object oldWatcher = mUltiEdit.getTag(R.id.multiply_edit);
        // Same watcher swap as in bindInput, but keyed by R.id.multiply_edit instead of the view's
        // id.
        if (oldWatcher instanceof TextWatcher) {
            mUltiEdit.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Set before the new watcher is attached, so the stored text is not written back during
        // binding.
        mUltiEdit.setText(item.getEditInput());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setEditInput(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mUltiEdit.addTextChangedListener(watcher);
        // Stored so the next bind of this view can remove the watcher.
        mUltiEdit.setTag(R.id.multiply_edit, watcher);

    }

    /**
     * 自定义必填字体的
     *
     * @param hint
     * @param mUltiEdit
     */
    private void initHint(String hint, EditText mUltiEdit) {
        SpannableString hintString = new SpannableString(hint);
        // Styles only the first character, the "※" marker, making it red, then 12
        // density-independent pixels through the true flag, then bold; the caller always prepends
        // the marker, so range 0 to 1 exists.
        hintString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4444")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        hintString.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUltiEdit.setHint(hintString);
    }

    /**
     * 单选
     *
     * @param helper
     * @param item
     */
    private void initSingleChoice(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        TextView singleTitle = helper.getView(R.id.single_choice_title);
        // Unlike the multiple-choice row, the label is set only through initTitle.
        initTitle(item.getCustomer_permission(), singleTitle, item.getField_label());
        RecyclerView recyclerView = helper.getView(R.id.single_choice_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        List<TicketTemplatesEntity.TicketCustomFieldsBean.OptionsBean> optionsBean = new ArrayList<>();
        // As in the multiple-choice row, the copied list shares option objects with the field, so
        // unchecking them below changes the field's own options.
        optionsBean.addAll(item.getOptions());
        //将数据默认普通状态 (only while nothing is chosen, so a row bound again shows what its input holds)
        for (int i = 0; i < optionsBean.size() && TextUtils.isEmpty(item.getEditInput()); i++) {
            // Runs for every option, but only while the field's input is empty.
            optionsBean.get(i).setCheck(false);
        }
        // A new option adapter is made on every bind and receives the options and the field bean.
        mWorkOrderMailSingleItemAdapter = new WorkOrderMailSingleItemAdapter(R.layout.item_single_item_adapter, optionsBean,item);
        recyclerView.setAdapter(mWorkOrderMailSingleItemAdapter);
    }

    /**
     * Sets the title, appending a red, bold, 12dp "※" when workType is "must"; for example, label
     * "Type" becomes "Type※", with the span from 4 to 5 covering the last character.
     */
    private void initTitle(String workType, TextView singleTitle, String createTitle) {
        if (workType.equals("must")) {
            String title = createTitle + "※";
            SpannableString titleString = new SpannableString(title);
            titleString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4444")), title.length() - 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
            titleString.setSpan(ass, title.length() - 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleString.setSpan(new StyleSpan(Typeface.BOLD), title.length() - 1, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            singleTitle.setText(titleString);
        } else {
            singleTitle.setText(createTitle);
        }
    }

    private void initSingleEid(BaseViewHolder helper, TicketTemplatesEntity.TicketCustomFieldsBean item) {
        helper.setText(R.id.single_name, item.getField_label());
        // Required rows show the single_type marker view.
        if (item.getCustomer_permission().equals("must")) {
            helper.setVisible(R.id.single_type, true);
        }
        EditText mEdittext = helper.getView(R.id.single_edittext);
        mEdittext.setHint(item.getComment());
        //动态添加输入框的内容
        Object oldWatcher = mEdittext.getTag(R.id.single_edittext);
        // Removed before setText, so the field previously bound to this recycled row does not
        // receive this field's text.
        if (oldWatcher instanceof TextWatcher) {
            mEdittext.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Shown before the new watcher is attached, so binding does not write to the bean.
        mEdittext.setText(item.getEditInput());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the full current text on every change.
                item.setEditInput(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEdittext.addTextChangedListener(watcher);
        // Kept under the layout id so the next bind can remove the watcher.
        mEdittext.setTag(R.id.single_edittext, watcher);

    }


}
