/*
 * Empty model for the settings screen; it adds nothing to BaseModel.
 */
package com.talrolor.set.ui.set;

public class SetModel implements SetContract.Model {
}
