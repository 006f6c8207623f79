package com.talrolor.library.model;

public class DataHolder {
}
