/*
 * Fetches one page of verification progress through the model, converts each JSON record into a
 * ProgressBean with its nested QR code lists, and reports to the view. Whether a request is a
 * first page is decided only by comparing page with ApiConfig.pageStart: first pages show the
 * loading state and go to ticketCheckProgress, later ones go to ticketCheckProgressMore. The page
 * count from the response is passed along so the view can stop load-more.
 */
package com.talrolor.ticket.ui.pocket.progress;

import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.ProgressBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ProgressPresenter extends ProgressContract.Presenter {

    @Override
    void ticketCheckProgress(String id, int page) {
        // The loading state is shown only for a first page, so a load-more keeps the current rows
        // visible.
        if (mView != null && page == ApiConfig.pageStart) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.ticketCheckProgress(id, page)
                    .compose(mView.bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonArray>>() {

                        @Override
                        protected void onSuccess(TicketResult<JsonArray> result) {
                            if(result.getData()!=null) {
                                List<ProgressBean> progressArray = new ArrayList<>();
                                JsonArray records = result.getData().getRecords();
                                // Each record must carry nickName, userValid and qrcodeList
                                // fields; qrcodeList is an array of arrays, and each inner array
                                // becomes one List of QrCode.
                                for (int i = 0; i < records.size(); i++) {
                                    JsonObject jsonObject = records.get(i).getAsJsonObject();
                                    String nickName = jsonObject.get("nickName").getAsString();
                                    int userValid = jsonObject.get("userValid").getAsInt();
                                    ProgressBean progressBean = new ProgressBean(nickName,userValid);
                                    JsonArray qrcodeList = jsonObject.getAsJsonArray("qrcodeList");
                                    List<List<ProgressBean.QrCode>> lists = new ArrayList<>();
                                    for (int j = 0; j < qrcodeList.size(); j++) {
                                        Gson gson = new Gson();
                                        // Gson maps the inner array to List<QrCode> through the
                                        // TypeToken; for a qrcodeList of [[a,b],[c]] the bean gets
                                        // two lists of sizes 2 and 1.
                                        List<ProgressBean.QrCode> qrCodes = gson.fromJson(qrcodeList.get(j).toString(), new TypeToken<List<ProgressBean.QrCode>>() {
                                        }.getType());
                                        lists.add(qrCodes);
                                    }
                                    progressBean.setQrcodeList(lists);
                                    progressArray.add(progressBean);
                                }
                                if(page == ApiConfig.pageStart) {
                                    mView.ticketCheckProgress(progressArray, result.getData().getPages());
                                }else {
                                    mView.ticketCheckProgressMore(progressArray, result.getData().getPages());
                                }
                            }else {
                                if(page == ApiConfig.pageStart) {
                                    // Without data the requested page is passed as the page count,
                                    // so the view sees the count equal to its page and disables
                                    // load-more.
                                    mView.ticketCheckProgress(new ArrayList<>(),page);
                                }else {
                                    mView.ticketCheckProgressMore(new ArrayList<>(),page);
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException e) {
                            // A later page keeps the rows shown and page as it was: only its
                            // load-more footer is finished and the error shown.
                            if (mView != null && page == ApiConfig.pageStart) {
                                // toastShort on the view stops the refresh indicator, shows the
                                // failed state and displays the message.
                                mView.toastShort(e.getMessage());
                            } else if (mView != null) {
                                mView.refreshLayout.finishLoadmore();
                                ToastUtils.showShort(e.getMessage());
                            }
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }


}
