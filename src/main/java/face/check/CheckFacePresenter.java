/*
 * Presenter for the face liveness check contract, tied to VerifyFaceActivity.
 */
package face.check;

public class CheckFacePresenter extends CheckFaceContract.Presenter{
    @Override
    void liveDetection(String id, String phone, String unionid) {

    }

}
