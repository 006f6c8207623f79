/*
 * Inflates a static agreement layout and wires its return image to close the screen, with no state
 * or data loading.
 */
package com.talrolor.idl.ui.face;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.idl.R;
import com.baidu.idl.face.platform.ui.BaseActivity;

public class FaceHomeAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_home_agreement);
        initView();
    }

    private void initView() {
        // initView runs after setContentView, so this lookup finds the view in the inflated
        // layout.
        ImageView agreement_return = findViewById(R.id.agreement_return);
        agreement_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
