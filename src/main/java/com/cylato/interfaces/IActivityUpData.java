/*
 * Callbacks an activity implements to refresh its UI, navigate, or show tips for a
 * RestaurantsSection.
 */
package com.cylato.interfaces;

import com.cylato.entity.RestaurantsSection;

public interface IActivityUpData {
    void upDataUi(RestaurantsSection restaurantsSection);
    void jump(int position,RestaurantsSection restaurantsSection);
    void showTips(int position,RestaurantsSection restaurantsSection);
}
