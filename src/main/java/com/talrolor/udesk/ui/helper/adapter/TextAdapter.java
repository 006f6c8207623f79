/*
 * Lists help articles by subject, one inflated row each. Tapping a row opens QuestionActivity with
 * the article's id under "id" and its subject under "title". The list is held by reference, so a
 * caller that changes it must notify the adapter, as SearchQuestionActivity does.
 */
package com.talrolor.udesk.ui.helper.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.library.utils.IntentUtils;
import com.talrolor.udesk.R;
import com.talrolor.udesk.bean.ArticlesBean;
import com.talrolor.udesk.ui.question.QuestionActivity;

import java.util.List;

/**
 * A list of help questions by subject; a tap opens the question's article.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.Holder> {
    private final Activity activity;
    private final List<ArticlesBean> articles;

    public TextAdapter(Activity activity, List<ArticlesBean> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it to the parent here.
        View view = LayoutInflater.from(activity).inflate(R.layout.udesk_item_question, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ArticlesBean article = articles.get(position);
        holder.tvQuestion.setText(article.getSubject());
        // A new listener on every bind captures this position's article, so a recycled row opens
        // the article it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", article.getId());
                bundle.putString("title", article.getSubject());
                IntentUtils.showIntent(activity, QuestionActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return articles == null ? 0 : articles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvQuestion;

        Holder(View view) {
            super(view);
            tvQuestion = view.findViewById(R.id.tvQuestion);
        }
    }
}
