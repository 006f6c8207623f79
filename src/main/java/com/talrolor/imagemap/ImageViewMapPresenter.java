/*
 * Drives the three map requests for the screen: each method shows loading, subscribes to the
 * matching model Flowable composed with the view's bindToLifecycle, and routes the outcome back.
 * On success the inner list goes to the same-named view method; on failure the error message goes
 * to toastShort; hideLoading runs from onFinish. The view is checked for null again in each
 * callback because those callbacks run after the request returns.
 */
package com.talrolor.imagemap;

import com.talrolor.imagemap.bean.MapClassificationEntity;
import com.talrolor.imagemap.bean.MapOfMarkersEntity;
import com.talrolor.imagemap.bean.MapPlaceRelationsEntity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;

import java.util.List;

public class ImageViewMapPresenter extends ImageViewMapContract.Presenter {

    @Override
    void mapClassification() {
        // Loading is shown before the model check, so with no model it is never hidden.
        if (mView != null) mView.showLoading();
        // The chain below also calls mView.bindToLifecycle, so it needs a non-null view along with
        // the model.
        if (mModel != null)
            mModel.mapClassification().compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MapClassificationEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MapClassificationEntity>> data) {
                            // data.getData() is passed as is and may be null; the view method
                            // returns early on null.
                            if (mView != null)
                                mView.mapClassification(data.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Only the error message reaches the view.
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            // Runs after success or failure, as the single place loading is
                            // hidden.
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }

    @Override
    void mapOfMarkers(int id) {
        if (mView != null) mView.showLoading();
        // Same flow as mapClassification, but for the markers of the given category id.
        if (mModel != null)
            mModel.mapOfMarkers(id).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MapOfMarkersEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MapOfMarkersEntity>> data) {
                            if (mView != null)
                                mView.mapOfMarkers(data.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }

    @Override
    void mapPlaceRelations(int id, int tag_id) {
        if (mView != null) mView.showLoading();
        // Same flow, keyed by the tapped marker id and the selected category.
        if (mModel != null)
            mModel.mapPlaceRelations(id, tag_id).compose(mView.bindToLifecycle())
                    .subscribe(new MySubscriber<Result<List<MapPlaceRelationsEntity>>>() {
                        @Override
                        protected void onSuccess(Result<List<MapPlaceRelationsEntity>> data) {
                            // An empty or null list leads the view to skip the popup.
                            if (mView != null)
                                mView.mapPlaceRelations(data.getData());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            if (mView != null)
                                mView.toastShort(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            if (mView != null) mView.hideLoading();
                        }
                    });
    }

}
