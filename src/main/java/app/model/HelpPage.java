/*
 * Lists three help pages, each holding a string key given at construction; pairHelp's key is
 * written with an underscore, as pair_help.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum HelpPage {
    home("home"),
    help("help"),
    pairHelp("pair_help"),
    ;

    public static final Companion Companion = new Companion(null);
    private final String key;

    HelpPage(String key) {
        this.key = key;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
