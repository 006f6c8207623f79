package com.talrolor.takeaway.ui.main.manager;

import android.support.v4.app.Fragment;

import com.talrolor.takeaway.ui.comment.list.CommentListFragment;
import com.talrolor.takeaway.ui.main.dishes.DishesFragment;
import com.talrolor.takeaway.ui.main.info.MerchantInfoFragment;

/**
 * Lazily created singleton that hands out one shared instance of each tab fragment.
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
        // Each fragment is created once and reused on every later call, so callers all share the
        // same instance.
        if (mDishesFragment == null) {
            mDishesFragment = new DishesFragment();
        }
        return mDishesFragment;
    }


    /**
     * 评论
     */


    public Fragment getCommentFragment() {
        if (mCommentFragment == null) {
            mCommentFragment = new CommentListFragment();
        }
        return mCommentFragment;
    }

    /**
     * 详情
     */

    public Fragment getInfoFragment() {
        if (mInfoFragment == null) {
            mInfoFragment = new MerchantInfoFragment();
        }
        return mInfoFragment;
    }

}
