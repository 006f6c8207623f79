/*
 * Non-cancelable dialog for entering a code, built only through Builder, which writes the
 * prefilled code and the confirm callback straight into the dialog before it is shown. show()
 * first lets the superclass run onCreate, which inflates the layout and finds the views, then
 * fills the field, wires the confirm button and waits for the first layout pass before setting up
 * the field as a single-line input and raising the soft keyboard after short delays. The confirm
 * button passes the entered text to the callback and leaves dismissal to the caller; the cancel
 * button dismisses.
 */
package com.talrolor.hotel.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.talrolor.hotel.R;

public class HotelCodeDialog extends Dialog {
    private String code;
    public OnButtonClick onButtonClick;
    private EditText etCode;
    Button btnPositive;

    private HotelCodeDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_dialog_code);
        // Pans the window rather than resizing it when the keyboard appears, and asks for the
        // keyboard to be visible on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        etCode = (EditText) findViewById(R.id.etCode);
        btnPositive = (Button) findViewById(R.id.sure);
        // Back presses and outside taps no longer close the dialog, so the cancel button and the
        // confirm callback are the only ways out.
        setCancelable(false);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // super.show() must run first: on the first show it triggers onCreate, and without that
        // etCode and btnPositive would still be null in the helper below.
        super.show();
        show(this);
    }

    private void configureEditText() {
        // Runs 100 ms after the 50 ms layout delay; restartInput makes the keyboard pick up the
        // new input type and Done action, and the keyboard itself is requested a further 50 ms
        // later.
        etCode.postDelayed(() -> {
            etCode.setMaxLines(1);
            etCode.setSingleLine(true);
            etCode.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
            etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            etCode.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.restartInput(etCode);
            etCode.postDelayed(() -> {
                imm.showSoftInput(etCode, InputMethodManager.SHOW_IMPLICIT);
            }, 50);
        }, 100);
    }

    private void show(HotelCodeDialog mDialog) {
        if (!TextUtils.isEmpty(mDialog.code)) {
            mDialog.etCode.setText(mDialog.code);
        }

        // The callback is read at show time, so it must be set through the Builder before show;
        // without it the confirm button has no click handler.
        if (mDialog.onButtonClick != null) {
            mDialog.btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.onButtonClick.onNegativeListener(etCode.getText().toString());
                }
            });
        }

        etCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes the keyboard setup run once per
                // show instead of on every later layout pass.
                etCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                etCode.postDelayed(() -> configureEditText(), 50);
            }
        });
    }

    public interface OnButtonClick {
        void onNegativeListener(String code);
    }

    public static class Builder {
        private HotelCodeDialog mDialog;

        public Builder(Context context) {
            this.mDialog = new HotelCodeDialog(context);
        }

        public Builder setCode(String code) {
            mDialog.code = code;
            return this;
        }

        public Builder setButtonClick(OnButtonClick onButtonClick) {
            mDialog.onButtonClick = onButtonClick;
            return this;
        }

        /**
         * Returns the same instance each call, so every setter call on this Builder changes that
         * one dialog.
         */
        public HotelCodeDialog create() {
            return mDialog;
        }
    }
}
