/*
 * Shows a plain text page whose title and body come from the starting intent's TITLE and CONTEXT
 * string extras; the title bar's left button closes it, and no other input is handled.
 */
package com.cylato.ui.activity.restaurant.unsubscribepolicy;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;

public class TextActivity extends BaseFrameActivity {
    @BindView(R.id.text)
    TextView textView;

    @Override
    public void initView() {
        // getStringExtra returns null when the CONTEXT extra is absent.
        textView.setText(getIntent().getStringExtra(IntentBean.CONTEXT));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle(getIntent().getStringExtra(IntentBean.TITLE));
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }
}
