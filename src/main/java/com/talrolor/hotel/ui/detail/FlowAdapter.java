/*
 * Supplies a flow layout with one tinted label per ButtonBean, each showing the bean's text with
 * its icon drawn on the left.
 */
package com.talrolor.hotel.ui.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.ButtonBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.List;

public class FlowAdapter extends FlowLayoutAdapter {

    private List<ButtonBean> buttonBeans;

    public FlowAdapter(List<ButtonBean> buttonBeans) {
        this.buttonBeans = buttonBeans;
    }

    @Override
    protected View createView(Context context, FlowLayout parent, int position) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right margin of 18 dp and top margin of 8 dp are converted to pixels, so labels keep
        // the same spacing on every screen density.
        layoutParams.rightMargin = UnitUtils.dip2px(context, 18);
        layoutParams.topMargin = UnitUtils.dip2px(context, 8);
        tv.setLayoutParams(layoutParams);
        tv.setText(buttonBeans.get(position).getText());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv.setTextColor(context.getResources().getColor(R.color.Color_1DB4A3));
        Drawable drawable = ContextCompat.getDrawable(context, buttonBeans.get(position).getRes());
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // intrinsic size first. When getDrawable returns null, the label is shown without an
            // icon.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setCompoundDrawablePadding(UnitUtils.dip2px(context, 4));
        }
        return tv;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but getItem has no such check and expects a valid position
        // in a non-null list.
        return buttonBeans == null ? 0 : buttonBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return buttonBeans.get(position);
    }
}
