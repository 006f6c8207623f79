/*
 * Adapts a list of CountryCodeBean groups to an ExpandableListView. Each group row shows the group
 * name with an up or down arrow, and each child row shows a country's name and phone code. Rows
 * are recycled through holder objects stored in each view's tag, so the findViewById lookups
 * happen only when a row is first inflated.
 */
package com.talrolor.login.ui.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.login.R;
import com.talrolor.login.bean.CountryCodeBean;

import java.util.List;

public class ExpandedAdapter extends BaseExpandableListAdapter {

    private Context mContext;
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
    public int getChildrenCount(int i) {
        // Throws if a group's country list is null, so each group needs a list, even an empty one.
        return countryCodeBeans.get(i).getCountryList().size();
    }

    @Override
    public Object getGroup(int i) {
        return countryCodeBeans.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Returns the country name, not the Country; the click handler in CountryActivity reads
        // the Country from the list itself.
        return countryCodeBeans.get(i).getCountryList().get(i1).getCountryName();
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions: group i has id i, and child i1 has id i1 within its group.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.login_item_group, null);

            groupHolder = new GroupHolder();

            groupHolder.groupImg = (ImageView) view.findViewById(R.id.imageView);
            groupHolder.groupTitle = (TextView) view.findViewById(R.id.tvTitle);

            view.setTag(groupHolder);
        }else{
            groupHolder =(GroupHolder)view.getTag();
        }
        // b is the expanded flag, so an open group shows the up icon and a closed one the down
        // icon. Both branches set the icon because a recycled view keeps the previous row's image.
        if(b){
            groupHolder.groupImg.setImageResource(R.mipmap.login_icon_up);
        }else{
            groupHolder.groupImg.setImageResource(R.mipmap.login_icon_down);
        }
        groupHolder.groupTitle.setText(countryCodeBeans.get(i).getCountryGroupName());

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if(null==view){
            view = LayoutInflater.from(mContext).inflate(R.layout.login_item_child, null);

            childHolder = new ChildHolder();

            childHolder.childNo = (TextView) view.findViewById(R.id.tvNo);
            childHolder.childTitle = (TextView) view.findViewById(R.id.tvTitle);

            view.setTag(childHolder);
        }else{
            childHolder = (ChildHolder)view.getTag();
        }

        // Both texts are set on every call, since a recycled view still shows the last row it
        // held.
        childHolder.childTitle.setText(countryCodeBeans.get(i).getCountryList().get(i1).getCountryName());
        childHolder.childNo.setText(countryCodeBeans.get(i).getCountryList().get(i1).getCountryPhoneCode());

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private class GroupHolder{
        TextView groupTitle;
        ImageView groupImg;
    }

    private class ChildHolder{
        TextView childNo;
        TextView childTitle;
    }
}
