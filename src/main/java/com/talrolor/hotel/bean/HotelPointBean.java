/*
 * Read-only holder of points-usage data: a message, an integer can-use flag, a unit, minimum,
 * maximum and total points as strings, and a double factor. Everything is exposed through getters,
 * with no setters and no derived logic.
 */
package com.talrolor.hotel.bean;

import java.io.Serializable;

public class HotelPointBean implements Serializable {
    String message;
    int unit;
    private int canUse;
    String minPoint,maxPoint ,countPoint;
    double factor;
    
    public int getCanUse() {
        return canUse;
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getCountPoint() {
        return countPoint;
    }
    
    public String getMinPoint() {
        return minPoint;
    }
    
    public String getMaxPoint() {
        return maxPoint;
    }
    
    public int getUnit() {
        return unit;
    }
    
    public double getFactor() {
        return factor;
    }
}
