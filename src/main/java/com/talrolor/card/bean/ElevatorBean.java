/*
 * Elevator key entry from CardApi.lekai_keys, with a device MAC, floor count, name and validity
 * text, all exposed only through getters.
 */
package com.talrolor.card.bean;

public class ElevatorBean {

	String device_mac;
	int floors;
	String name;
	String  valid_time;

	public String getDevice_mac() {
		return device_mac;
	}

	public String getName() {
		return name;
	}

	public int getFloors() {
		return floors;
	}

	public String getValid_time() {
		return valid_time;
	}
}
