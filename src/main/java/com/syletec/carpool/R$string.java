/*
 * Maps string resource names to the ints taken by Context.getString(int) and
 * TextView.setText(int). Values share the 0x7f07 upper half, but the fields are listed by name
 * while the values are not in that order, so no id can be inferred from its neighbours.
 */
package com.syletec.carpool;

public final class R$string {
    /**
     * The capitalised UM names sort first and hold the top of the range, 0x7f070024 to 0x7f07002c.
     */
    public static final int UMAppUpdate=0x7f070029;
    public static final int UMBreak_Network=0x7f070024;
    public static final int UMDialog_InstallAPK=0x7f07002c;
    public static final int UMGprsCondition=0x7f070027;
    public static final int UMNewVersion=0x7f070026;
    public static final int UMNotNow=0x7f07002a;
    public static final int UMToast_IsUpdating=0x7f07002b;
    public static final int UMUpdateNow=0x7f070028;
    public static final int UMUpdateTitle=0x7f070025;
    public static final int already_sent_ack=0x7f07001f;
    public static final int app_name=0x7f070001;
    /**
     * app_versionName holds 0x7f070000, the lowest value, and app_name holds the next, 0x7f070001.
     */
    public static final int app_versionName=0x7f070000;
    public static final int getin_request_success=0x7f070019;
    public static final int getin_return_confirm_alldone=0x7f07001e;
    public static final int getin_return_confirm_done=0x7f07001c;
    public static final int getin_return_confirm_not=0x7f07001d;
    public static final int getin_return_confirm_requesting=0x7f07001b;
    public static final int getin_return_request_success=0x7f07001a;
    public static final int gps_not_fix_park_location=0x7f070012;
    /**
     * The login_ and loginout_ failure messages are distinct entries; for example, login_net_error
     * is 0x7f070008 and loginout_net_error is 0x7f070009.
     */
    public static final int login_authorize_account_fail=0x7f07000a;
    public static final int login_authorize_json_error=0x7f07000b;
    public static final int login_dialog_title=0x7f070005;
    public static final int login_info=0x7f070002;
    public static final int login_logining=0x7f070006;
    public static final int login_loginouting=0x7f070007;
    public static final int login_net_error=0x7f070008;
    public static final int login_tip=0x7f070003;
    public static final int login_userpwd_not_input=0x7f070004;
    public static final int loginout_authorize_account_fail=0x7f07000c;
    public static final int loginout_authorize_json_error=0x7f07000d;
    public static final int loginout_net_error=0x7f070009;
    public static final int net_ackcode_error=0x7f070017;
    public static final int net_data_error=0x7f070016;
    /**
     * The net_ messages occupy 0x7f070015 to 0x7f070018 in the order error, data_error,
     * ackcode_error, not_available, which is not their name order.
     */
    public static final int net_error=0x7f070015;
    public static final int net_not_available=0x7f070018;
    public static final int not_in_carpool_zone=0x7f070011;
    public static final int ready_carpool_requesting=0x7f070020;
    public static final int ready_carpool_success=0x7f070010;
    public static final int request_success=0x7f07000f;
    public static final int requesting=0x7f07000e;
    /**
     * The three spinner_ titles take 0x7f070021 to 0x7f070023 in the order week, begintime,
     * endtime.
     */
    public static final int spinner_begintime_title=0x7f070022;
    public static final int spinner_endtime_title=0x7f070023;
    public static final int spinner_week_title=0x7f070021;
    public static final int up_park_location_success=0x7f070014;
    public static final int up_processing=0x7f070013;
}
