/*
 * Presenter for the home screen that turns each Model request into View callbacks. Every method
 * does nothing when mModel is null; otherwise it binds the request to the view's lifecycle with
 * bindToLifecycle, subscribes with a TicketSubscriber and passes getData().getRecords() to the
 * matching View method. Callbacks check mView before using it. Loading indicators differ:
 * getHomeData shows and hides the general loading view, playFreelyList only hides it, and
 * hotelHomeData uses the separate load dialog. Failures of the police dialog and message count
 * requests are ignored.
 */
package com.talrolor.cylato.ui.home;

import com.talrolor.cylato.model.HomeBean;
import com.talrolor.cylato.model.MessageBean;
import com.talrolor.cylato.model.PoliceDialogEntity;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.model.VenueEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.ui.model.HomeCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends HomeContract.Presenter {

    @Override
    void getIndexData() {
        if (mModel != null) {
            mModel.getIndexData().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<HomeCategoryBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<HomeCategoryBean>> holiday) {
                    // A response with no data is dropped without any callback, so the view sees
                    // neither success nor getIndexFail.
                    if (holiday.getData() != null) {
                        mView.getIndexData(holiday.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.getIndexFail();
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void getHomeData() {
        if (mView != null) {
            // Shown before the request starts; onFinish hides it again.
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.getHomeData().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<HomeBean>>() {
                @Override
                protected void onSuccess(TicketResult<HomeBean> holiday) {
                    if (mView != null) {
                        HomeBean homeBean = holiday.getData().getRecords();
                        List<HomeCategoryBean> categoryBeans = homeBean.getCategorys();
                        // A missing category list becomes an empty one, so the view always gets a
                        // non-null list.
                        if (categoryBeans == null) {
                            categoryBeans = new ArrayList<>();
                        }
                        // The loop walks a copy while removing from the original list; removing
                        // from the list being iterated would throw
                        // ConcurrentModificationException.
                        List<HomeCategoryBean> newDates = new ArrayList<>();
                        newDates.addAll(categoryBeans);
                        for (HomeCategoryBean item : newDates) {
                            if (item.getItems() == null || item.getItems().size() == 0) {
                                //  没有子数据源的一律干掉
                                categoryBeans.remove(item);
                                continue;
                            } else {
                                // 类型 1、5、6、7 不检查组内数据
                                int type = item.getType();
                                // Example: A (type 2, first group with no inner items), B (type 5,
                                // first group with no inner items) and C (no groups at all) leave
                                // only B, because C is dropped for having no groups and A for its
                                // empty first group.
                                if (type != 1 && type != 5 && type != 6 && type != 7) {
                                    // Only the first group's inner item list is checked; later
                                    // groups are not inspected.
                                    if (item.getItems().get(0).getItem() == null || item.getItems().get(0).getItem().size() == 0) {
                                        //   组内数据 0 的干掉
                                        categoryBeans.remove(item);
                                    }
                                }
                            }
                        }
                        // The filtered list is written back before the bean goes to the view.
                        homeBean.setCategorys(categoryBeans);
                        mView.getHomeDatas(homeBean);
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        // The view is told to show its error state first, then the exception
                        // message is shown as a short toast.
                        mView.netError();
                        mView.toastShort(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) mView.hideLoading();
                }
            });
        }
    }

    @Override
    void playFreelyList(int id) {
        if (mModel != null) {
            mModel.playFreelyLists(id).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<VenueEntity>>>() {
                @Override
                protected void onSuccess(TicketResult<List<VenueEntity>> holiday) {
                    if (mView != null) {
                        mView.playFreelyList(holiday.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        mView.playFreelyListFail(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    // Hides the general loading view; this method does not show it itself.
                    if (mView != null) mView.hideLoading();
                }
            });
        }
    }

    @Override
    void get_home_police_dialog() {
        if (mModel != null) {
            mModel.get_home_police_dialog().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<PoliceDialogEntity>>() {
                @Override
                protected void onSuccess(TicketResult<PoliceDialogEntity> holiday) {
                    if (mView != null) {
                        mView.get_home_police_dialog(holiday.getData().getRecords());
                    }
                }

                // A failure leaves the view without any police dialog callback.
                @Override
                protected void onFail(NetException e) {

                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void get_message_count() {
        if (mModel != null) {
            mModel.get_message_count().compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<MessageBean>>() {
                @Override
                protected void onSuccess(TicketResult<MessageBean> data) {
                    if (mView != null) {
                        mView.get_message_count(data.getData().getRecords());
                    }
                }

                // A failed count request produces no view callback, so the view keeps whatever it
                // showed before.
                @Override
                protected void onFail(NetException e) {

                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void hotelHomeData(String longitude, String latitude, String areaId, String check_in_date, final int page) {
        if (mView != null) {
            // Uses the load dialog rather than showLoading; onFinish closes it.
            mView.showLoadDialog();
        }

        if (mModel != null) {
            mModel.hotelHomeData(longitude, latitude, areaId, check_in_date, page).compose(mView.bindToLifecycle()).subscribe(new TicketSubscriber<TicketResult<List<HotelHomeEntity>>>() {
                @Override
                protected void onSuccess(TicketResult<List<HotelHomeEntity>> data) {
                    if (mView != null) {
                        // page is final so the anonymous subscriber can read it: 1 replaces the
                        // hotel list, 2 and later pages are appended through
                        // hotelHomeDataLoadMore.
                        if (page == 1) {
                            ((HomeFragment) mView).hotelHomeData(data.getData().getRecords());
                        } else {
                            ((HomeFragment) mView).hotelHomeDataLoadMore(data.getData().getRecords());
                        }
                    }
                }

                @Override
                protected void onFail(NetException e) {
                    if (mView != null) {
                        // Reports the exception message for the first page and for later pages
                        // alike.
                        mView.hotelHomeDataError(e.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) mView.hideLoadDialog();
                }
            });
        }
    }

}
