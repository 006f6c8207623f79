/*
 * Shows a full-screen card-type picker with five type rows and a cancel row. A tap dismisses the
 * dialog first. Then, if a callback was given through newInstance, it reports the tapped row's
 * index from 0 to 4. Cancel matches no branch, so it only closes the dialog.
 */
package face.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talrolor.idl.R;

import face.utils.SimpleCallBack;

/**
 * 证件类型选择
 */
public class CardTypeFragmentDialog extends DialogFragment implements View.OnClickListener {

    private SimpleCallBack<Integer> callBack;

    /**
     * Sets up the window before the view is inflated. Content is placed at the bottom, and outside
     * touches do not cancel the dialog. Padding is zeroed and the window is given match-parent
     * size, so the dialog background colour covers the screen. Window animations are switched off.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dg = getDialog();
        Window window = dg.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        dg.setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dialog_bg_color)));
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(0);
        View view = inflater.inflate(R.layout.dialog_card_type_select, container, false);
        intView(view);
        return view;
    }

    private void intView(View view) {
        view.findViewById(R.id.tv_type_0).setOnClickListener(this);
        view.findViewById(R.id.tv_type_1).setOnClickListener(this);
        view.findViewById(R.id.tv_type_2).setOnClickListener(this);
        view.findViewById(R.id.tv_type_3).setOnClickListener(this);
        view.findViewById(R.id.tv_type_4).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Use this factory rather than the constructor, because it is the only place the callback is
     * set.
     */
    public static CardTypeFragmentDialog newInstance(SimpleCallBack<Integer> callBack) {
        CardTypeFragmentDialog dialog = new CardTypeFragmentDialog();
        // The callback is held only in a field, not in arguments, so a dialog recreated by the
        // system after process death has a null callBack and a type tap only closes it.
        dialog.callBack = callBack;
        return dialog;
    }

    /**
     * Dismissing before the null check means every tap closes the dialog, even with no callback.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (callBack == null) {
            return;
        }
        // The index follows the view id. For example, tapping tv_type_2 calls onResult(2).
        if (v.getId() == R.id.tv_type_0) {
            callBack.onResult(0);
        } else if (v.getId() == R.id.tv_type_1) {
            callBack.onResult(1);
        } else if (v.getId() == R.id.tv_type_2) {
            callBack.onResult(2);
        } else if (v.getId() == R.id.tv_type_3) {
            callBack.onResult(3);
        } else if (v.getId() == R.id.tv_type_4) {
            callBack.onResult(4);
        }
    }
}
