/*
 * Write-only registration payload. The form's values are copied in through setters, and the object
 * is then sent as a whole with no validation of its own.
 */
package com.talrolor.card.bean;

/**
 * The e-card registration form as posted.
 */
public class RegisterECardEntity {

    private String name;
    private String id_code;//证件类型
    private String id_no;//证件号
    /**
     * Kept as a string; no format check is made here.
     */
    private String phone;
    private String verification_code;

    public void setName(String name) {
        this.name = name;
    }

    public void setId_code(String id_code) {
        this.id_code = id_code;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
