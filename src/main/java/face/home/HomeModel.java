/*
 * Builds the IdentityApi service through TicketNetWork's Retrofit setup and returns its
 * get_identity_url request. The request is composed with RxSchedulerHelper's scheduler
 * transformer, so callers subscribe to it directly.
 */
package face.home;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class HomeModel implements  HomeContract.Model{
    @Override
    public Flowable<TicketResult<IndexBean>> get_identity_url() {
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class).get_identity_url().compose(RxSchedulerHelper.getScheduler());
    }

}
