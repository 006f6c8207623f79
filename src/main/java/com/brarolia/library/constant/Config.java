/*
 * Holds one process-wide debug switch, off by default, that ApiImpl and LogUtils read.
 */
package com.brarolia.library.constant;

public class Config {

	public static boolean isDebug = false;

}
