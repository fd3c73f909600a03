/*
 * Holds integer result codes: SUCCESS is 200, and ERROR_434626 through ERROR_434646 are 21
 * consecutive codes whose names repeat their values.
 */
package com.calrezo.mqttsdk.http;

public class HmHttpConstant {
    public static final int SUCCESS = 200;//成功
    /**
     * The error constants have no gaps, so a code c belongs to this set exactly when 434626 <= c
     * <= 434646; no message text is kept for them here.
     */
    public static final int ERROR_434626 = 434626;
    public static final int ERROR_434627 = 434627;
    public static final int ERROR_434628 = 434628;
    public static final int ERROR_434629 = 434629;
    public static final int ERROR_434630 = 434630;
    public static final int ERROR_434631 = 434631;
    public static final int ERROR_434632 = 434632;
    public static final int ERROR_434633 = 434633;
    public static final int ERROR_434634 = 434634;
    public static final int ERROR_434635 = 434635;
    public static final int ERROR_434636 = 434636;
    public static final int ERROR_434637 = 434637;
    public static final int ERROR_434638 = 434638;
    public static final int ERROR_434639 = 434639;
    public static final int ERROR_434640 = 434640;
    public static final int ERROR_434641 = 434641;
    public static final int ERROR_434642 = 434642;
    public static final int ERROR_434643 = 434643;
    public static final int ERROR_434644 = 434644;
    public static final int ERROR_434645 = 434645;
    public static final int ERROR_434646 = 434646;

}
