/*
 * Turns a JSON response string into a VerifyToken by reading verify_token from its result object.
 * A missing result object yields null, and malformed JSON is rethrown as FaceException code 11000.
 */
package face.utils;

import com.talrolor.idl.exception.FaceException;
import com.talrolor.idl.model.VerifyToken;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyTokenParser implements Parser<VerifyToken> {
    @Override
    public VerifyToken parse(String data) throws FaceException {
        try {
            VerifyToken authority = new VerifyToken();
            JSONObject jsonData = (new JSONObject(data)).optJSONObject("result");
            if (jsonData != null) {
                // optString returns an empty string, not null, when verify_token is absent.
                authority.setVerifyToken(jsonData.optString("verify_token"));
            } else {
                return null;
            }
            return authority;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FaceException(11000, "Json parse error", e);
        }
    }
}
