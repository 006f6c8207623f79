/*
 * A single-field input dialog that shows a hint, shows the typed length against 16, and hands the
 * trimmed text to a callback when its button is pressed. Instances come only from the nested
 * Builder, which writes the hint, callback and cancelable flag straight into one dialog object.
 * onCreate inflates the layout and finds the views. show() then applies the hint and installs the
 * button listener, so the Builder setters must run before show.
 */
package com.talrolor.set.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.set.R;

/**
 * 个人信息弹出框
 */
public class PersonInfoDialog extends Dialog implements TextWatcher{
    private EditText editext;
    private Button button;
    private TextView textlength;
    private String editHint;
    PersonInfoCallback callback;

    private View.OnClickListener onClickListener;

    /**
     * Private, so the Builder is the only way to get an instance; every dialog uses the
     * custom_dialog style.
     */
    private PersonInfoDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.dialog_person_info);
        //获取控件
        editext = (EditText) findViewById(R.id.editext);
        // The dialog is its own TextWatcher, so each edit reaches onTextChanged and updates the
        // length label.
        editext.addTextChangedListener(this);
        textlength = (TextView) findViewById(R.id.textlength);
        button = (Button) findViewById(R.id.button);

    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so editext and button exist before
        // show(this) uses them.
        super.show();

        show(this);

    }

    private void show(final PersonInfoDialog mDialog){
        // The hint is wrapped from the string stored by setEditHint, so that setter is expected
        // before show.
        SpannableString s = new SpannableString(mDialog.editHint);
        editext.setHint(s);
        mDialog.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理确定输出事件
                if(!mDialog.editext.getText().toString().equals("")){
                    // Reached only for non-empty text; the callback receives the trimmed value, so
                    // " ab " arrives as "ab" and all-space input arrives as "".
                    if(mDialog.editext.getText().toString()!=null)
                        mDialog.callback.callback(editext.getText().toString().trim());
                }
                // Dismisses in both cases, so an empty field closes the dialog without calling
                // back.
                mDialog.dismiss();

            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "abc" shows "3/16"; this only reports the length and caps nothing.
        textlength.setText(s.length() + "/16");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface PersonInfoCallback{
        void callback(String text);
    }

    /**
     * Creates the dialog at once; each setter writes into that same instance and create() hands it
     * back.
     */
    public static class Builder{
        private PersonInfoDialog mDialog;
        public Builder(Context context) {
            mDialog=new PersonInfoDialog(context);
        }

        public Builder setEditHint(String hint) {
            mDialog.editHint = hint;
            return this;
        }


        public Builder setCallback(PersonInfoCallback callback) {  //监听
            mDialog.callback = callback;
            return this;
        }


        public Builder setCancelable(boolean res) {
            mDialog.setCancelable(res);
            return this;
        }


        //创建自定义Dialog对象
        public PersonInfoDialog create() {
            return mDialog;
        }

    }

}
