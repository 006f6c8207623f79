package com.talrolor.takeaway.ui.main.manager;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.Fragment;

import com.talrolor.takeaway.ui.comment.list.CommentListFragment;
import com.talrolor.takeaway.ui.main.dishes.DishesFragment;
import com.talrolor.takeaway.ui.main.info.MerchantInfoFragment;

/**
 * Lazily created singleton that hands out one instance of each tab fragment until that fragment
 * is destroyed with its host; the next host then gets a new one.
 */
public class FragmentFactory {
    private static FragmentFactory mInstance;
    private Fragment mDishesFragment, mCommentFragment, mInfoFragment;


    private FragmentFactory() {

    }


    /**
     * The null check is unsynchronized, so this is meant to be called from the main thread only.
     */
    public static FragmentFactory getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentFactory();
        }
        return mInstance;
    }


    /**
     * 菜单
     */


    public Fragment getHomeFragment() {
        // Each fragment is reused on later calls until it is destroyed, so a new host never gets
        // a fragment, and its state, from the one before.
        if (mDishesFragment == null || mDishesFragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            mDishesFragment = new DishesFragment();
        }
        return mDishesFragment;
    }


    /**
     * 评论
     */


    public Fragment getCommentFragment() {
        if (mCommentFragment == null || mCommentFragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            mCommentFragment = new CommentListFragment();
        }
        return mCommentFragment;
    }

    /**
     * 详情
     */

    public Fragment getInfoFragment() {
        if (mInfoFragment == null || mInfoFragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            mInfoFragment = new MerchantInfoFragment();
        }
        return mInfoFragment;
    }

}
