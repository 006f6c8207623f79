/*
 * Presenter of the housing web screen; adds nothing to its contract base.
 */
package com.talrolor.identity.ui.housing.web;

public class HousingPresenter extends HousingWebContract.Presenter {
}
