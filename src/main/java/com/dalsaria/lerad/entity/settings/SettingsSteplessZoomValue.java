/*
 * Settings value for the stepless zoom adjustment: whether adjustment mode is on, the current
 * adjustment value and an associated point code.
 */
package com.dalsaria.lerad.entity.settings;

/**
 * descripe：无梯形调节Value
 */

public class SettingsSteplessZoomValue extends BaseSettingsValue {

    /**
     * 跟随变换的点
     */
    public int emCode;
    /**
     * 是否进入调节模式
     */
    public boolean isZoomIn;
    /**
     * 当前调节值
     */
    public int value;

    public int getEmCode() {
        return emCode;
    }

    public int getValue() {
        return value;
    }

    public boolean isZoomIn() {
        return isZoomIn;
    }

    public void setEmCode(int emCode) {
        this.emCode = emCode;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setZoomIn(boolean zoomIn) {
        isZoomIn = zoomIn;
    }

    /**
     * The parameter order is zoomIn, value, emCode, which differs from the field order, so
     * positional calls must follow this signature.
     */
    public SettingsSteplessZoomValue(boolean zoomIn, int value, int emCode) {
        isZoomIn = zoomIn;
        this.value = value;
        this.emCode = emCode;
    }

    /**
     * Leaves every field at its Java default: false, 0 and 0.
     */
    public SettingsSteplessZoomValue() {
    }
}
