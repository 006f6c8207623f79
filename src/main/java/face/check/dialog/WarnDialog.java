/*
 * A centered, non-cancelable dialog with a title and two buttons, recollect and return, whose
 * clicks are forwarded to a DialogClickListener. The Builder writes texts and the listener
 * straight into the dialog's fields before anything is on screen. onCreate inflates the layout and
 * binds the views. show() then applies any non-empty texts. Clicks never dismiss the dialog by
 * themselves, so the listener has to.
 */
package face.check.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.idl.R;

public class WarnDialog extends Dialog implements View.OnClickListener{
    TextView text_title;
    Button btnDialogRecollect, btnDialogReturn;
    private Context mContext;
    /**
     * An empty message leaves the title text from the layout untouched, because show() skips empty
     * strings.
     */
    String message = "";
    String recollectText,returnText;
    public WarnDialog(Context context) {
        super(context, R.style.DefaultDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_warn);
        initView();
    }

    private void initView() {
        text_title = findViewById(R.id.text_title);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Only the height is forced to wrap content; the width keeps whatever the DefaultDialog
        // style gives.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        btnDialogRecollect = findViewById(R.id.btn_dialog_recollect);
        btnDialogRecollect.setOnClickListener(this);
        btnDialogReturn = findViewById(R.id.btn_dialog_return);
        btnDialogReturn.setOnClickListener(this);
        // The back key and outside touches cannot close the dialog, so the buttons and the
        // listener are the only way out.
        setCancelable(false);
    }

    /**
     * Each Builder wraps a single dialog created in its constructor; create() returns that same
     * instance every time it is called.
     */
    public static class Builder {
        private WarnDialog mDialog;

        public Builder(Context context) {
            mDialog = new WarnDialog(context);
        }

        public Builder setTitle(String message) {
            mDialog.message = message;
            return this;
        }

        public Builder setRecollectText(String recollectText){
            mDialog.recollectText = recollectText;
            return this;
        }
        public Builder setReturnText(String returnText){
            mDialog.returnText = returnText;
            return this;
        }
        public Builder setDialogListener(DialogClickListener listener) {
            mDialog.mOnTimeoutDialogClickListener = listener;
            return this;
        }

        public WarnDialog create() {
            return mDialog;
        }
    }
    /**
     * Takes effect only on the next show(), since the text is copied into the view there.
     */
    public void setMessage(String message){
        this.message = message;
    }
    @Override
    public void show() {
        // The first call to super.show() runs onCreate, so the view fields are bound before the
        // texts below are applied to them.
        super.show();
        if (!TextUtils.isEmpty(message)){
            text_title.setText(message);
        }

        if (!TextUtils.isEmpty(recollectText)){
            btnDialogRecollect.setText(recollectText);
        }

        if (!TextUtils.isEmpty(returnText)){
            btnDialogReturn.setText(returnText);
        }

    }

    /**
     * Holds any listener given to the Builder; when it is null, both buttons do nothing.
     */
    private DialogClickListener mOnTimeoutDialogClickListener;
    public interface DialogClickListener {
        void onRecollect();

        void onReturn();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_recollect){
            if (mOnTimeoutDialogClickListener != null) {
                mOnTimeoutDialogClickListener.onRecollect();
            }

        }else if (id == R.id.btn_dialog_return){
            if (mOnTimeoutDialogClickListener != null) {
                mOnTimeoutDialogClickListener.onReturn();
            }

        }
    }
}
