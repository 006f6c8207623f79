/*
 * Builds one order action button whose type index picks its label from buttonString and whether it
 * starts selected, and reports that type to an OnItemClickListener on click.
 */
package com.talrolor.ticket.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;

public class OrderButtonView extends AppCompatTextView {
    OnItemClickListener onItemClickListener;
    /**
     * Indexed by the TYPE_ constants, so TYPE_PAY (4) shows the fifth label; a type outside 0 to 5
     * throws ArrayIndexOutOfBoundsException when the label is set.
     */
    String[] buttonString = {"申请退订", "查看票夹", "立即评价", "取消订单", "立即付款","删除订单"};
    public static final int TYPE_REFUND  = 0;
    public static final int TYPE_TICKETS = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_CANCEL  = 3;
    public static final int TYPE_PAY     = 4;
    public static final int TYPE_DELETE     = 5;

    private int buttonType;
    private int status;

    public OrderButtonView(Context context,int buttonType) {
        super(context);
        this.buttonType = buttonType;
        setGravity(TEXT_ALIGNMENT_CENTER);
        setPadding(UnitUtils.dip2px(context,12),UnitUtils.dip2px(context,5),UnitUtils.dip2px(context,12),UnitUtils.dip2px(context,5));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        setTextColor(context.getResources().getColor(R.color.Color_58595B));
        setBackground(getResources().getDrawable(R.drawable.selector_shape_white));
        setText(buttonString[buttonType]);
       // Refund, cancel and delete start selected, so a state-list background can draw them apart
       // from the other types.
       if(buttonType==TYPE_REFUND||buttonType==TYPE_CANCEL||buttonType==TYPE_DELETE){
            setSelected(true);
       }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so the listener can be set after construction; the type
                // captured in the constructor is what gets reported.
                if(onItemClickListener!=null){
                    onItemClickListener.onCLick(buttonType);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onCLick(int buttonType);
    }
}
