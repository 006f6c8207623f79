/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.talrolor.activities.bean;

public class ActivitiesMenusEntity {
}
