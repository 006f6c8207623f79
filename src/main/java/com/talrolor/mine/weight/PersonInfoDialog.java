/*
 * Single-line input dialog with a character counter, built through its Builder. The Builder
 * creates the dialog up front and sets the hint, the callback and cancelability on it. show()
 * first lets Dialog create the views in onCreate, then applies the hint and wires the button.
 * Pressing the button passes the trimmed text to the callback when the field isn't empty, and
 * closes the dialog either way.
 */
package com.talrolor.mine.weight;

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

import com.talrolor.mine.R;

public class PersonInfoDialog extends Dialog implements TextWatcher {

    private String editHint;
    private EditText editext;
    private TextView textlength;
    private Button button;

    private View.OnClickListener onClickListener;

    /**
     * Has to be set through the Builder before a non-empty entry is confirmed, because the button
     * calls it directly.
     */
    PersonInfoCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_person_info);

        editext = (EditText) findViewById(R.id.editext);
        editext.addTextChangedListener(this);
        textlength = (TextView) findViewById(R.id.textlength);
        button = (Button) findViewById(R.id.button);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so editext and button exist before the
        // private show reads them.
        super.show();

        show(this);
    }

    private PersonInfoDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    private void show(PersonInfoDialog mDialog) {

        SpannableString COF = new SpannableString(mDialog.editHint);
        mDialog.editext.setHint(COF);

        mDialog.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the untrimmed text. An entry of only spaces passes and the
                // callback gets an empty string; an empty field skips the callback.
                if(!editext.getText().toString().equals("") && editext.getText().toString()!= null){
                    mDialog.callback.callback(editext.getText().toString().trim());

                }
                dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The counter reads length over 16, such as 5/16. Past 16 characters it keeps the last
        // value written, which is 16/16 when typing one character at a time.
        if (s.length() <= 16) {
            textlength.setText(s.length() + "/16");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public static class Builder {

        private PersonInfoDialog mDialog;

        /**
         * The dialog is created here, so each setter writes into the same instance that create()
         * returns.
         */
        public Builder(Context context) {
            mDialog = new PersonInfoDialog(context);
        }


        public Builder setEditHint(String text) {
            mDialog.editHint = text;
            return this;
        }

        public Builder setCallback(PersonInfoCallback callback){
            mDialog.callback = callback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }



        public PersonInfoDialog create() {
            return mDialog;
        }
    }

    public interface PersonInfoCallback{
        void callback(String name);
    }

}
