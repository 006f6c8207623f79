/*
 * Holds the pass threshold for the face comparison. It starts at 80 until ConsoleConfigManager
 * sets it from the asset file, and it is mutable and shared through that manager.
 */
package com.talrolor.idl.model;

/**
 * Settings of the face check as configured on the service's console: the lowest similarity score
 * (0-100) between the live face and the police portrait that passes.
 */
public class ConsoleConfig {
    public static final float DEFAULT_RISK_SCORE = 80f;

    private float riskScore = DEFAULT_RISK_SCORE;

    public float getRiskScore() {
        return riskScore;
    }

    public void setRiskScore(float riskScore) {
        this.riskScore = riskScore;
    }
}
