// Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not served): the command, event and
// state numbers of AIUIConstant that the app and this stand-in use.
package com.iflytek.aiui;

public final class AIUIConstant {
    public static final int CMD_WRITE = 2;
    public static final int CMD_STOP_WRITE = 3;
    public static final int CMD_WAKEUP = 7;
    public static final int CMD_RESET_WAKEUP = 8;
    public static final int CMD_SET_PARAMS = 10;
    public static final int CMD_SYNC = 13;
    public static final int CMD_RESULT_VALIDATION_ACK = 20;
    public static final int CMD_TTS = 27;

    public static final int EVENT_RESULT = 1;
    public static final int EVENT_ERROR = 2;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_WAKEUP = 4;
    public static final int EVENT_VAD = 6;
    public static final int EVENT_CMD_RETURN = 8;
    public static final int EVENT_START_RECORD = 11;
    public static final int EVENT_STOP_RECORD = 12;
    public static final int EVENT_CONNECTED_TO_SERVER = 13;
    public static final int EVENT_SERVER_DISCONNECTED = 14;

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_WORKING = 3;

    public static final int VAD_BOS = 0;
    public static final int VAD_VOL = 1;
    public static final int VAD_EOS = 2;
    public static final int VAD_BOS_TIMEOUT = 3;

    public static final int START = 1;
    public static final int PAUSE = 2;
    public static final int RESUME = 3;
    public static final int CANCEL = 4;

    private AIUIConstant() {
    }
}
