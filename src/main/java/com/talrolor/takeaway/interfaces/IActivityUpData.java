/*
 * Callback contract for passing a RestaurantsSection item back to a screen: refresh it, navigate,
 * choose a tab or show tips.
 */
package com.talrolor.takeaway.interfaces;

import com.talrolor.takeaway.bean.RestaurantsSection;

public interface IActivityUpData {
    void upDataUi(RestaurantsSection t);

    void jump(int type, RestaurantsSection t);
    void tabChoice(int parentPos, RestaurantsSection t);

    void showTips(int parentPos, RestaurantsSection t);
}
