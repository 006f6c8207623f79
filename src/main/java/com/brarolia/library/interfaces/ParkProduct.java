/*
 * Declares two park-lock commands, lock and unlock, each taking an aesKeyStr array and an
 * InnerUserOperateParkLockCallback.
 */
package com.brarolia.library.interfaces;

import com.brarolia.library.middle.InnerUserOperateParkLockCallback;

public interface ParkProduct {

	void userParkLock(byte[] aesKeyStr, InnerUserOperateParkLockCallback callBack);

	void userParkUnLock(byte[] aesKeyStr, InnerUserOperateParkLockCallback callback);
}
