/*
 * Application class built on the multidex base; onTerminate adds nothing beyond the superclass
 * call.
 */
package com.belrezo.helmet.common;

public class App extends androidx.multidex.MultiDexApplication {
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
