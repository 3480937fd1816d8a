package app.helmet.agent

import android.app.Activity
import com.belrezo.helmet.common.ActivityStack

/**
 * AIHelmetAgent reads ActivityStack.INSTANCE.currentActivity as a Kotlin property; ActivityStack
 * keeps it as a static getter. Drop this file once that call reads ActivityStack.getCurrentActivity().
 */
internal val ActivityStack.currentActivity: Activity?
    get() = ActivityStack.getCurrentActivity()
