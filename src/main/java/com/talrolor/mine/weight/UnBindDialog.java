/*
 * Dialog for confirming that a phone number is unbound, using a verification code. It is built
 * through its Builder, which stores the confirm listener, the phone number and a callback for code
 * requests. show() lets Dialog create the views, then attaches the confirm listener and shows the
 * masked number. Tapping the countdown view notifies the caller and starts the countdown. The
 * caller can reset it with verificationCodeFail and read the entry with getVerificationCode.
 */
package com.talrolor.mine.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.weight.VerificationCountDownTimer;

public class UnBindDialog extends Dialog {

    Button buttonSure;
    VerificationCountDownTimer countDownTimer;
    EditText etCode;
    TextView tvPhone;
    View.OnClickListener onPositiveListener;
    String phone;
    OnButtonCLick onButtonCLick;


    private UnBindDialog(Context context) {
        // The style comes from the library's R, while the layout and ids come from the mine
        // module's R.
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.talrolor.mine.R.layout.dialog_unbind);
        buttonSure = (Button) this.findViewById(com.talrolor.mine.R.id.buttonSure);
        countDownTimer = (VerificationCountDownTimer) findViewById(com.talrolor.mine.R.id.countDownTimer);
        etCode = (EditText) findViewById(com.talrolor.mine.R.id.etCode);
        tvPhone = (TextView) findViewById(com.talrolor.mine.R.id.tvPhone);
        // Back presses and taps outside don't close it; buttonCancel does, and so can the caller's
        // confirm listener.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        findViewById(com.talrolor.mine.R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        countDownTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caller is notified before the countdown starts; sending the code request is
                // left to the caller.
                if (onButtonCLick != null) {
                    onButtonCLick.getVeryCodeClick();
                }
                countDownTimer.startCountDown();
                // The timer callback is set again on each tap, and on finish the label goes back
                // to its prompt so that another code can be requested.
                countDownTimer.setVerificationTimer(new VerificationCountDownTimer.VerificationTimer() {
                    @Override
                    public void onTick(long millisUntilFinished) {


                    }

                    @Override
                    public void onFinish() {
                        countDownTimer.setText("获取验证码");
                    }
                });

            }
        });

    }

    public void show() {
        super.show();
        // Runs after super.show() because the views it uses are created in onCreate during the
        // first show.
        this.show(this);
    }

    public String getVerificationCode() {
        // Trimmed, so spaces around the entry don't count.
        return etCode.getText().toString().trim();
    }

    /**
     * For the caller when a code request fails: stops the countdown and restores the label at once
     * instead of waiting for the timer to run out.
     */
    public void verificationCodeFail(){
        countDownTimer.cancel();
        countDownTimer.setText("获取验证码");
    }
    private void show(UnBindDialog mDialog) {
        mDialog.buttonSure.setOnClickListener(this.onPositiveListener);
        // Keeps characters 0–2 and 7–10, so "12345678901" becomes "123****8901". phone must be set
        // and be at least 11 characters long, or substring throws.
        String unBindPhone = phone.substring(0,3)+"****"+phone.substring(7,11);
        tvPhone.setText(unBindPhone);
    }

    public void dismiss() {
        super.dismiss();
    }

    public interface OnButtonCLick {
        void getVeryCodeClick();
    }

    public static class Builder {
        private UnBindDialog dialog;

        public Builder(Context context) {
            this.dialog = new UnBindDialog(context);
        }

        public Builder setPositiveButton(View.OnClickListener onClickListener) {
            this.dialog.onPositiveListener = onClickListener;
            return this;
        }

        public Builder setPhoneNumber(String phone) {
            this.dialog.phone = phone;
            return this;
        }

        public Builder setOnButtonCLick(OnButtonCLick onButtonCLick) {
            this.dialog.onButtonCLick = onButtonCLick;
            return this;
        }

        public UnBindDialog create() {
            return this.dialog;
        }
    }
}
