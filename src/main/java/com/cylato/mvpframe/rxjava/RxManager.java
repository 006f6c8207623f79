/*
 * Empty class in the rxjava package with no fields or methods.
 */
package com.cylato.mvpframe.rxjava;

public class RxManager {

}
