/*
 * Empty marker interface that bounds the model type M of the MVP base classes.
 */
package com.talrolor.library.base.mvpframe.base;

public interface BaseModel {
}
