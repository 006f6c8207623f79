/*
 * Empty marker interface bounding the model type argument of BaseFrameActivity.
 */
package com.cylato.mvpframe.base;

public interface BaseModel {
}
