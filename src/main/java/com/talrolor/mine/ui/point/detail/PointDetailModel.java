/*
 * Implements the Model half of the points detail contract with one method per request. Each method
 * returns null rather than a Flowable, and the presenter in this package produces its data without
 * calling either one.
 */
package com.talrolor.mine.ui.point.detail;

import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.mine.bean.PointDetailBean;
import com.talrolor.mine.bean.PointListBean;

import io.reactivex.Flowable;

import java.util.List;

public class PointDetailModel implements PointDetailContract.Model {
    @Override
    public Flowable<TicketResult<List<PointListBean>>> getPointList(int point_type, int page) {
        return null;
    }

    @Override
    public Flowable<TicketResult<PointDetailBean>> getPointDetail() {
        return null;
    }
}
