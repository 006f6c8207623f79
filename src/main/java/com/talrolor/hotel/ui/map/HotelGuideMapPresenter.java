/*
 * Runs the two map requests and routes their results to the activity. Each method shows loading,
 * subscribes to the model's Flowable bound to the activity lifecycle, and then hands the list to
 * the activity on success. On failure it toasts the error message, and in onFinish it hides
 * loading. mView is rechecked in every callback because callbacks run later, when the view may
 * already be gone.
 */
package com.talrolor.hotel.ui.map;

import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class    HotelGuideMapPresenter extends HotelGuideMapContract.Presenter {


    @Override
    void mapOfMarkers() {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle needs mView to be a HotelGuideMapActivity. It ends the stream along
            // with the activity, so results are not delivered to a destroyed screen.
            mModel.mapOfMarkers()
                .compose(((HotelGuideMapActivity) mView).bindToLifecycle())
                .subscribe(new MySubscriber<Result<List<MapOfMarkersEntity>>>() {
                    @Override
                    protected void onSuccess(Result<List<MapOfMarkersEntity>> t) {
                        if (mView != null) {
                            ((HotelGuideMapActivity)mView).mapOfMarkers(t.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (mView != null) {
                            mView.toastShort(error.getMessage());
                        }
                    }

                    @Override
                    protected void onFinish() {
                        if (mView != null) {
                            // Runs after both success and failure, so loading is hidden either
                            // way.
                            mView.hideLoading();
                        }
                    }
                });
        }
    }

    @Override
    void mapPlaceRelations(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same flow for the places linked to one marker. A non-empty result opens the place
            // list popup in the activity.
            mModel.mapPlaceRelations(id)
                    .compose(((HotelGuideMapActivity) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MapPlaceRelationsEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MapPlaceRelationsEntity>> t) {
                            if (mView != null) {
                                ((HotelGuideMapActivity) mView).mapPlaceRelations(t.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                mView.toastShort(error.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) {
                                mView.hideLoading();
                            }
                        }
                    });
        }
    }
}
