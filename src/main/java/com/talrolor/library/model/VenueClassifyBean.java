package com.talrolor.library.model;

import java.io.Serializable;

public class VenueClassifyBean implements Serializable {
    public static class VenueClassifyXBean implements Serializable {
    }
}
