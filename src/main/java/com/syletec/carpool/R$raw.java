/*
 * Maps raw resource names to the ids that Resources.openRawResource(int) takes; values run from
 * 0x7f050000 to 0x7f050009 in listed name order.
 */
package com.syletec.carpool;

public final class R$raw {
    public static final int already_confirm=0x7f050000;
    public static final int androidpn=0x7f050001;
    public static final int apply_pay_msg=0x7f050002;
    public static final int distance_1000m=0x7f050003;
    public static final int distance_200m=0x7f050004;
    public static final int distance_50m=0x7f050005;
    public static final int login_out=0x7f050006;
    public static final int not_confirm=0x7f050007;
    public static final int pay_confirm=0x7f050008;
    public static final int wait_carpool=0x7f050009;
}
