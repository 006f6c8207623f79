/*
 * Shows an identity-verification web page whose address comes from the server, then lets the user
 * go on to the home screen. initData asks the presenter for an IndexBean, and get_identity_url
 * loads that bean's authentication URL into the WebView. The tv_identity button stays disabled
 * until a page finishes loading. Clicking it then opens HomeActivity with the bean's title and
 * agreement URL. showLoading, get_identity_url and toastShort switch the content area between its
 * loading, success and failed states.
 */
package face.index;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.WebViewCustom;

import face.home.HomeActivity;

import java.util.ArrayList;

/**
 * The generic arguments tell the base activity which presenter and model to create and link,
 * through mPresenter, to this view.
 */
public class IdentityIndexActivity extends BaseFrameActivity<IdentityIndexPresenter, IdentityIndexModel> implements IdentityIndexContract.View {


    TextView tv_identity;
    WebViewCustom webViewCustom;
    /**
     * Set to true once any page finishes loading in the WebView.
     */
    boolean webIsLoading = false;
    ProgressBar progressBar;
    boolean mIsInitSuccess = false;
    /**
     * Null until get_identity_url delivers the server result; onClick reads its title and
     * agreement URL.
     */
    IndexBean indexBean;

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_identity_index;
    }

    @Override
    public void initView() {
        tv_identity = findViewById(R.id.tv_identity);
        webViewCustom = findViewById(R.id.webView);
        progressBar = findViewById(R.id.pb);
        // The button starts disabled and selected, and onPageFinished reverses both flags, so it
        // cannot be pressed before a page is shown.
        tv_identity.setEnabled(false);
        tv_identity.setSelected(true);

        // Attaches the loading-status handling to the content container; showLoadSir,
        // showLoadSuccess and showLoadFailed below switch its state.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));

    }

    @Override
    public void initData() {
        // Starts the request; the result comes back through get_identity_url(IndexBean) on success
        // or toastShort on failure.
        mPresenter.get_identity_url();
    }

    @Override
    public void initToolsbar() {
        setTitle("实名认证");
        toolbar.setNavigationIcon(R.drawable.close);
    }

    @Override
    public void setListener() {
        tv_identity.setOnClickListener(this);
        findViewById(R.id.tvPass).setOnClickListener(this);
        webViewCustom.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) {
                    return;
                }

                // At 100 the bar is hidden; any lower value, for example 40, shows the bar with
                // progress 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

            }
        });

        webViewCustom.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) { //截取请求过来的URI
                // Every link the page follows is loaded in this same WebView. Returning true tells
                // WebView the app has handled the navigation itself.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The page can only have started after indexBean was stored, so enabling the
                // button here ensures onClick finds a non-null bean.
                webIsLoading = true;
                tv_identity.setEnabled(true);
                tv_identity.setSelected(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load on any certificate error, so that page is not shown.
                sslErrorHandler.cancel();
            }

        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_identity) {
            Bundle bundle = new Bundle();
            // The title and agreement URL travel to HomeActivity under the keys "title" and
            // "data".
            bundle.putString("title", indexBean.getTitle());
            bundle.putString("data", indexBean.getAgreementUrl());
            IntentUtils.showIntent(this, HomeActivity.class, bundle);
        } else if (view.getId() == R.id.tvPass) {
            finish();
        }

    }

    @Override
    public void visible(boolean isFlag, View view) {

    }

    @Override
    public void gone(boolean isFlag, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void get_identity_url(IndexBean indexBean) {
        // Switches the content area from its loading state to the loaded state before the page
        // itself begins loading.
        showLoadSuccess();
        this.indexBean = indexBean;
        webViewCustom.loadUrl(indexBean.getAuthenticationUrl());
    }


    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {
        // Any failure, including a success response with no data, puts the content area into its
        // failed state and toasts the message.
        showLoadFailed();
        ToastUtils.showToast(message);
    }

    //请求相机权限
    public void requestPermissions(int requestCode) {
        try {
            // Collects only the camera permission, and only when it is not yet granted.
            ArrayList<String> permissionsList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add("android.permission.CAMERA");
            }
            // If the camera is already granted the list is empty and no request is made.
            if (permissionsList.size() >= 1) {
                String[] strings = new String[permissionsList.size()];
                for (int i = 0; i < strings.length; i++) {
                    strings[i] = permissionsList.get(i);
                }
                requestPermissions(strings, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            int grantResult = grantResults[i];
        }


    }

}
