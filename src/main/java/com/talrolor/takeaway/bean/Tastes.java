/*
 * An empty class; the taste lists in this package use RestaurantFoodEntity.Tastes.
 */
package com.talrolor.takeaway.bean;

public class Tastes {
}
