// Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not served): receives the agent's events.
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
