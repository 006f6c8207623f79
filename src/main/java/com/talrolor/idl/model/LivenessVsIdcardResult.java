/*
 * Holds one police-check answer as filled by PoliceCheckResultParser. Score, portrait, status and
 * log id are set from the JSON, and any value missing there stays 0 or null.
 */
package com.talrolor.idl.model;

/**
 * The police check's answer for one live face against the ID card: similarity score, the portrait
 * on file (base64), the check status (1 = data mismatch, 2 = no usable portrait) and its log id.
 */
public class LivenessVsIdcardResult {
    private float score;
    /**
     * Named after the JSON key; null when the answer carries no portrait.
     */
    private String dec_image;
    private int verifyStatus;
    /**
     * Taken from the top-level log_id, not from the result object.
     */
    private long logId;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getDec_image() {
        return dec_image;
    }

    public void setDec_image(String dec_image) {
        this.dec_image = dec_image;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }
}
