/*
 * Keeps the launch-screen advert list in shared preferences through SPUtils under the key
 * "advert_list". getStartAdvertList narrows that list to adverts whose area matches the current
 * AREA_ID. getWeightAdvert then picks one at random, using each advert's sort value as its weight.
 * Callers reach the single instance through getInstance.
 */
package com.talrolor.cylato.ui.start;

import android.content.Context;

import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdPreference {

    private static Context mContext;
    private static AdPreference adPreference = new AdPreference(mContext);

    public AdPreference(Context context){
        this.mContext = context;
    }
    public synchronized static AdPreference getInstance(){
        return adPreference;
    }

    /**
     * 保存所有开屏广告信息
     */
    public void saveStartAdvertList(List<AdvertStartBean> beanList){
        // Saves under "advert_list", the same key that both readers load.
        SPUtils.setObjectToSp(mContext,beanList,"advert_list");
    }

    /**
     * 获取所有的开屏广告信息
     */
    public List<AdvertStartBean> getAllStartAdvertList(){
        return (List<AdvertStartBean>) SPUtils.getObjectFromShare(mContext, "advert_list");
    }

    /**
     * 获取可投放当前地区的开屏广告集合
     */
    public List<AdvertStartBean> getStartAdvertList(){
        // When nothing is stored, the loop is skipped and an empty list is returned, never null.
        List<AdvertStartBean> beanList = (List<AdvertStartBean>) SPUtils.getObjectFromShare(mContext, "advert_list");
        List<AdvertStartBean> showBeanList = new ArrayList<>();
        if(beanList!=null){
            for(AdvertStartBean bean:beanList){
                // An advert is kept only when its area value contains the current AREA_ID.
                if(bean.getArea().contains(AppNetConfig.AREA_ID)){
                    showBeanList.add(bean);
                }
            }
        }
        return showBeanList;
    }

    /**
     * Weighted random pick using sort as the weight. With weights 2, 3 and 5 the sum is 10; roll=4
     * lands in [2,5) and returns the second ad.
     */
    public AdvertStartBean getWeightAdvert(List<AdvertStartBean> advertStartBeanList){
        // An empty list leaves the sum at 0, so the method returns null.
        Integer weightSum = 0;
        //权重总和
        for (AdvertStartBean advertStartBean:advertStartBeanList){
            weightSum += advertStartBean.getSort();
        }
        //权重总和小于等于0时
        if(weightSum.compareTo(0)<=0){
            return null;
        }
        //拿到一个小于权重总和的随机数
        Random random = new Random();
        // nextInt gives a value from 0 up to weightSum minus one, so for a sum of 10 the roll is
        // in 0..9.
        Integer roll = random.nextInt(weightSum);
        Integer rangeStart = 0;
        for (AdvertStartBean startBean:advertStartBeanList){
            //随机数正好在权重所规定的大小范围内就获取它对应的权重
            if(rangeStart<=roll&&roll<rangeStart+startBean.getSort()){
                // Each advert owns the range from rangeStart up to rangeStart plus its sort, so a
                // sort of 0 is never chosen.
                return startBean;
            }
            //累加得到下一个广告的权重起始值
            rangeStart=rangeStart+startBean.getSort();
        }
        return null;
    }
}
