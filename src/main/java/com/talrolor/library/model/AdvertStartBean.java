package com.talrolor.library.model;

import java.io.Serializable;

public class AdvertStartBean implements Serializable {
}
