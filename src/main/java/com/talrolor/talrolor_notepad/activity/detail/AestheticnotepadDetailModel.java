/*
 * Network side of the detail screen: each method gets the NotepadApi Retrofit service from the
 * shared Networks instance, passes its arguments through unchanged and applies the common
 * RxSchedulerHelper transformer. The returned Flowable goes to the presenter, which subscribes to
 * it.
 */
package com.talrolor.talrolor_notepad.activity.detail;

import com.talrolor.talrolor_notepad.api.NotepadApi;
import com.talrolor.talrolor_notepad.bean.NotepadDetailEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.Networks;

import io.reactivex.Flowable;

public class AestheticnotepadDetailModel implements AestheticnotepadDetailContract.Model {


    @Override
    public Flowable<Result<NotepadDetailEntity>> notepadDetail(int id) {
        return Networks.getInstance().configRetrofit(NotepadApi.class).notepadDetail(id)
                .compose(RxSchedulerHelper.getScheduler());
    }

    @Override
    public Flowable<Result> notepadCollect(int collect_type, int id) {
        // Forwards collect_type (1 to collect, 0 to remove, as the activity chooses) together with
        // the notepad id.
        return Networks.getInstance().configRetrofit(NotepadApi.class).notepadCollect(collect_type,id)
                .compose(RxSchedulerHelper.getScheduler());
    }


}
