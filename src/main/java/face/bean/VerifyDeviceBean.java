/*
 * Carries the conditions for logging in with a temporary account: whether the device must be
 * verified, a phone value, and title and URL pairs for the login-check and phone-change policies.
 * Implementing Serializable lets the whole object travel inside an Intent or Bundle.
 */
package face.bean;

import java.io.Serializable;

/**
 * 零时账户登录条件信息
 */

public class VerifyDeviceBean implements Serializable{

    /**
     * loginCheckPolicyTitle : 登录政策
     * isVerifyDevice : true
     * changePhonePolicyTitle : 换机政策
     */

    String loginCheckPolicyTitle;
    String loginCheckPolicyUrl;
    String iphone;
    String changePhonePolicyUrl;
    String changePhonePolicyTitle;

    boolean isVerifyDevice;

    public boolean isVerifyDevice() {
        return isVerifyDevice;
    }

    public String getIphone() {
        return iphone;
    }


    public String getLoginCheckPolicyTitle() {
        return loginCheckPolicyTitle;
    }

    public String getLoginCheckPolicyUrl() {
        return loginCheckPolicyUrl;
    }

   

    public String getChangePhonePolicyTitle() {
        return changePhonePolicyTitle;
    }

    public String getChangePhonePolicyUrl() {
        return changePhonePolicyUrl;
    }
}
