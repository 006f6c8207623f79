/*
 * Concrete presenter for the identity-code screen; getPapersTypes has an empty body.
 */
package com.talrolor.credentials.ui.code;

public class IdentityCodePresenter extends IdentityCodeContract.Presenter {
    @Override
    void getPapersTypes() {
    }
}
