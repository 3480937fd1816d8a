/*
 * Copies six R.anim ids into int constants with short names; each field holds a different
 * animation id.
 */
package com.belrezo.helmet.common;

import com.belrezo.helmet.R;

/**
 * Activity transition animations, taken from R.
 */
public final class AnimationResIds {
    public static final int bottomIn = R.anim.helmet_bottom_in;
    public static final int closeEnter = R.anim.helmet_close_enter;
    public static final int closeToBottom = R.anim.helmet_close_to_bottom;
    public static final int closeToRight = R.anim.helmet_close_to_right;
    public static final int exitAnim = R.anim.helmet_exit_anim;
    public static final int rightIn = R.anim.helmet_right_in;
}
