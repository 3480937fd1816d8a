package app.lib.common.exception;

/** A download's saved configuration cannot be used; RangeDownloadTask then discards it. */
public class ConfigException extends RuntimeException {
    public ConfigException(String message) {
        super(message);
    }
}
