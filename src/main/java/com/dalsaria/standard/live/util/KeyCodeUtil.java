/*
 * Tells whether a key code is the remote's up, down, left, right or menu key, each by a plain
 * comparison with the matching KeyEvent constant.
 */
package com.dalsaria.standard.live.util;

import android.view.KeyEvent;

/**
 * Which remote key a key code is.
 */
public class KeyCodeUtil {

    public static boolean isUp(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    public static boolean isDown(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public static boolean isLeft(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public static boolean isRight(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public static boolean isMenu(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MENU;
    }
}
