/*
 * Rotates up to five comments through two views, sliding a new one in every three seconds.
 * intiAnimation copies at most five comments and sets a factory. The factory inflates each comment
 * view, fills it for the current position, measures it and reports its height through
 * onViewChangeListener. startAnimation runs a Timer that posts to handler, which moves position
 * forward, fills the hidden view and shows it. onStop cancels the timer.
 */
package com.talrolor.ticket.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SwitcherView extends ViewSwitcher {

    Animation animation_enter;
    Animation animation_exit;
    int position = 0;
    Timer timer;

    List<CommentBean> commentBeanList;

    Activity activity;
    View view;
    public onViewChangeListener onViewChangeListener;

    public SwitcherView(Context context) {
        super(context);
    }

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化动画
     */
    public void intiAnimation(Activity activity, List<CommentBean> commentBeans) {
        this.activity = activity;
        commentBeanList = new ArrayList<>();

        animation_enter = AnimationUtils.loadAnimation(activity, R.anim.anim_enter_from_bottom);
        animation_exit = AnimationUtils.loadAnimation(activity, R.anim.anim_exit_to_top);

        setInAnimation(animation_enter);
        setOutAnimation(animation_exit);

        // Keeps at most the first five entries. For example, 8 comments become indexes 0 to 4.
        if (commentBeans.size() > 5) {
            commentBeanList.addAll(commentBeans.subList(0, 5));
        } else {
            commentBeanList.addAll(commentBeans);
        }

        // ViewSwitcher.setFactory calls makeView twice, once for each child. Both children are
        // filled for position 0, and view ends up as the second child. A listener must be set
        // before this call to receive those heights.
        if (view == null) {
            setFactory(new ViewFactory() {
                @Override
                public View makeView() {
                    view = activity.getLayoutInflater().inflate(R.layout.view_detail_comment, null);
                    setDataView(view);
                    // (1 << 30) - 1 is the largest size a MeasureSpec can hold. With AT_MOST, the
                    // view measures to its content height with almost no bound.
                    int widthMS = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    int heightMS = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                    view.measure(widthMS, heightMS);
                    if (onViewChangeListener != null)
                        onViewChangeListener.onHeight(view.getMeasuredHeight());
                    return view;
                }
            });
        }
    }

    /**
     * Needs intiAnimation first, which creates the list. It adds up to five more entries to the
     * existing ones, so 5 from intiAnimation plus 3 here gives a rotation of 8.
     */
    public void updateDate(List<CommentBean> commentBeans) {
        if (commentBeans.size() > 5) {
            commentBeanList.addAll(commentBeans.subList(0, 5));
        } else {
            commentBeanList.addAll(commentBeans);
        }
    }

    public void startAnimation() {
        // With two children, this swaps to the other child and plays the enter and exit
        // animations.
        showPrevious();
        // With zero or one comment no timer is scheduled, so the view stays still and isStart
        // stays false.
        if (commentBeanList.size() > 1) {
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer thread, so it only posts a message, and the handler thread
                    // changes the views.
                    SwitcherView.this.handler.sendEmptyMessage(0);
                }
            }, 3000, 3000);
        }
    }

    public boolean isStart() {
        return timer != null ? true : false;
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Moves forward and wraps to 0 past the last index. With 3 comments the order is 0, 1,
            // 2, 0.
            position++;
            if (position > commentBeanList.size() - 1) {
                position = 0;
            }
            View nextView = SwitcherView.this.getNextView();
            setDataView(nextView);
            SwitcherView.this.showNext();
        }
    };

    public void onStop() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * Does nothing when position is out of range, for example when the list is empty, so the view
     * keeps its earlier content. A star point that is not numeric makes parseFloat throw
     * NumberFormatException. Values above 5 show as 5, so "6.5" shows 5 stars.
     */
    void setDataView(View nextView) {
        TextView tvName = nextView.findViewById(R.id.tvName);
        MyRatingBar ratingBar = nextView.findViewById(R.id.ratingBar);
        TextView tvDesc = nextView.findViewById(R.id.tvDesc);
        ImageView ivHeader = nextView.findViewById(R.id.ivHeader);
        if (commentBeanList != null && position < commentBeanList.size()) {
            CommentBean commentBean = commentBeanList.get(position);
            tvName.setText(commentBean.getName());
            if (!TextUtils.isEmpty(commentBean.getStarPoint())) {
                ratingBar.setVisibility(View.VISIBLE);
                float starPoint = Float.parseFloat(commentBean.getStarPoint());
                ratingBar.setStar(starPoint > 5 ? 5 : starPoint);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
            tvDesc.setText(commentBean.getCommDesc());
            ImageUtils.loadImageByGlideWithCircle(getContext(), commentBean.getHeaderImgs(), ivHeader);
        }
    }

    /**
     * Set this before intiAnimation, because the heights are reported while setFactory builds the
     * views.
     */
    public void setOnViewChangeListener(onViewChangeListener onViewChangeListener) {
        this.onViewChangeListener = onViewChangeListener;
    }

    /**
     * Receives the measured height of each comment view as the factory creates it.
     */
    public interface onViewChangeListener {
        void onHeight(int height);
    }
}
