/*
 * Empty model that fills HouseFragment's BaseFrameFragment type parameter.
 */
package com.talrolor.hotel.ui.house;

public class HouseWebModel implements HouseContract.Model {

}
