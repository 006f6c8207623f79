/*
 * Reduces AppBarLayout's continuous vertical offsets to three states: expanded, collapsed and
 * in-between. It remembers the last state in mCurrentState and calls onStateChanged only when the
 * state differs from it.
 */
package com.talrolor.takeaway.weight;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    //状态
    public enum State {
        EXPANDED,//展开
        COLLAPSED,//折叠
        IDLE//中间的状态
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means fully expanded. An absolute offset of at least getTotalScrollRange means
        // collapsed, e.g. range 300 and offset -300. Anything between, such as -120, is IDLE;
        // because the field starts at IDLE, a first in-between offset fires nothing.
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED,i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED,i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE,i);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * 状态改变时候
     *
     * @param appBarLayout
     * @param state
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state,int verticalOffset);
}
