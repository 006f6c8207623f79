/*
 * Sends the SubmitBean to the identity service's submit_auth_info call through TicketNetWork and
 * returns the pending result stream.
 */
package face.push;

import com.talrolor.idl.api.IdentityApi;
import com.talrolor.idl.model.SubmitBean;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.ticket.net.TicketNetWork;
import com.talrolor.library.ticket.net.TicketResult;

import face.bean.PushDataSuccess;

import io.reactivex.Flowable;

public class PushDataModel implements PushDataContract.Model {
    @Override
    public Flowable<TicketResult<PushDataSuccess>> pushData(SubmitBean submitBean) {
        // Builds the IdentityApi client with the "1.2" argument and applies the shared
        // RxSchedulerHelper transform. The request only runs once the presenter subscribes.
        return TicketNetWork.getInstance()
                .configRetrofit(IdentityApi.class, "1.2")
                .submit_auth_info(submitBean)
                .compose(RxSchedulerHelper.getScheduler());
    }
}
