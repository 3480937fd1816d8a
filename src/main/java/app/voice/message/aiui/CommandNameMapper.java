/*
 * Turns an operation code into its printable name for CommandMessage's joinToString, returning
 * UNKNOWN CMD for codes missing from the table.
 */
package app.voice.message.aiui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CommandNameMapper extends Lambda implements Function1 {
    public static final CommandNameMapper INSTANCE = new CommandNameMapper();

    CommandNameMapper() {
        super(1);
    }

    public final CharSequence lookupName(int cmd) {
        String name = (String) CommandMessage.CommandNames.INSTANCE.getCommandNames().get(Integer.valueOf(cmd));
        return name != null ? name : "UNKNOWN CMD";
    }

    @Override
    public Object invoke(Object o) {
        // Arguments arrive boxed, so they are unboxed through Number before the lookup.
        return lookupName(((Number) o).intValue());
    }
}
