/*
 * Empty Model that fills the contract; this screen has no model logic.
 */
package com.talrolor.ecard.ui.web;

public class ECardWebModel implements ECardContract.Model {
}
