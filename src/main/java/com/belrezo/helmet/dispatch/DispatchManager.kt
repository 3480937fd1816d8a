package com.belrezo.helmet.dispatch

import com.belrezo.helmet.base.EventRegistrar

/**
 * Startup registrar named in AIHelmetApplication's list. Nothing in the app posts to it or reads
 * from it, so registering subscribes nothing.
 */
object DispatchManager : EventRegistrar {
    override fun register() {
    }
}
