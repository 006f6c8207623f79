/*
 * Turns the JSON text of a police check into a LivenessVsIdcardResult, or into a FaceException for
 * service errors and malformed text.
 */
package com.talrolor.idl.utils;

import com.talrolor.idl.exception.FaceException;
import com.talrolor.idl.model.LivenessVsIdcardResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the police check's answer: {"error_code":0,"error_msg":..,"log_id":..,"result":{"score":..,
 * "dec_image":..,"verify_status":..}}. A non-zero error code is thrown as a FaceException.
 */
public class PoliceCheckResultParser {

    public LivenessVsIdcardResult parse(String json) throws FaceException {
        try {
            JSONObject obj = new JSONObject(json);
            // A missing error_code reads as 0 and counts as success.
            int errorCode = obj.optInt("error_code");
            if (errorCode != 0) {
                throw new FaceException(errorCode, obj.optString("error_msg"));
            }
            JSONObject result = obj.optJSONObject("result");
            // A success without a result object returns null, so callers must handle null.
            if (result == null) {
                return null;
            }
            LivenessVsIdcardResult liveness = new LivenessVsIdcardResult();
            // A missing score reads as 0, a missing dec_image as null and a missing verify_status
            // as 0.
            liveness.setScore((float) result.optDouble("score", 0));
            liveness.setDec_image(result.optString("dec_image", null));
            liveness.setVerifyStatus(result.optInt("verify_status"));
            liveness.setLogId(obj.optLong("log_id"));
            return liveness;
        } catch (JSONException e) {
            // Only malformed text reaches here, because the opt getters do not throw; it is
            // reported with code 11000.
            throw new FaceException(11000, "Json parse error", e);
        }
    }
}
