/*
 * Requests an ad for a payment and shows it over the current Activity's content, either as a
 * tappable image or as an HTML page. The static a(JSONObject) posts the payment's amount, channel,
 * subject, id and app along with fixed version tags, and returns the raw response body. The
 * instance a(String) parses that body: an HTML success goes straight to showHtml, and anything
 * else passes its content to b. b loads the image on a worker thread and posts the result to the
 * handler, which either shows it or hides the container on the handler's thread. clickUrl and
 * position are written by that worker and read when the image is shown or tapped.
 */
package com.pingplusplus.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class a {

    /**
     * Container made in the constructor; the image or WebView goes inside it, and it is then added
     * to the Activity's content frame.
     */
    private ViewGroup adView;
    private e imageCache;
    private String clickUrl;
    /**
     * Captured once at construction; b only starts loading when this was true.
     */
    private boolean adVisible;
    /**
     * 1 places the ad at the bottom, and any other value at the top.
     */
    private int position;
    private Context context;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be built on the thread that owns the views. what 1 carries a decoded Bitmap to show, and
     * what 2 hides the container.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    showImage(bitmap);
                    break;
                case 2:
                    adView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public a(Context context) {
        this.context = context;
        adView = new c(context);
        adVisible = isVisible();
    }


    /**
     * Missing keys become 0 or an empty string through optInt and optString. Connect and read
     * timeouts are 2 s each. Returns null on any IOException, JSONException or non-200 status.
     */
    public static String a(JSONObject params) {
        URL url;
        try {
            url = new URL("https://one.pingxx.com/v1/ad");
            HttpURLConnection conn;
            // Both branches configure the connection the same way; only the cast differs.
            if (url.getProtocol().equals("https")) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            conn.setRequestProperty("Content-Type", "application/json");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", params.optInt("amount"));
            jsonObject.put("channel", params.optString("channel"));
            jsonObject.put("subject", params.optString("subject"));
            jsonObject.put("id", params.optString("id"));
            jsonObject.put("app", params.optString("app"));
            jsonObject.put("version", "1.0.2");
            jsonObject.put("one_version", "2.1.6");
            jsonObject.put("sdk_version", "2.1.15");
            jsonObject.put("device", "Android");

            // Writing the request body already opens the connection, so the later connect() call
            // adds nothing.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            byte[] outb = jsonObject.toString().getBytes("utf-8");
            out.write(outb, 0, outb.length);
            out.flush();
            out.close();

            conn.connect();

            if (conn.getResponseCode() == 200) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String inputLine;
                // readLine strips line terminators, so a multi-line body comes back joined without
                // newlines.
                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine);
                }
                return sb.toString();
            }
        } catch (IOException | JSONException e) {
        }
        return null;
    }

    /**
     * Called on the handler's thread. The image and the container both span the full width and
     * take the height that b.a.b returns; FIT_XY stretches the bitmap to fill that box.
     */
    private void showImage(Bitmap bitmap) {
        Context context = adView.getContext();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                b.a.b(context)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClickUrl();
            }
        });

        adView.addView(imageView);
        adView.setVisibility(View.VISIBLE);

        // The cast needs the container's context to be an Activity; the ad is overlaid on its
        // content frame.
        ViewGroup contentContainer = (ViewGroup) ((Activity) context).findViewById(
                android.R.id.content);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                b.a.b(context));
        layoutParams.gravity = (position == 1 ? Gravity.BOTTOM : Gravity.TOP);

        adView.setLayoutParams(layoutParams);

        contentContainer.addView(adView);
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    private boolean isVisible() {
        if (adView.getVisibility() == View.INVISIBLE
                || adView.getVisibility() == View.GONE) {
            return false;
        }
        return true;
    }

    /**
     * Opens the click_url saved by the most recent b run in an external browsable viewer.
     */
    private void openClickUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(clickUrl));
        adView.getContext().startActivity(intent);
    }

    /**
     * Looks in the cache first and downloads only on a miss. Returns null for an empty URL or when
     * the download or decode throws. The content length is used as the stream buffer size.
     */
    private Bitmap loadBitmap(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        Bitmap bitmap = null;

        if (imageCache != null) {
            bitmap = imageCache.a(imageUrl);
            if (bitmap != null) {
                return bitmap;
            }
        }
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn;
            if (url.getProtocol().equals("https")) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            int length = conn.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(is, length);
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            is.close();
            // Storing under the URL lets a later request for the same image skip the network; b
            // creates the cache before starting the worker thread.
            imageCache.a(imageUrl, bitmap);
        } catch (Exception ex) {
        }
        return bitmap;
    }

    /**
     * Shows the HTML full-size with JavaScript and DOM storage on, and with password and form
     * saving off.
     */
    private void showHtml(String html) {
        Context context = adView.getContext();
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:(function(b){window.ShitudtAdFinish=function(){location.href='pingpp://'}})(window)");
                view.loadUrl("javascript:setTerminalName('Android')");
                view.loadUrl("javascript:setIsvcode('ISV_CODE_PLACEHOLDER')");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("pingpp://")) {
                    ((Activity) a.this.context).finish();
                    return true;
                }

                try {
                    Uri uri = Uri.parse(url);
                    android.content.Intent intent = new android.content.Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(uri);
                    a.this.context.startActivity(intent);
                } catch (Exception ex) {
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        // The fixed base URL is what relative references and the page origin resolve against.
        webView.loadDataWithBaseURL("http://js.withdata.cn", html, "text/html", "utf-8", null);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.addView(webView);
        adView.setVisibility(View.VISIBLE);

        // Unlike the image banner, the HTML view fills the whole content area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = (position == 1 ? Gravity.BOTTOM : Gravity.TOP);
        ViewGroup contentContainer = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        adView.setLayoutParams(layoutParams);
        contentContainer.addView(adView);

    }

    /**
     * An empty body does nothing, and parse errors are swallowed. For example,
     * {"result":"success","type":"html","content":"<p>x</p>"} goes to showHtml; any other result
     * or type passes its content string to b, even on failure.
     */
    public void a(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(body);
            String result = jsonObject.optString("result");
            String type = jsonObject.optString("type");
            if ("success".equals(result) && "html".equals(type)) {
                String html = jsonObject.optString("content");
                showHtml(html);
                return;
            }

            String content = jsonObject.optString("content");
            b(content);
        } catch (Exception ex) {
        }
    }

    /**
     * A new image cache is made on every call, so cached bitmaps do not carry over between calls.
     * Nothing loads unless the container was visible at construction. Any exception on the worker
     * thread, including invalid JSON, sends what 2 and hides the container.
     */
    public void b(final String json) {
        try {
            imageCache = new e();
        } catch (Exception ex) {
        }

        if (adVisible) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    try {
                        JSONObject contentJson = new JSONObject(json);
                        Bitmap bitmap = loadBitmap(contentJson.optString("img_url"));
                        // These fields are set before the message is sent, so showImage and the
                        // click handler see the values from this response.
                        clickUrl = contentJson.optString("click_url");
                        position = contentJson.optInt("position");
                        msg.obj = bitmap;
                        // A null bitmap from a failed or empty image URL hides the ad instead of
                        // showing an empty banner.
                        msg.what = bitmap != null ? 1 : 2;
                        handler.sendMessage(msg);
                    } catch (Exception ex) {
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }

    }
}
