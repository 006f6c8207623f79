/*
 * Mutable bean of ten int fields, each with a getter and setter. Nothing here checks ranges, so
 * values must fit the widths of the card sector layout when they are written.
 */
package com.brarolia.library.module;

/**
 * A second-generation card key (version 0) as written to or read from a card sector.
 */
public class V2KeyV0Data {
    /**
     * Getters and setters keep the underscore in names such as getNFC_group and setNFC_id.
     */
    private int NFC_group;
    /**
     * startTime, endTime and duration are plain ints; this class fixes no unit for them.
     */
    private int startTime;
    private int endTime;
    private int duration;
    private int key;
    private int rollingCode;
    private int NFC_id;
    /**
     * Three separate floor fields rather than an array, so one key carries at most three floor
     * values.
     */
    private int floor1;
    private int floor2;
    private int floor3;

    public int getNFC_group() {
        return NFC_group;
    }

    public void setNFC_group(int NFC_group) {
        this.NFC_group = NFC_group;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getRollingCode() {
        return rollingCode;
    }

    public void setRollingCode(int rollingCode) {
        this.rollingCode = rollingCode;
    }

    public int getNFC_id() {
        return NFC_id;
    }

    public void setNFC_id(int NFC_id) {
        this.NFC_id = NFC_id;
    }

    public int getFloor1() {
        return floor1;
    }

    public void setFloor1(int floor1) {
        this.floor1 = floor1;
    }

    public int getFloor2() {
        return floor2;
    }

    public void setFloor2(int floor2) {
        this.floor2 = floor2;
    }

    public int getFloor3() {
        return floor3;
    }

    public void setFloor3(int floor3) {
        this.floor3 = floor3;
    }
}
