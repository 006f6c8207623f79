/*
 * Loads every help category once and searches their articles locally as the user types. initData
 * flattens the articles of each category and of each of its sections into articles. search filters
 * them into found, which TextAdapter shows directly, so found is only changed right before
 * notifyDataSetChanged. A keystroke before the load finishes searches an empty list, so onSuccess
 * searches again with the current text.
 */
package com.talrolor.udesk.ui.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.udesk.R;
import com.talrolor.udesk.bean.ArticlesBean;
import com.talrolor.udesk.bean.CategoriesBean;
import com.talrolor.udesk.bean.DataBean;
import com.talrolor.udesk.net.HelperApi;
import com.talrolor.udesk.ui.helper.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the help questions of all categories by their subject as the user types.
 */
public class SearchQuestionActivity extends BaseFrameActivity {
    private EditText etSearch;
    /**
     * All articles from the last successful load, in order: each category's own articles first,
     * then those of its sections.
     */
    private final List<ArticlesBean> articles = new ArrayList<>();
    /**
     * Shared by reference with textAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current results.
     */
    private final List<ArticlesBean> found = new ArrayList<>();
    private TextAdapter textAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.udesk_activity_search_question;
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.etSearch);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        textAdapter = new TextAdapter(this, found);
        recyclerView.setAdapter(textAdapter);
    }

    @Override
    public void initToolsbar() {
        setTitle("搜索问题");
    }

    @Override
    public void initData() {
        Networks.getInstance().configRetrofit(HelperApi.class).getCategorise()
                .compose(RxSchedulerHelper.<Result<DataBean>>getScheduler())
                .compose(this.<Result<DataBean>>bindToLifecycle())
                .subscribe(new MySubscriber<Result<DataBean>>() {
                    @Override
                    protected void onSuccess(Result<DataBean> result) {
                        // Clearing first means another successful load replaces the articles
                        // instead of appending to them.
                        articles.clear();
                        if (result.getData() != null && result.getData().getCategories() != null) {
                            for (CategoriesBean category : result.getData().getCategories()) {
                                // A category's own articles come before its sections' articles,
                                // and an article listed in both is added twice.
                                addArticles(category.getArticle_list());
                                if (category.getSectionsList() != null) {
                                    for (CategoriesBean.Sections section : category.getSectionsList()) {
                                        addArticles(section.getArticle_list());
                                    }
                                }
                            }
                        }
                        // Runs the query again with whatever the user typed while the request was
                        // in flight.
                        search(etSearch.getText().toString());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure articles keeps its previous contents, which is empty after a
                        // failed first load, so every search finds nothing.
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
    }

    private void addArticles(List<ArticlesBean> list) {
        if (list != null) {
            articles.addAll(list);
        }
    }

    /**
     * Case-sensitive substring match on the trimmed keyword, so " refund " matches any subject
     * containing "refund". A blank keyword gives no results rather than all articles, and articles
     * with a null subject are never matched.
     */
    private void search(String keyword) {
        found.clear();
        String key = keyword.trim();
        if (!key.isEmpty()) {
            for (ArticlesBean article : articles) {
                if (article.getSubject() != null && article.getSubject().contains(key)) {
                    found.add(article);
                }
            }
        }
        textAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke rescans the whole article list.
                search(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
