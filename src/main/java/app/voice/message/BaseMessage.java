/*
 * Gives every message a numeric id from one counter shared by all subclasses, and describes a
 * message by its class's simple name unless a subclass overrides toString.
 */
package app.voice.message;

import kotlin.jvm.internal.Intrinsics;

/**
 * 消息基类
 */
public abstract class BaseMessage {

    private final int id = IdGenerator.nextId(Companion);

    /**
     * 获取消息的描述
     */
    public String describe() {
        return toString();
    }

    public static final class IdGenerator {
        private static int counter = 1000000;

        private IdGenerator() {
        }

        // 返回当前值后再递增
        private int allocate() {
            // The first message gets 1000000 and the next 1000001, since the static counter is
            // read before it grows.
            return counter++;
        }

        public static int nextId(IdGenerator generator) {
            return generator.allocate();
        }
    }

    public static final IdGenerator Companion = new IdGenerator();

    @Override
    public String toString() {
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        return simpleName;
    }
}
