/*
 * Horizontal search bar built in code: hidden back and location icons, a weighted single-line
 * EditText and a hidden cancel label. OnQueryTextListener gets every text change, focus change and
 * submission. SearchViewListener gets back, cancel, submission and the shown/closed transitions
 * that startMoveAnimator triggers. The keyboard's search or done key submits the trimmed text to
 * both listeners, query listener first.
 */
package com.talrolor.library.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏：返回、定位、输入框、取消；输入法“搜索”提交关键字。
 * startMoveAnimator(true) 进入输入状态（显示取消），false 退出
 */
public class CommonSearchView extends LinearLayout {
    private final ImageView ivBack;
    private final ImageView ivLocal;
    private final EditText editText;
    private final TextView tvCancel;
    private SearchViewListener searchViewListener;
    private OnQueryTextListener onQueryTextListener;

    /**
     * Callbacks for the bar's buttons and mode; each one is skipped while no listener is set.
     */
    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchClickCancel();

        void onSearchViewClickEnter(String keyWord);

        void onSearchViewBack(View currentView);
    }

    /**
     * This view ignores the return values of onQueryTextSubmit and onQueryTextChange.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        void onFocusChangeListener(boolean hasFocus);
    }

    public CommonSearchView(Context context) {
        this(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // All icon and label padding is 8dp, and the icons are fixed 40dp squares.
        int pad = dp(8);
        ivBack = new ImageView(context);
        ivBack.setImageResource(android.R.drawable.ic_media_previous);
        ivBack.setPadding(pad, pad, pad, pad);
        ivBack.setVisibility(GONE);
        addView(ivBack, new LayoutParams(dp(40), dp(40)));
        ivLocal = new ImageView(context);
        ivLocal.setImageResource(android.R.drawable.ic_menu_mylocation);
        ivLocal.setPadding(pad, pad, pad, pad);
        ivLocal.setVisibility(GONE);
        addView(ivLocal, new LayoutParams(dp(40), dp(40)));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Width 0 with weight 1 lets the input take all the width that the visible siblings leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvCancel = new TextView(context);
        tvCancel.setText("取消");
        tvCancel.setPadding(pad, pad, pad, pad);
        tvCancel.setVisibility(GONE);
        addView(tvCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ivBack.setOnClickListener(v -> {
            if (searchViewListener != null) searchViewListener.onSearchViewBack(v);
        });
        tvCancel.setOnClickListener(v -> {
            if (searchViewListener != null) searchViewListener.onSearchClickCancel();
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Both SEARCH and DONE submit; returning true consumes the action so the editor does
            // not handle it further.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // Only the submitted text is trimmed; onQueryTextChange and getText see it
                // untrimmed.
                String text = editText.getText().toString().trim();
                if (onQueryTextListener != null) onQueryTextListener.onQueryTextSubmit(text);
                if (searchViewListener != null) searchViewListener.onSearchViewClickEnter(text);
                return true;
            }
            return false;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (onQueryTextListener != null) onQueryTextListener.onFocusChangeListener(hasFocus);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including programmatic setText calls.
                if (onQueryTextListener != null) onQueryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Rounds dp to pixels: at density 2.75, dp(8) = (int)(22 + 0.5) = 22 and dp(40) = (int)(110 +
     * 0.5) = 110.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    /**
     * The location icon has no click behaviour until one is set here, and it stays hidden until
     * showLocal(true).
     */
    public void setIvLocalClickListener(OnClickListener listener) {
        ivLocal.setOnClickListener(listener);
    }

    /** true：进入输入状态（显示取消），false：退出输入状态 */
    public void startMoveAnimator(boolean edit) {
        // Only toggles the cancel label and notifies the listener; no animation is started here.
        tvCancel.setVisibility(edit ? VISIBLE : GONE);
        if (searchViewListener != null) {
            if (edit) searchViewListener.onSearchViewShown();
            else searchViewListener.onSearchViewClosed();
        }
    }

    public void setText(String text) {
        editText.setText(text);
        // Moves the cursor to the end of the new text; null text clears the field and skips this
        // step.
        if (text != null) editText.setSelection(editText.length());
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    /** 光标样式 */
    public void setTextCursorDrawable(int drawableRes) {
        editText.setTextCursorDrawable(drawableRes);
    }

    @Override
    public void clearFocus() {
        // Clearing the field's focus and hiding the keyboard first keeps the soft input from
        // staying up after the bar loses focus.
        editText.clearFocus();
        hideKeyboard();
        super.clearFocus();
    }

    /**
     * showSoftInput targets the focused view, so focus is requested first.
     */
    public void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The back icon can be shown, but nothing in this class hides it again.
     */
    public void showBack() {
        ivBack.setVisibility(VISIBLE);
    }

    public void showLocal(boolean show) {
        ivLocal.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Reports the icon's current visibility, so it reflects the last showLocal call.
     */
    public boolean isShowLocal() {
        return ivLocal.getVisibility() == VISIBLE;
    }
}
