/*
 * Single-method contract; VoiceSearchController implements register() to subscribe itself to the
 * event bus.
 */
package com.belrezo.helmet.base;

public interface EventRegistrar {

    void register();

}
