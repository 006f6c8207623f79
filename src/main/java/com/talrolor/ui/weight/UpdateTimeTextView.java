/*
 * A text view that shows the current date and time and refreshes it about once a second. A
 * background thread formats the time and posts it through a Handler, whose handleMessage sets the
 * text on the thread that built the view. The text colour is picked from the asset "colors.json",
 * indexed by the day of the month. Only the two-argument constructor and setDateFormat call init.
 * The loop runs while mIsNeedStopThread is true, and onDetachedFromWindow clears it.
 */
package com.talrolor.ui.weight;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class UpdateTimeTextView extends AppCompatTextView {

    /**
     * Colour strings read from colors.json in init, one entry per day of the month, starting with
     * the 1st at index 0.
     */
    JSONArray jsonArray;

    private Thread runnable;
    /**
     * Loop condition for the ticking thread: true keeps it running.
     */
    private boolean mIsNeedStopThread = true;
    /**
     * Created on the thread that constructs the view and uses that thread's looper, so the worker
     * thread never calls setText itself; the message code 100 is not checked.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String timeFormat = (String) msg.obj;
            setText(timeFormat);
        }
    };
    /**
     * Read again on every tick, so a pattern set through setDateFormat takes effect on the next
     * second; the newline puts the date and the time on separate lines.
     */
    private String DEFAULT_TIME_FORMAT = "yyyy年MM月dd日\nHH:mm:ss";
    Context mContext;


    public UpdateTimeTextView(Context context) {
        // Does not call init, so the text gets no colour and no clock until setDateFormat is
        // called.
        super(context);

    }

    public UpdateTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();

    }

    public UpdateTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setDateFormat(String dateFormat) {
        // A null or empty pattern keeps the current one, but the colour is still reloaded and a
        // ticking thread is still started.
        if (!TextUtils.isEmpty(dateFormat)) {
            DEFAULT_TIME_FORMAT = dateFormat;
        }
        mIsNeedStopThread =true;
        init();
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loop sees this after its current sleep and then ends.
        mIsNeedStopThread =false;
    }

    private void init() {
        String jsonString = null;
        try {
            jsonString = readAssetFileUtf8String(getContext().getAssets(), "colors.json");
            try {
                jsonArray = new JSONArray(jsonString);
                Calendar c1 = Calendar.getInstance();
                // Calendar.DATE starts at 1, so the 1st maps to index 0 and the 31st to index 30.
                // The bounds check below skips colouring when the array has fewer entries.
                int day = c1.get(Calendar.DATE)-1;//获取当天在本月的天数
                if (null != jsonArray && day>=0 && day<jsonArray.length()) {
                    String colorName = jsonArray.getString(day);
                    if (!TextUtils.isEmpty(colorName)){
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, and neither catch block below handles that exception.
                        setTextColor(Color.parseColor(colorName));
                    }

                }
            } catch (JSONException e) {
                // Bad JSON or a missing asset is only logged; the clock thread still starts and
                // the text keeps its current colour.
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        runnable= new Thread() {
            @Override
            public void run() {
                while (mIsNeedStopThread) {
                    SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
                    Calendar c = Calendar.getInstance();
                    Date currentDate = c.getTime();
                    String currentTime = sdf.format(currentDate);
                    // The formatted string travels in msg.obj, which handleMessage casts back to
                    // String.
                    handler.sendMessage(handler.obtainMessage(100, currentTime));

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop carries on while the flag
                        // stays true.
                        e.printStackTrace();
                    }
                }
            }
        };
        runnable.start();
    }

    public static String readAssetFileUtf8String(final AssetManager assetManager,
                                                 final String fileName) throws IOException {
        final byte[] content = readAssetFileContent(assetManager, fileName);
        // Decodes the whole asset as UTF-8 in one step.
        return new String(content, Charset.forName("UTF-8"));
    }

    public static byte[] readAssetFileContent(final AssetManager assetManager,
                                              final String fileName) throws IOException {
        final InputStream inputSteam = assetManager.open(fileName);
        // available() sets the buffer size. The single read must fill the buffer completely, or an
        // IOException reports both counts.
        final int realSize = inputSteam.available();
        final byte[] content = new byte[realSize];
        final int size = inputSteam.read(content);
        if (size != realSize) {
            throw new IOException("realSize is not equal to size: " + size + " : " + realSize);
        }
        inputSteam.close();
        return content;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }
}
