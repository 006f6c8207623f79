/*
 * Runs the three map requests on behalf of the view. Each method shows loading, subscribes to the
 * matching model Flowable bound to the view's lifecycle, and routes the result list to the view's
 * same-named method. A failure becomes a short toast, and onFinish hides the loading indicator.
 * mView and mModel come from the contract's base presenter and are null-checked before each use.
 * The attached view must be a GroundOverlayDemo, because both the lifecycle binding and the result
 * delivery cast to it.
 */
package com.map.ground;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.map.bean.MapPlaceRelationsEntity;

import java.util.List;

public class ImageViewMapPresenter extends ImageViewMapContract.Presenter {

    @Override
    void mapClassification() {
        // Loading is shown before the model check, so onFinish below is the only place that hides
        // it again.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // bindToLifecycle ties the subscription to the GroundOverlayDemo screen, so results
            // stop being delivered once that lifecycle ends.
            mModel.mapClassification()
                    .compose(((GroundOverlayDemo) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MapClassificationEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MapClassificationEntity>> result) {
                            // The view may have detached between the request and its reply, so it
                            // is checked again before the cast.
                            if (mView != null) {
                                ((GroundOverlayDemo) mView).mapClassification(result.getData());
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null) {
                                // Only the error message reaches the user; nothing else about the
                                // failure is kept.
                                mView.toastShort(error.getMessage());
                            }

                        }

                        @Override
                        protected void onFinish() {
                            // Pairs with the showLoading call at the start of the request.
                            if (mView != null) {
                                mView.hideLoading();
                            }

                        }
                    });
        }
    }

    @Override
    void mapOfMarkers(int id) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Same flow as mapClassification; the marker id is passed straight to the model.
            mModel.mapOfMarkers(id)
                    .compose(((GroundOverlayDemo) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MapOfMarkersEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MapOfMarkersEntity>> result) {
                            if (mView != null) {
                                ((GroundOverlayDemo) mView).mapOfMarkers(result.getData());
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

    @Override
    void mapPlaceRelations(int id, int pid) {
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            // Both id and pid go to the model unchanged, in that order.
            mModel.mapPlaceRelations(id, pid)
                    .compose(((GroundOverlayDemo) mView).bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MapPlaceRelationsEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MapPlaceRelationsEntity>> result) {
                            if (mView != null) {
                                ((GroundOverlayDemo) mView).mapPlaceRelations(result.getData());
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
