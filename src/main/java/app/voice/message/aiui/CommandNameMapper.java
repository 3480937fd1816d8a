package app.voice.message.aiui;

import d.y.c.b_2;
import d.y.d.l;

final class CommandNameMapper extends l implements b_2 {
    public static final CommandNameMapper INSTANCE = new CommandNameMapper();

    CommandNameMapper() {
        super(1);
    }

    public final CharSequence lookupName(int cmd) {
        String name = (String) CommandMessage.CommandNames.INSTANCE.getCommandNames().get(Integer.valueOf(cmd));
        return name != null ? name : "UNKNOWN CMD";
    }

    /**
     * The argument must be a Number. Anything else throws ClassCastException, and null throws
     * NullPointerException.
     */
    @Override
    public Object m(Object o) {
        return lookupName(((Number) o).intValue());
    }
}
