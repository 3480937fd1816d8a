/*
 * Two-state flag for playing versus stopped, carrying no data.
 */
package com.belrezo.helmet.model2;

public enum PlayState {
    PLAY,
    STOP
}
