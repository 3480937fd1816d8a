/*
 * Wraps one integer operation code in a single-element array and prints it by name, looking each
 * code up in a static table shared with CommandNameMapper.
 */
package app.voice.message.aiui;

import java.util.HashMap;

import kotlin.collections.ArraysKt;

/**
 * AIUI操作指令
 */
public final class CommandMessage extends AiuiMessage {
    public CommandMessage(int cmd) {
        // The array always holds exactly the one code passed in; nothing here checks it against
        // the table.
        this.operations = new int[] { cmd };
    }

    public final int[] operations;

    public static final class CommandNames {
        public static final CommandNames INSTANCE = new CommandNames();
        private static final HashMap<Integer, String> commandNames = new HashMap();

        public final HashMap<Integer, String> getCommandNames() {
            return commandNames;
        }

        static {
            commandNames.put(2, "TTS_STOP");
            commandNames.put(3, "TTS_PAUSE");
            commandNames.put(4, "TTS_RESUME");
            commandNames.put(5, "AIUI_SLEEP");
            commandNames.put(6, "AIUI_WAKEUP");
            commandNames.put(7, "AIUI_START_RECORDER");
            commandNames.put(8, "AIUI_STOP_RECORDER");
            commandNames.put(9, "TTS_SPEECH");
            commandNames.put(10, "CMD_STOP_WRITE");
            commandNames.put(11, "CMD_ENTER_IAT_PARAM");
            commandNames.put(12, "CMD_EXIT_IAT_PARAM");
            commandNames.put(13, "CMD_ENTER_SERVICE_PARAM");
            commandNames.put(14, "CMD_EXIT_SERVICE_PARAM");
            commandNames.put(15, "OFFLINE_COMMANDS");
        }

        private CommandNames() {
        }
    }

    /**
     * joinToString here uses no prefix, postfix or limit (-1), so for code 5 the text is
     * AIUICommandMessage(operations=AIUI_SLEEP) and for 99 it names UNKNOWN CMD.
     */
    public String toString() {
        // 将各操作码映射为名称后拼接
        return "AIUICommandMessage(operations=" + ArraysKt.joinToString(operations, ", ", "", "", -1, "...", CommandNameMapper.INSTANCE) + ")";
    }
}
