/*
 * Parses a failed image-submission response from a JSONObject in the constructor.
 * VerifyFaceActivity reads it to choose the failure dialog and to pre-fill the re-entry form.
 */
package face.bean;

import org.json.JSONObject;

public class VerifyFailBean {

    /**
     * isShowAlert : 0
     * verify_type : 3
     * nation : 2
     */

    String message;
    String idcardnumber;
    String verify_value;
    int verify_type;
    String nation;
    int isShowAlert;
    String name;

    /**
     * Missing keys give 0 for verify_type and isShowAlert, so without isShowAlert the plain
     * failure dialog is used.
     */
    public VerifyFailBean(JSONObject jsonObject) {
        verify_type = jsonObject.optInt("verify_type");
        message = jsonObject.optString("message");
        idcardnumber = jsonObject.optString("idcardnumber");
        isShowAlert = jsonObject.optInt("isShowAlert");
        nation = jsonObject.optString("nation");
        name = jsonObject.optString("name");
        verify_value = jsonObject.optString("verify_value");


    }


    public int getIsShowAlert() {
        return isShowAlert;
    }

    public String getMessage() {
        return message;
    }

    public String getIdcardnumber() {
        return idcardnumber;
    }

    public String getName() {
        return name;
    }

    public int getVerify_type() {
        // The sample verify_type 3 reads as 2, and this shifted value is what becomes
        // certificate_type.
        return verify_type - 1;
    }

    public String getVerify_value() {
        return verify_value;
    }

    public String getNation() {
        return nation;
    }
}
