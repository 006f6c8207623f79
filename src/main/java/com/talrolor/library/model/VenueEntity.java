package com.talrolor.library.model;

import java.io.Serializable;

public class VenueEntity implements Serializable {
    public static class Comment implements Serializable {
    }
}
