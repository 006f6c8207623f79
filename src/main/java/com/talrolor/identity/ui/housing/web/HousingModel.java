/*
 * Model of the housing web screen; adds nothing to the contract.
 */
package com.talrolor.identity.ui.housing.web;

public class HousingModel implements HousingWebContract.Model {
}
