/*
 * A clickable sort bar that shows a down-arrow icon and the current sort label. On a click it
 * either asks its SortListener to load the sort conditions or, once setBeanList has supplied them,
 * turns them into filter titles and opens a full-width FilterBlurDialog. Picking a title in that
 * dialog comes back through callBackTitle, which updates the label, closes the dialog and passes
 * the title's type to the listener. resetData puts the first title back as the checked one and
 * restores the default label.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.filter.ui.FilterBlurDialog;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.SearchConditionsBean;

import java.util.ArrayList;
import java.util.List;

public class TakeOutSortView extends LinearLayout implements FilterBlurDialog.CallBack, View.OnClickListener {
    /**
     * The title last picked in the dialog; it stays null until callBackTitle runs and gives the
     * dialog its keyword text.
     */
    FilterEntity.SearchTitlesBean searchTitlesBean;
    /**
     * Titles built once from beanList and kept, so their check flags carry over from one opening
     * of the dialog to the next.
     */
    List<FilterEntity.SearchTitlesBean> search_titles;
    TextView textView;
    private List<SearchConditionsBean> beanList;
    private Context context;
    private SortListener customScreenListener;
    /**
     * Built lazily by showTypeDialog and reused while non-null, so the conversion from beanList
     * happens only on the first opening.
     */
    private FilterEntity datas;
    private FilterBlurDialog dialog;

    public TakeOutSortView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor builds the children, so resetData and callBackTitle always have a label.
     */
    public TakeOutSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TakeOutSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // The icon is added before the label, so it sits to the left: a 20dp square with a 16dp
        // left margin, then the label with a 15dp margin filling the remaining width.
        this.setBackgroundResource(R.drawable.takeaway_drawable_shape);
        setHorizontalGravity(0);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(UnitUtils.dip2px(context, 20),
                UnitUtils.dip2px(context, 20));
        params1.leftMargin = UnitUtils.dip2px(context, 16);
        imageView.setImageResource(R.mipmap.takeaway_icon_down);
        imageView.setLayoutParams(params1);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.Color_999999));
        textView.setTextSize(14f);
        textView.setText("默认排序");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = UnitUtils.dip2px(context, 15);
        textView.setLayoutParams(params);
        addView(imageView);
        addView(textView);
        // The whole bar is the click target, not only the icon or the label.
        setOnClickListener(this);

    }

    /**
     * Expects beanList to be set; each id must be a decimal integer string, or Integer.parseInt
     * throws NumberFormatException.
     */
    void showTypeDialog() {
        if (datas == null) {
            search_titles = new ArrayList<>();
            datas = new FilterEntity();
            for (int i = 0; i < beanList.size(); i++) {
                SearchConditionsBean bean = beanList.get(i);
                FilterEntity.SearchTitlesBean titlesBean = new FilterEntity.SearchTitlesBean
                        (Integer.parseInt(bean.getId()), bean.getIcon(), bean.getName());
                // The first condition starts as the checked one, matching the default label shown
                // in initView.
                if (i == 0)
                    titlesBean.setCheck(true);
                search_titles.add(titlesBean);
            }
            datas.setSearch_titles(search_titles);
        }
        // A new dialog is built on every call and stored in the dialog field, which callBackTitle
        // later dismisses.
        FilterBlurDialog.Builder builder = new FilterBlurDialog.Builder(context);
        dialog = builder.setData(datas).setParent(this).setCloseImage(R.mipmap.takeaway_icon_up).setListener(this).create();
        Window window = dialog.getWindow();
        final View decorView = window.getDecorView();
        // Clearing the decor padding and setting MATCH_PARENT width lets the dialog span the full
        // screen width, while its height wraps its content.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = LayoutParams.MATCH_PARENT;
        wlp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        String keyword = "默认排序";
        if (searchTitlesBean != null) {
            keyword = searchTitlesBean.getTitle();
        }
        dialog.setKeywordText(keyword);
        dialog.show();
    }


    /**
     * Reuses the existing search_titles list and calls get(0), so it needs at least one title once
     * the dialog has been opened; before that only the label is reset.
     */
    public void resetData() {
        if (searchTitlesBean != null)
            searchTitlesBean.setCheck(false);
        if (search_titles != null) {
            datas = new FilterEntity();
            search_titles.get(0).setCheck(true);
            datas.setSearch_titles(search_titles);
        }
        textView.setText("默认排序");
    }


    @Override
    public void callBackDate(FilterEntity.SearchDatesBean dateChooseBean) {

    }

    @Override
    public void callBackTitle(FilterEntity.SearchTitlesBean typeBeen) {
        // Relies on dialog having been set by showTypeDialog, since the callback comes from that
        // dialog.
        searchTitlesBean = typeBeen;
        textView.setText(typeBeen.getTitle());
        dialog.dismiss();
        if (customScreenListener != null)
            customScreenListener.onItemClick(typeBeen.getType());
    }

    @Override
    public void onClick(View view) {
        // Without sort conditions yet, ask the listener to load them first
        if (beanList == null) {
            if (customScreenListener != null) {
                customScreenListener.getData();
            }
            return;
        }
        showTypeDialog();
    }

    /**
     * Completes the load started by getData in onClick: the conditions arrive here and the dialog
     * opens at once, without a second click.
     */
    public void setBeanList(List<SearchConditionsBean> beanList) {
        this.beanList = beanList;
        showTypeDialog();
    }

    public void setCustomScreenListener(SortListener customScreenListener) {
        this.customScreenListener = customScreenListener;

    }

    /**
     * onItemClick receives the type of the chosen title; getData is called when the bar is clicked
     * before any conditions exist.
     */
    public interface SortListener {
        void onItemClick(int type);

        void getData();
    }

}
