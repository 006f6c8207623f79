/*
 * Loads the face-check settings once per process and hands every caller the same ConsoleConfig.
 * getInstance builds the manager on first use from the application context, so the static field
 * keeps no activity alive.
 */
package com.talrolor.idl.manager;

import android.content.Context;

import com.talrolor.idl.model.ConsoleConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Holds the console settings of the face check, read once from the asset "console_config.json"
 * (e.g. {"riskScore": 80}); without that file the defaults apply.
 */
public class ConsoleConfigManager {
    private static final String FILE_NAME = "console_config.json";
    private static ConsoleConfigManager instance;

    private final ConsoleConfig config = new ConsoleConfig();

    private ConsoleConfigManager(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole file as one token; an empty file
            // makes next() throw, and the defaults stay.
            JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
            // A file without riskScore keeps the default of 80.
            config.setRiskScore((float) json.optDouble("riskScore", ConsoleConfig.DEFAULT_RISK_SCORE));
        } catch (Exception e) {
            // no console file: keep the defaults
        }
    }

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsoleConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }
}
