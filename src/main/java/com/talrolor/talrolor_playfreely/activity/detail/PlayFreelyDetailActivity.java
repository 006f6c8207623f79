/*
 * Takes the venue id from the Intent and fires five independent presenter requests: details,
 * activities, products, feature pictures and the comment count. Each reply fills its own view
 * through a View callback, in whatever order the replies arrive. collected and name come only from
 * the details reply, and both the comment tap and the collect toggle read them. The collect toggle
 * sends the opposite state and flips the local flag only when collect() reports success.
 */
package com.talrolor.talrolor_playfreely.activity.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.loader.BannerGlideImageLoader;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.activity.comment_new.main.CommentMainActivity;
import com.talrolor.talrolor_playfreely.adapter.ActivityAdapter;
import com.talrolor.talrolor_playfreely.adapter.CharacteristicItemAdapter;
import com.talrolor.talrolor_playfreely.entity.ActivityOfDetailEntity;
import com.talrolor.talrolor_playfreely.entity.CharacteristicImagesBean;
import com.talrolor.talrolor_playfreely.entity.DetailTagCommentBean;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfActivityEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyOfMallEntity;
import com.talrolor.venue.adapter.DetailMallAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * A venue of play-freely: its pictures, name, grade and types, its activities, feature pictures and
 * products, the count of comments (a tap opens them) and collecting it.
 */
public class PlayFreelyDetailActivity extends BaseFrameActivity<PlayFreelyDetailPresenter, PlayFreelyDetailModel> implements PlayFreelyDetailContract.View {
    private TextView tvTitle, tvScore, tvType, tvComment, tvCollect;
    private ActivityAdapter activityAdapter;
    private CharacteristicItemAdapter imagesAdapter;
    private DetailMallAdapter mallAdapter;
    private Banner banner;
    /**
     * Venue id from the id extra, 0 if absent; every request uses it.
     */
    private int id;
    /**
     * Null until the details reply arrives, so an early tap on comments passes a null name.
     */
    private String name;
    /**
     * 1 means collected, any other value means not; it starts at 0 and changes only through the
     * details reply or collect().
     */
    private int collected;

    @Override
    public int getLayoutId() {
        return R.layout.play_freely_activity_detail;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvScore = findViewById(R.id.tvScore);
        tvType = findViewById(R.id.tvType);
        tvComment = findViewById(R.id.tvComment);
        tvCollect = findViewById(R.id.tvCollect);
        RecyclerView recyclerActivities = findViewById(R.id.recyclerActivities);
        recyclerActivities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        activityAdapter = new ActivityAdapter(R.layout.item_play_freely_activity, new ArrayList<PlayFreelyOfActivityEntity>());
        recyclerActivities.setAdapter(activityAdapter);
        RecyclerView recyclerImages = findViewById(R.id.recyclerImages);
        recyclerImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesAdapter = new CharacteristicItemAdapter(R.layout.item_characteristic_item, new ArrayList<CharacteristicImagesBean.ImageBean>());
        recyclerImages.setAdapter(imagesAdapter);
        banner = findViewById(R.id.banner);
        RecyclerView recyclerMall = findViewById(R.id.recyclerMall);
        recyclerMall.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mallAdapter = new DetailMallAdapter(R.layout.adapter_item_mall);
        recyclerMall.setAdapter(mallAdapter);
    }

    @Override
    public void initToolsbar() {
        setTitle("场馆详情");
    }

    @Override
    public void initData() {
        id = getIntent().getIntExtra("id", 0);
        // Sends the venue id together with the fixed text "2.0".
        mPresenter.playFreelyDetails(id, "2.0");
        mPresenter.playFreelyofActivity(id);
        mPresenter.playFreelyofMall(id);
        mPresenter.getCharacteristicImages(id);
        mPresenter.detail_tag_comment(id);
    }

    @Override
    public void setListener() {
        tvComment.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvComment) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putString("data", name);
            bundle.putInt("type", 1);
            IntentUtils.showIntent(this, CommentMainActivity.class, bundle);
        } else if (v.getId() == R.id.tvCollect) {
            // Asks for the opposite of the current state: with collected at 1 it sends 0. The
            // local flag is not changed here but in collect().
            mPresenter.collect(id, collected == 1 ? 0 : 1);
        }
    }

    @Override
    public void playFreelyDetails(PlayFreelyDetailEntity entity) {
        // A missing reply or missing venue info leaves the whole header, name included, untouched.
        if (entity == null || entity.getRecreation_info() == null) {
            return;
        }
        name = entity.getRecreation_info().getTitle();
        tvTitle.setText(name);
        tvScore.setText(String.valueOf(entity.getRecreation_info().getEvaluate()));
        // Null picture lists leave the list empty, and the banner still starts with no images.
        List<String> pictures = new ArrayList<>();
        if (entity.getRecreation_info().getMulti_imgs() != null) {
            for (PlayFreelyDetailEntity.Multi multi : entity.getRecreation_info().getMulti_imgs()) {
                pictures.add(multi.getImage());
            }
        }
        banner.setImages(pictures).setImageLoader(new BannerGlideImageLoader()).start();
        if (entity.getRecreation_info().type != null) {
            // Joins the type names with single spaces: ["Pool","Gym"] shows as "Pool Gym". A null
            // list leaves the text unchanged.
            tvType.setText(TextUtils.join(" ", entity.getRecreation_info().type));
        }
        // Without project info, collected keeps its earlier value and the label follows it.
        if (entity.getProject_info() != null) {
            collected = entity.getProject_info().getUser_is_collected();
        }
        tvCollect.setText(collected == 1 ? "已收藏" : "收藏");
    }

    @Override
    public void playFreelyofActivity(List<PlayFreelyOfActivityEntity> list) {
        activityAdapter.setNewData(list);
    }

    @Override
    public void playFreelyofMall(List<PlayFreelyOfMallEntity> list) {
        mallAdapter.setNewData(list);
    }

    @Override
    public void detail_tag_comment(DetailTagCommentBean entity) {
        if (entity != null && entity.getList() != null) {
            // Shows the total inside full-width brackets; a reply without a list leaves the label
            // unchanged.
            tvComment.setText("评价（" + entity.getList().getComment_total_num() + "）");
        }
    }

    @Override
    public void collect() {
        // Flips the local flag rather than reading the server's state, so it stays correct only if
        // each request and its success callback pair up one to one.
        collected = collected == 1 ? 0 : 1;
        tvCollect.setText(collected == 1 ? "已收藏" : "收藏");
    }

    @Override
    public void collectFail() {
    }

    @Override
    public void getCharacteristicImages(List<CharacteristicImagesBean> list) {
        // Flattens every group's pictures into one list in group order; a null list or null group
        // pictures add nothing, so the adapter may end up empty.
        List<CharacteristicImagesBean.ImageBean> images = new ArrayList<>();
        if (list != null) {
            for (CharacteristicImagesBean bean : list) {
                if (bean.getImgs() != null) {
                    images.addAll(bean.getImgs());
                }
            }
        }
        imagesAdapter.setNewData(images);
    }

    @Override
    public void getActivityListByIdList(List<ActivityOfDetailEntity> list) {
    }

    @Override
    public void getCarefullyCommentFail() {
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }
}
