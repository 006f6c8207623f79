/*
 * Callbacks for a share's outcome, each reporting the platform code and @ShareType-annotated share
 * type.
 */
package com.test.aranya_share.share;

/**
 * Describe:分享监听
 */
public interface OnShareListener {

    void onShareSuccess(int platform, @ShareType int sharetype);

    void onShareFailed(int platform, @ShareType int sharetype, String error);

    void onCancleShare(int platform, @ShareType  int sharetype, String error);

}
