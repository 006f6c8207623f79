/*
 * Declares no fields or methods, so its instances hold no data.
 */
package com.talrolor.activities.bean;

public class ActivitiesOrdersRefundEntity {

}
