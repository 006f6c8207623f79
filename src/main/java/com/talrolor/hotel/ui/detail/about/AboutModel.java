package com.talrolor.hotel.ui.detail.about;

/**
 * Empty model for the about tab, holding no data or requests.
 */
public class AboutModel implements AboutContract.Model{
}
