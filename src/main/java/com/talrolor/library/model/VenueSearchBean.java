package com.talrolor.library.model;

import java.io.Serializable;

public class VenueSearchBean implements Serializable {
}
