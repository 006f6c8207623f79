/*
 * Flips endlessly between two ticket views, switching the text colour of the incoming view on
 * every flip. Call intiAnimation before startAnimation, because the factory it sets creates the
 * children. A Timer fires every 200 ms on a background thread and only posts to handler, which
 * changes the views on the handler's thread. onStop pauses the flipping, and destroyAnimation also
 * clears queued messages and drops the handler.
 */
package com.talrolor.ticket.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.talrolor.ticket.R;

import java.util.Timer;
import java.util.TimerTask;

public class QrCodeAnimation extends ViewSwitcher {

    Animation animation_enter;
    Animation animation_exit;
    Timer timer;
    boolean isBlue = true;

    public QrCodeAnimation(Context context) {
        super(context);
    }

    public QrCodeAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setFactory creates the two child views that showPrevious, getNextView and showNext work on.
     */
    public void intiAnimation(Activity context) {
        animation_enter = AnimationUtils.loadAnimation(context, R.anim.anim_show);
        animation_exit = AnimationUtils.loadAnimation(context, R.anim.anim_hind);

        setInAnimation(animation_enter);
        setOutAnimation(animation_exit);
        setFactory(new ViewFactory() {
			@Override
			public View makeView() {
				View view = context.getLayoutInflater().inflate(R.layout.ticket_switcher, null);
				return view;
			}
		});
    }

    public void startAnimation() {
        // With two children, showPrevious simply swaps to the other child and plays the in and out
        // animations.
        showPrevious();
        timer = new Timer();
        // The first tick comes after 200 ms, then one every 200 ms. The null check makes ticks
        // after destroyAnimation do nothing.
        timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
		}, 200, 200);
    }
    
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this view, so
     * handleMessage runs there, not on the Timer thread.
     */
    Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The hidden view is coloured before showNext brings it in. isBlue starts true, so the
			// first tick shows Color_FF44, the next Color_1DB4A3, and so on.
			View view = QrCodeAnimation.this.getNextView();
			TextView textView = view.findViewById(R.id.textView);
			if (isBlue) {
                textView.setTextColor(getContext().getResources().getColor(R.color.Color_FF44));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.Color_1DB4A3));
            }
			isBlue = !isBlue;
			QrCodeAnimation.this.showNext();
		}
	};

    /**
     * Cancels only the timer and keeps the handler, so startAnimation can run again. isStart then
     * returns false.
     */
    public void onStop() {
    	if (timer != null) {
            timer.cancel();
    	}
        timer = null;
    }
    
    /**
     * Once handler is null, ticks from any later startAnimation call are ignored by the null check
     * in run.
     */
    public void destroyAnimation() {
    	if (timer != null) {
            timer.cancel();
    	}
    	if (handler != null) {
    		handler.removeCallbacksAndMessages(null);
    	}
        handler = null;
        timer = null;
    }
    
    /**
     * True from startAnimation until onStop or destroyAnimation sets timer to null.
     */
    public boolean isStart() {
		return timer != null ? true : false;
	}
}
