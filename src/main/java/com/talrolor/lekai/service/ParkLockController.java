/*
 * Keeps the parking-lock devices found by a scan, keyed by lock MAC, in a map that the caller
 * supplies. Each putParkDevice replaces the entry for that MAC, and the listener gets the whole
 * map only when a lock is new or its lock state has changed. Lookups go through
 * getParkDeviceByMac.
 */
package com.talrolor.lekai.service;

import com.brarolia.library.module.Device;

import java.util.HashMap;

/**
 * Keeps the parking locks (lock version "2") the scan finds, by MAC, in the map it is given.
 */
public class ParkLockController {

    public interface OnScanParkLockChangeListener {
        void onScanParkLockChange(HashMap<String, Device> parkMap);
    }

    /**
     * This is the caller's own map, not a copy, so changes show up on both sides. It is a plain
     * HashMap with no locking.
     */
    private final HashMap<String, Device> parkMap;
    private OnScanParkLockChangeListener listener;

    public ParkLockController(HashMap<String, Device> parkMap) {
        this.parkMap = parkMap;
    }

    /**
     * Stores a found parking lock; the listener hears of a new lock or a changed barrier state.
     */
    public void putParkDevice(Device device) {
        // put returns the previous device for this MAC, which is then used to tell whether the
        // lock is new or has changed.
        Device old = parkMap.put(device.getLockMac(), device);
        // Example: the same MAC reported twice with an equal getParkLockState gives one callback,
        // on the first report only. With no listener set, devices are still stored but no one is
        // told.
        if (listener != null && (old == null || old.getParkLockState() != device.getParkLockState())) {
            listener.onScanParkLockChange(parkMap);
        }
    }

    public Device getParkDeviceByMac(String mac) {
        return parkMap.get(mac);
    }

    public void setScanParkLockChangeListener(OnScanParkLockChangeListener listener) {
        this.listener = listener;
    }
}
