/*
 * Base activity for the face-platform screens that sets up an MVP presenter and offers a reusable
 * loading dialog. onCreate builds the presenter before super.onCreate runs and, when the activity
 * is a BaseView, attaches the view and a model to it. onDestroy detaches the presenter before the
 * superclass tears down.
 */
package com.talrolor.idl.ui.base;

import android.os.Bundle;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;
import com.baidu.idl.face.platform.ui.BaseActivity;

public class IDLBaseActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {
    public P mPresenter;
    public RoundLoadingDialog loadingDialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = TUtil.getT(this, 0);
        // The presenter is attached only when this activity implements BaseView; otherwise it
        // stays unattached, though onDestroy still calls detachVM on it if it is non-null.
        if (this instanceof BaseView) {
            mPresenter.attachVM(this, TUtil.getT(this, 1));
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        super.onDestroy();
    }

    public void showLoadDialog() {
        if (null == loadingDialogs) {
            loadingDialogs = new RoundLoadingDialog(this);
        }
        loadingDialogs.setCancelable(true);
        loadingDialogs.setCanceledOnTouchOutside(false);
        loadingDialogs.show();
    }

    public void hideLoadDialog() {
        if (loadingDialogs != null) {
            if (loadingDialogs.isShowing()) {
                loadingDialogs.dismiss();
                // Clearing the field makes the next showLoadDialog build a new dialog; if the
                // dialog was not showing, the old instance is kept and reused.
                loadingDialogs = null;
            }
        }
    }
}
