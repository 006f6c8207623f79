package com.talrolor.library.model.entry;

public class TabEntity {
}
