/*
 * Exposes one shared array of the type values 0, 1 and 3; callers get that array itself.
 */
package app.protocol.ota;

public final class ValidTypes {
    public static final ValidTypes INSTANCE = new ValidTypes();
    private static final Integer[] values = {0, 1, 3};

    private ValidTypes() {
    }

    public final Integer[] getValues() {
        return values;
    }
}
