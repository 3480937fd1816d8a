package com.belrezo.base.aiui;

/**
 * What ResultParser made of one AIUI result event.
 */
public enum AiuiDataType {
    ERROR_DATA,
    IAT,
    NLP,
    TTS
}
