package com.belrezo.helmet.skill;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: the requests answer on IO threads. */
final class SkillAreaTestSupport {
    private SkillAreaTestSupport() {
    }

    /**
     * Runs main-looper tasks one at a time (each moves the clock to its own time), so endless
     * animations such as the toolbar's wake-up icon cannot keep one idle call from returning.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (int task = 0; task < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
