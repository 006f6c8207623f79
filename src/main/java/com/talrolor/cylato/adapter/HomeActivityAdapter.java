/*
 * Binds each carousel item to a card built from item_home_activity, showing an image loaded with
 * Picasso, a title and a subtitle. A click opens the ticket detail route with the item's id in a
 * Bundle under "data". The list belongs to the caller and is read on every bind; a null list shows
 * no cards.
 */
package com.talrolor.cylato.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.cylato.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.ui.model.HomeItemBean;

import java.util.List;

/**
 * 首页精选活动卡片：图片与标题，点击打开活动详情
 */
public class HomeActivityAdapter extends RecyclerView.Adapter<HomeActivityAdapter.Holder> {
    private final Context mContext;
    /**
     * This is the caller's list, kept by reference, so its changes appear only after the adapter
     * is notified.
     */
    private final List<HomeItemBean.CarouselsBean> mList;

    public HomeActivityAdapter(Context context, List<HomeItemBean.CarouselsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_home_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Declared final so the click listener keeps the item bound at this moment, even after the
        // holder is recycled and bound to another position.
        final HomeItemBean.CarouselsBean item = mList.get(position);
        ImageUtils.loadImgByPicasso(mContext, item.getImg(), R.mipmap.act_img_hot, holder.image);
        holder.tvTitle.setText(item.getTitle());
        holder.tvSubtitle.setText(item.getSubtitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("data", item.getItem_id());
                ARouterUtils.navigation("/ticket/main/detail_new", true, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with no list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the three views once per inflated card, so binding a recycled card does not search
     * the view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView tvTitle;
        final TextView tvSubtitle;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
        }
    }
}
