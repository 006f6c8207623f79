/*
 * Shows food search results with name, description, price, image, and either a NumChoiceView for
 * choosing a quantity or a sold-out label. Each row's NumChoiceView gets a RestaurantsSection
 * wrapping its item, plus this adapter as its click listener. The num, showTips and jump callbacks
 * forward those sections to the IActivityUpData set through setIActivityUpData, so it has to be
 * set before the first tap.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylato.R;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.interfaces.IActivityUpData;
import com.cylato.tools.GlideUtils;
import com.cylato.widget.NumChoiceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantSearchAdapter extends BaseQuickAdapter<RestaurantsEntity.FoodBean.ListBeanX.ListBean, BaseViewHolder> implements NumChoiceView.NumChoiceClick {
    /**
     * Host receiving quantity changes, stock tips and jump requests; assigned only through
     * setIActivityUpData.
     */
    IActivityUpData iActivityUpData;
    public RestaurantSearchAdapter(int layoutResId, @Nullable List<RestaurantsEntity.FoodBean.ListBeanX.ListBean> data) {
        super(layoutResId, data);
    }

    public RestaurantSearchAdapter(@Nullable List<RestaurantsEntity.FoodBean.ListBeanX.ListBean> data) {
        super(data);
    }

    public RestaurantSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsEntity.FoodBean.ListBeanX.ListBean item) {
        NumChoiceView choiceView=helper.getView(R.id.numChoiceView);
        choiceView.setRestaurantsSection(new RestaurantsSection(item));
        TextView textView=helper.getView(R.id.sellout);
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.desc,item.getDescription());
        // Starts the selector at the chosen count, or at 1 when none is chosen, with the stock as
        // maximum; the branches below then adjust this per display state.
        choiceView.setNum(item.getChoiceNum()==0?1:item.getChoiceNum());
        choiceView.setMaxNum(item.getStock());
        choiceView.setNumChoiceClick(this);
        // Tags the selector with its current layout position, reset on every bind because row
        // views are recycled.
        choiceView.setTag(helper.getLayoutPosition());
            helper.setText(R.id.price,(new StringBuilder(mContext.getResources().getString(R.string.yuan)).append(item.getPrice())).toString());

        // Three display states. A chosen count such as 2 shows the full selector at 2 and hides
        // sold out. No choice with zero stock hides the selector and shows sold out. No choice
        // with stock left calls setGONE on the selector and shows it at 1, with the stock as
        // maximum.
        if (item.getChoiceNum()!=0){
            choiceView.setVisibility(View.VISIBLE);
            choiceView.setAllVisibility(View.VISIBLE);
            choiceView.setNum(item.getChoiceNum());
            textView.setVisibility(View.GONE);
        }else {
            if (item==null||item.getStock()==0){
                choiceView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }else {
                textView.setVisibility(View.GONE);
                choiceView.setGONE();
                choiceView.setNum(1);
                choiceView.setVisibility(View.VISIBLE);
                choiceView.setMaxNum(item.getStock());
            }
        }
        GlideUtils glideUtils =new GlideUtils(mContext);
        glideUtils.showImageView(mContext, item.getImage(),(ImageView) helper.getView(R.id.pic));
    }

    @Override
    public void num(int num, RestaurantsSection section) {
        // Only the section is passed on; the num argument is not forwarded.
        iActivityUpData.upDataUi(section);
    }

    @Override
    public void showTips(int maxNum, RestaurantsSection section) {
        iActivityUpData.showTips(maxNum,section);
    }
    @Override
    public void jump(int maxNum, RestaurantsSection section) {
        iActivityUpData.jump(maxNum,section);
    }

    public void setIActivityUpData(IActivityUpData iActivityUpData) {
        this.iActivityUpData = iActivityUpData;
    }
}
