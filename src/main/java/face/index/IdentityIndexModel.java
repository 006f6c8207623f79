/*
 * Builds the network call for the identity page data through a Retrofit-configured IdentityApi.
 * The returned Flowable has the shared scheduler transformer applied and is left for the presenter
 * to subscribe to.
 */
package face.index;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import io.reactivex.Flowable;

public class IdentityIndexModel implements IdentityIndexContract.Model {

    @Override
    public Flowable<TicketResult<IndexBean>> get_identity_url() {
        return TicketNetWork.getInstance().configRetrofit(IdentityApi.class)
                .get_identity_url()
                .compose(RxSchedulerHelper.getScheduler());
    }

}
