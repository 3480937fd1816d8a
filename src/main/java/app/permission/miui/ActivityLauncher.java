package app.permission.miui;

import android.app.Activity;
import android.content.Intent;

import app.util.Utils;

import d.l;
import d.s;
import d.y.d.k;

import java.util.Iterator;
import java.util.List;

public final class ActivityLauncher {
    public static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private ActivityLauncher() {
    }

    /**
     * False when no activity on the device matches the intent. Nothing is started here.
     */
    public final boolean canResolve(Intent intent) {
        k.c(intent, "intent");
        return Utils.INSTANCE.getApplication().getPackageManager().resolveActivity(intent, 128) != null;
    }

    // Tries the intents in order and stops at the first one that starts without throwing
    public final boolean startFirstAvailable(Activity activity, List<? extends Intent> intents) {
        k.c(activity, "activity");
        k.c(intents, "intents");
        Iterator<? extends Intent> iterator = intents.iterator();

        while (true) {
            Object started;
            if (iterator.hasNext()) {
                started = iterator.next();
                Intent intent = (Intent) started;
                Object result;

                try {
                    d.k.a companion = d.k.a;
                    // Any Throwable, including ActivityNotFoundException or SecurityException,
                    // moves on to the next intent instead of escaping.
                    activity.startActivity(intent);
                    result = d.k.b(s.a);
                } catch (Throwable e) {
                    d.k.a companion = d.k.a;
                    result = d.k.b(l.a(e));
                }

                if (!d.k.g(result)) {
                    continue;
                }
            } else {
                started = null;
            }

            // True once an intent starts. False for an empty list or when every start throws.
            return started != null;
        }
    }
}
