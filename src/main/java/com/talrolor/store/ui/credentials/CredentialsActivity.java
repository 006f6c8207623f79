/*
 * Shows a vertical list of images taken from the credentials passed in the intent extra "data".
 * The images of every credential are flattened into one list in order. Each image is scaled to the
 * screen width minus 32dp, keeping its aspect ratio. Tapping an image opens BigBitmapActivity with
 * the whole list and the tapped position. initData sets the adapter on the recyclerView that
 * initView assigns.
 */
package com.talrolor.store.ui.credentials;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CredentialsActivity extends BaseActivity {

    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // The spacing is 8dp below each item and 16dp on the left and right, converted to pixels
        // by UnitUtils.dip2px.
        HashMap<String, Integer> dimension = new HashMap<>();
        dimension.put("bottom_decoration", UnitUtils.dip2px(this, 8));
        dimension.put("left_decoration", UnitUtils.dip2px(this, 16));
        dimension.put("right_decoration", UnitUtils.dip2px(this, 16));
        RecycleViewDivider divider = new RecycleViewDivider(dimension);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        // Expects "data" to hold a list of MallEntity.Credential; the cast is unchecked.
        List<MallEntity.Credential> data = (List<MallEntity.Credential>) getIntent().getSerializableExtra("data");
        List<String> strings = new ArrayList<>();
        // With two credentials holding 2 and 3 images, strings holds 5 entries, and adapter
        // positions index directly into it.
        for (MallEntity.Credential credential : data) {
            strings.addAll(credential.getImages());
        }
        CredentialsActivity.ImageAdapter adapter = new CredentialsActivity.ImageAdapter(R.layout.item_credential, strings);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(CredentialsActivity.this, BigBitmapActivity.class);
                intent.putExtra(IntentBean.POSITION, position);
                // The same list the adapter shows is sent, so the position received here lines up
                // with it; an ArrayList passes as Serializable.
                intent.putExtra(IntentBean.PICS, (Serializable) strings);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("商家资质");
    }

    /**
     * Binds each image URL to an item_credential row and sizes the row to the loaded bitmap.
     */
    class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView image = helper.getView(R.id.image);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The 32dp subtracted equals the 16dp left and right decoration margins. For example,
            // a 1080px-wide display at density 3 gives 1080 - 96 = 984px.
            int screenWidth = dm.widthPixels - UnitUtils.dip2px(CredentialsActivity.this, 32);
            Glide.with(mContext).asBitmap().load(item).into(new BitmapImageViewTarget(image) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Assumes the image's layout params are LinearLayout.LayoutParams, so the row
                    // layout must place it in a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                    // The multiplication comes before the integer division to keep precision. For
                    // example, a 500x250 bitmap at screenWidth 984 gives 250 * 984 / 500 = 492px.
                    layoutParams.height = height * screenWidth / width;
                    layoutParams.width = screenWidth;
                    image.setLayoutParams(layoutParams);
                }
            });
        }
    }
}
