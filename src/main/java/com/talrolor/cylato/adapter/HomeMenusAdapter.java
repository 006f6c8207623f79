/*
 * Each bind sizes the cell to a fifth of the screen width less 20dp, fills in the title and icon,
 * and sets or clears the wiggle from the editMode flag. startEditMode flips that flag and also
 * updates the cells already on screen, because convert runs only when a cell is bound again. Blank
 * cells of type -1 are excluded in both places.
 */
package com.talrolor.cylato.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.talrolor.cylato.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ui.model.HomeMenus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页小菜单: five across the screen; in edit mode the menus wiggle so they can be dragged into
 * another order (blank cells of type -1 stay still).
 */
public class HomeMenusAdapter extends BaseQuickAdapter<HomeMenus, BaseViewHolder> {
    private Activity activity;
    private boolean editMode;

    public HomeMenusAdapter(Activity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenus item) {
        // Worked example: 1080px wide, where 20dp is 60px at density 3, gives (1080 - 60) / 5 =
        // 204px per cell; integer division drops any remainder.
        int width = (activity.getResources().getDisplayMetrics().widthPixels - UnitUtils.dip2px(activity, 20)) / 5;
        helper.itemView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        helper.setText(R.id.text, item.getTitle());
        ImageView image = helper.getView(R.id.image);
        // An empty image URL clears the icon, so a recycled cell does not keep the previous menu's
        // picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            ImageUtils.loadImgByGlide(mContext, item.getImage(), image);
        } else {
            image.setImageDrawable(null);
        }
        // Every bind sets or clears the animation, so a recycled cell never carries over the
        // wiggle state of its old position.
        wiggle(helper.itemView, editMode && item.getType() != -1);
    }

    /**
     * Returns the same list as getData(), under a different name.
     */
    public List<HomeMenus> getDatas() {
        return getData();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode(RecyclerView recyclerView, boolean editMode) {
        this.editMode = editMode;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // getChildAdapterPosition gives -1 for a child being removed, hence the range check
            // before getData().get.
            int position = recyclerView.getChildAdapterPosition(child);
            wiggle(child, editMode && position >= 0 && position < getData().size() && getData().get(position).getType() != -1);
        }
    }

    private void wiggle(View view, boolean on) {
        // clearAnimation stops the endless rotation and returns the view to its unrotated state.
        if (!on) {
            view.clearAnimation();
            return;
        }
        // Rotates between -3 and +3 degrees about the view's centre, 120 ms each way, reversing
        // until cleared.
        RotateAnimation rotate = new RotateAnimation(-3, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(120);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }
}
