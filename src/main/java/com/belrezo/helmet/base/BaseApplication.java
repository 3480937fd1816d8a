/*
 * Application base class that enables multidex and otherwise keeps the platform defaults.
 */
package com.belrezo.helmet.base;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
