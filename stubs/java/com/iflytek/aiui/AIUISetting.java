// Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not served): global settings. The
// stand-in agent logs events when showLog is on and appends result texts to
// <aiuiDir>/data/results.log when saveDataLog is on.
package com.iflytek.aiui;

import java.util.HashMap;
import java.util.Map;

public final class AIUISetting {
    static String aiuiDir = "";
    static boolean showLog;
    static boolean saveDataLog;
    static final Map<String, String> systemInfo = new HashMap<>();

    private AIUISetting() {
    }

    public static void setAIUIDir(String dir) {
        aiuiDir = dir;
    }

    public static void setSystemInfo(String key, String value) {
        systemInfo.put(key, value);
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static void setSaveDataLog(boolean save) {
        saveDataLog = save;
    }
}
