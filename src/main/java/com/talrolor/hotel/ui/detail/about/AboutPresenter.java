package com.talrolor.hotel.ui.detail.about;

/**
 * Empty presenter for the about tab, adding nothing to its base.
 */
public class AboutPresenter extends AboutContract.Presenter {
}
