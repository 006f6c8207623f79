/*
 * Binds each ECardCommentEntity to one form row: the title text, the EditText hint and, by the
 * item's type, a plain input, an input with a verification-code button, or a non-editable field
 * that opens a selection. Each bound EditText is stored in a map keyed by adapter position, so a
 * host can read the entered values later through getEditTexMap. Clicks on the code button and on
 * the selection field are passed to the listener set with setOnClickListener. The title width from
 * setWidth_text is read each time a row binds.
 */
package com.talrolor.card.ui.ecard.adapter;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrolor.card.R;
import com.talrolor.card.bean.ECardCommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ECardRegisterAdapter extends BaseQuickAdapter<ECardCommentEntity,BaseViewHolder> {
    /**
     * Maps each bound position to its EditText; binding a position again replaces its entry, so
     * the map holds the latest view for every position bound so far.
     */
    Map<Integer,EditText> EditTextMap = new HashMap<>();
    onClickListener onClickListener;
    /**
     * Title width in pixels; zero or less keeps the width from the item layout.
     */
    float width_text;



    public void setOnClickListener(ECardRegisterAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setWidth_text(float width_text) {
        this.width_text = width_text;
    }

    public ECardRegisterAdapter(int layoutResId, List<ECardCommentEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, ECardCommentEntity item) {
        helper.setText(R.id.card_tvTitle,item.getName());
        if (width_text>0){
            // The cast to LinearLayout.LayoutParams requires the title to sit directly inside a
            // LinearLayout in the item layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.card_tvTitle).getLayoutParams();
            layoutParams.width = (int)width_text;
            helper.getView(R.id.card_tvTitle).setLayoutParams(layoutParams);

        }

        final EditText view = helper.getView(R.id.card_edit);
        view.setHint(item.getHint());
        // Readers look rows up by this key in order, e.g. 0, 1 and 2 for a three-row form.
        EditTextMap.put(helper.getAdapterPosition(),view);

        if (helper.getLayoutPosition()==3){
            view.setInputType(InputType.TYPE_CLASS_NUMBER);

        }
        // Type 1 hides both the arrow and the code button, 3 shows the code button, and 2 shows
        // the arrow and makes the field clickable; any other value leaves those views as the
        // layout sets them.
        switch (item.getType()){

            // plain input
            case 1:
                helper.setGone(R.id.card_ivRight,false);
                helper.setGone(R.id.card_tvVerification_code,false);
                break;
            // input with a "send verification code" button
            case 3:
                helper.setVisible(R.id.card_tvVerification_code,true);
                helper.getView(R.id.card_tvVerification_code).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onClickListener!=null){
                                    // The holder is passed so the listener can reach the views of
                                    // this row.
                                    onClickListener.onSendVerificationCodeClick(helper);
                                }
                            }
                        }
                );
                break;
            // non-editable field that opens a selection
            case 2:
                helper.setVisible(R.id.card_ivRight,true);
                // Clearing both focus flags stops the keyboard and text entry, so a tap reaches
                // the click listener below instead.
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener!=null){
                            onClickListener.onPapersTypeClick();
                        }
                    }
                });
                break;
        }






    }

    /**
     * Returns the live map, so the text read from each view is its current text.
     */
    public Map<Integer, EditText> getEditTexMap() {
        return EditTextMap;
    }

    /**
     * Host callbacks for the two clickable row types.
     */
    public interface onClickListener{
        void onSendVerificationCodeClick(BaseViewHolder helper);
        void onPapersTypeClick();

    }



}
