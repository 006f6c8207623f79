/*
 * Retrofit declarations for the help centre: the categories, the "mine" menu titles, and one
 * article's details by article_id. Each path starts with a slash, so Retrofit resolves it from the
 * host root of the base URL and ignores any path in that base.
 */
package com.talrolor.udesk.net;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.udesk.bean.ArticlesInfoBean;
import com.talrolor.udesk.bean.DataBean;
import com.talrolor.udesk.bean.TitleBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HelperApi {
    @GET("/api/personals/help_udesks/get_service_center_categories.json")
    Flowable<Result<DataBean>> getCategorise();

    @GET("/api/personals/help_udesks/mine_menus.json")
    Flowable<TicketResult<List<TitleBean>>> getTitles();

    @GET("/api/personals/help_udesks/article_details.json")
    Flowable<Result<ArticlesInfoBean>> getArticlesInfo(@Query("article_id") int article_id);
}
