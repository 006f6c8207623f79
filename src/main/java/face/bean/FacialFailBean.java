/*
 * Parses a failed first face-guidance verification response from a JSONObject once, in the
 * constructor. The fields are exposed through getters, and two of those getters transform the
 * stored value when it is read.
 */
package face.bean;

import org.json.JSONObject;

/**
 * 首次人脸引导认证失败信息
 */
public class FacialFailBean {

    /**
     * isShowAlert : 1
     * alertTips : 九大类用户类型 n
     * nation : 1
     * verify_type : 2
     */

    String verify_value;
	int verify_type;
    String nation;
    String alertTips;
    String idcardnumber;
    String name;

    int isShowAlert;

    /**
     * The opt accessors never throw: a missing key yields 0 for the ints and an empty string for
     * the strings.
     */
    public FacialFailBean(JSONObject jsonObject) {
        this.verify_type = jsonObject.optInt("verify_type");
        this.alertTips = jsonObject.optString("alertTips");
        this.idcardnumber = jsonObject.optString("idcardnumber");
		this.isShowAlert = jsonObject.optInt("isShowAlert");
        this.nation = jsonObject.optString("nation");
        this.name = jsonObject.optString("name");
        this.verify_value = jsonObject.optString("verify_value");
    }


	
    public int getIsShowAlert() {
        return isShowAlert;
    }

    public String getAlertTips() {
        // Each letter n becomes a line break, so the sample tip "九大类用户类型 n" displays as two lines.
        return alertTips.replaceAll("n","\n");
    }
	
	public String getIdcardnumber() {
        return idcardnumber;
    }

	public String getName() {
        return name;
    }
	
	public int getVerify_type() {
        // The stored type is shifted down by one on read: the sample verify_type 2 returns 1, and
        // a missing key returns -1.
        return verify_type -1;
    }
	
	public String getVerify_value() {
        return verify_value;
    }
	
	public String getNation() {
        return nation;
    }

    @Override
    public String toString() {
        return "FacialFailBean{" +
                "isShowAlert=" + isShowAlert +
                ", alertTips='" + alertTips + '\'' +
                ", idcardnumber='" + idcardnumber + '\'' +
                ", name='" + name + '\'' +
                ", verify_type=" + verify_type +
                ", verify_value='" + verify_value + '\'' +
                ", nation='" + nation + '\'' +
                '}';
    }
}
