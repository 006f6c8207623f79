/*
 * Shows a dialog with a name field, cancel and save. The only way to get one is the Builder, which
 * creates the dialog in its constructor and stores the save listener on it. Save trims the text
 * and, if it is empty, shows a toast and keeps the dialog open. Otherwise it passes the name to
 * the listener, if one is set, and closes.
 */
package com.talrolor.bluetooth.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talrolor.bluetooth.R;
import com.talrolor.library.utils.ToastUtils;

/**
 * Asks for a key's new name; save hands a non-empty name to the listener.
 */
public class UpdateDialog extends Dialog {

    /**
     * Optional; when null, save still closes the dialog but the name goes nowhere.
     */
    private OnSaveClickListener saveClickListener;

    /**
     * Private, so a dialog is built only through Builder.
     */
    private UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.bluetooth_dialog_update);
        final EditText etName = findViewById(R.id.etName);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so input of only spaces counts as empty.
                String name = etName.getText().toString().trim();
                // An empty name leaves the dialog open, so the user can correct it.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入钥匙名称");
                    return;
                }
                if (saveClickListener != null) {
                    saveClickListener.onSaveClick(name);
                }
                // The dialog closes only after the listener has had the name.
                dismiss();
            }
        });
    }

    public interface OnSaveClickListener {
        void onSaveClick(String editName);
    }

    /**
     * Each Builder owns one dialog from its constructor on; create returns that same instance
     * every time, so a listener set after create still applies to it.
     */
    public static class Builder {
        private final UpdateDialog dialog;

        public Builder(Context context) {
            dialog = new UpdateDialog(context);
        }

        public Builder setSaveClickListener(OnSaveClickListener listener) {
            dialog.saveClickListener = listener;
            return this;
        }

        public UpdateDialog create() {
            return dialog;
        }
    }
}
