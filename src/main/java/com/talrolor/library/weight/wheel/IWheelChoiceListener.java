/*
 * Callback that receives the string the user confirmed in a wheel picker popup.
 */
package com.talrolor.library.weight.wheel;

public interface IWheelChoiceListener {
	void wheelPopuListener(String value);
}
