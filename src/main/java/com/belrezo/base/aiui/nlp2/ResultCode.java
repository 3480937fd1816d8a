/*
 * Result codes 0 to 4, each paired with a Chinese description: success, input error, internal
 * system error, operation failure and no matching skill.
 */
package com.belrezo.base.aiui.nlp2;

public enum ResultCode {
    SUCCESS(0, "操作成功"),
    INPUT_ERROR(1, "输入异常"),
    SYSTEM_INTERNAL_ERROR(2, "系统内部异常"),
    OPERATION_ERROR(3, "业务操作失败，没有搜索到结果或信源异常"),
    NLP_ERROR(4, "文本没有匹配的技能场景，技能不理解或不能处理该文本");

    public static final Companion Companion = new Companion();
    private final int code;
    private final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
