/*
 * Two-level list adapter for the country picker. Each CountryCodeBean is a group titled by its
 * group name, and each entry of its country list is a child row showing the country name and phone
 * code. Rows are recycled with holder objects stored as view tags, and positions serve as ids.
 */
package com.talrolor.credentials.ui.country.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.credentials.R;
import com.talrolor.credentials.bean.CountryCodeBean;

import java.util.List;

/**
 * 国家码adapter
 */
public class ExpandedAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference and read on every callback. It must be non-null, and so must each group's
     * country list, because the count methods call size on them directly.
     */
    private List<CountryCodeBean> countryCodeBeans;

    public ExpandedAdapter(Context mContext, List<CountryCodeBean> countryCodeBeans) {
        this.mContext = mContext;
        this.countryCodeBeans = countryCodeBeans;
    }

    @Override
    public int getGroupCount() {
        return countryCodeBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return countryCodeBeans.get(groupPosition).getCountryList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return countryCodeBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns only the country's name, not the entry itself; CountryActivity reads the full
        // entry from its own list when a child is tapped.
        return countryCodeBeans.get(groupPosition).getCountryList().get(childPosition).getCountryName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the child position alone, so they are unique only within one group: child
        // 0 of group 0 and child 0 of group 2 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // A fresh row is inflated and its views are cached in a GroupHolder; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.login_item_group, null);
            holder = new GroupHolder();
            holder.groupImg = convertView.findViewById(R.id.imageView);
            holder.groupTitle = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled row still shows the icon of whichever
        // group it last displayed.
        if (isExpanded) {
            holder.groupImg.setImageResource(R.mipmap.login_icon_up);
        } else {
            holder.groupImg.setImageResource(R.mipmap.login_icon_down);
        }
        holder.groupTitle.setText(countryCodeBeans.get(groupPosition).getCountryGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.login_item_child, null);
            holder = new ChildHolder();
            holder.childNo = convertView.findViewById(R.id.tvNo);
            holder.childTitle = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Both texts come from the same entry, so a row's name and phone code always belong
        // together.
        holder.childTitle.setText(countryCodeBeans.get(groupPosition).getCountryList().get(childPosition).getCountryName());
        holder.childNo.setText(countryCodeBeans.get(groupPosition).getCountryList().get(childPosition).getCountryPhoneCode());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        ImageView groupImg;
        TextView groupTitle;
    }

    private class ChildHolder {
        TextView childNo;
        TextView childTitle;
    }
}
