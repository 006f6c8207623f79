/*
 * Binds each help section to a HelperImageButton built in code, one per position. The button gets
 * the section's describe and the first of its articles, or null when there are none. A section
 * without a describe gets one built from an empty JSONObject, so setData always receives a
 * Describe.
 */
package com.talrolor.udesk.ui.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talrolor.udesk.bean.CategoriesBean;
import com.talrolor.udesk.weight.HelperImageButton;

import java.util.List;

/**
 * The self-help and quick entries of the help page: an icon button per section, opening the
 * section's article when it has one, else what its describe names.
 */
public class SelfHelpAdapter extends RecyclerView.Adapter<SelfHelpAdapter.Holder> {
    private final Context context;
    private final List<CategoriesBean.Sections> sections;

    public SelfHelpAdapter(Context context, List<CategoriesBean.Sections> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Nothing is inflated and parent is not used, so every row is a fresh HelperImageButton on
        // this context.
        return new Holder(new HelperImageButton(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoriesBean.Sections section = sections.get(position);
        CategoriesBean.Describe describe = section.getDescribe();
        if (describe == null) {
            describe = new CategoriesBean.Describe(new org.json.JSONObject());
        }
        List<com.talrolor.udesk.bean.ArticlesBean> articles = section.getArticle_list();
        ((HelperImageButton) holder.itemView).setData(describe,
                articles != null && !articles.isEmpty() ? articles.get(0) : null);
    }

    @Override
    public int getItemCount() {
        // A null section list shows no rows instead of failing.
        return sections == null ? 0 : sections.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(HelperImageButton view) {
            super(view);
        }
    }
}
