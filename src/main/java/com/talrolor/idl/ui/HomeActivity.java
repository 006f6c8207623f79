/*
 * Shows the entry screen of the face collection, with an agreement check box and a start button.
 * The button stays disabled until the box is ticked and then follows the box both ways. The
 * agreement text opens FaceHomeAgreementActivity, and the button opens IdCardInputActivity.
 */
package com.talrolor.idl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.ui.face.FaceHomeAgreementActivity;
import com.talrolor.idl.ui.input.IdCardInputActivity;
import com.baidu.idl.face.platform.ui.BaseActivity;

/**
 * Start of the face collection: the user ticks the agreement (its title under "title"; tapping it
 * opens the agreement page), then starts with the ID card input.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox isCheckBox;
    private TextView mBtnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        isCheckBox = findViewById(R.id.is_check_box);
        mBtnStart = findViewById(R.id.but_start_gather);
        TextView faceAgreement = findViewById(R.id.face_agreement);
        String title = getIntent().getStringExtra("title");
        // When the title extra is missing or empty, the default agreement name is shown.
        faceAgreement.setText("阅读并同意" + (TextUtils.isEmpty(title) ? "《人脸采集协议》" : title));
        faceAgreement.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        // Disabled from the start; the listener below enables it only when the box changes to
        // ticked.
        mBtnStart.setEnabled(false);
        isCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mBtnStart.setEnabled(checked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The start branch checks the box again, so a click that reaches this method while the box
        // is unticked does nothing.
        if (v.getId() == R.id.face_agreement) {
            startActivity(new Intent(this, FaceHomeAgreementActivity.class));
        } else if (v.getId() == R.id.but_start_gather && isCheckBox.isChecked()) {
            startActivity(new Intent(this, IdCardInputActivity.class));
        }
    }
}
