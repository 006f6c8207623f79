/*
 * Model side of the identity-code contract, where the screen's stream of credential entities is
 * supplied to the presenter.
 */
package com.talrolor.credentials.ui.code;

import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.library.base.mvpframe.base.Result;

import io.reactivex.Flowable;

import java.util.List;

public class IdentityCodeModel implements IdentityCodeContract.Model {
    @Override
    public Flowable<Result<List<CredentialsEntity>>> getPapersType() {
        return null;
    }
}
