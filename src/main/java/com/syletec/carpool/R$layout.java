/*
 * Maps each layout resource name to the int passed to Activity.setContentView(int) or
 * LayoutInflater.inflate. Values share the 0x7f03 upper half and count up by one in listed name
 * order, from about at 0x7f030000 to window_title at 0x7f030034.
 */
package com.syletec.carpool;

public final class R$layout {
    public static final int about=0x7f030000;
    public static final int accountinfo=0x7f030001;
    public static final int accountinfoupdate=0x7f030002;
    public static final int accountsinfo=0x7f030003;
    public static final int app_bottom=0x7f030004;
    /**
     * Numbered names such as bbsitem1 to bbsitem3 and listitem1 to listitem5 are separate layouts
     * with their own ids; listitem itself is 0x7f030015, one below listitem1.
     */
    public static final int bbsitem1=0x7f030005;
    public static final int bbsitem2=0x7f030006;
    public static final int bbsitem3=0x7f030007;
    public static final int bbsmenuadd=0x7f030008;
    public static final int bbsmenulist=0x7f030009;
    public static final int bbspostadd=0x7f03000a;
    public static final int bbspostbackadd=0x7f03000b;
    public static final int bbspostlist=0x7f03000c;
    public static final int bbspostshow=0x7f03000d;
    public static final int big_image=0x7f03000e;
    public static final int bindlist=0x7f03000f;
    public static final int bindxx=0x7f030010;
    public static final int carinfo=0x7f030011;
    public static final int find_pop=0x7f030012;
    public static final int global_window=0x7f030013;
    public static final int introduce=0x7f030014;
    public static final int listitem=0x7f030015;
    public static final int listitem1=0x7f030016;
    public static final int listitem2=0x7f030017;
    public static final int listitem3=0x7f030018;
    public static final int listitem4=0x7f030019;
    public static final int listitem5=0x7f03001a;
    public static final int listitem_bind=0x7f03001b;
    public static final int listitem_taxi=0x7f03001c;
    /**
     * login here, 0x7f03001d, is a layout and differs from R$id.login, 0x7f080066. Both are ints,
     * so swapping them still compiles.
     */
    public static final int login=0x7f03001d;
    public static final int maproad=0x7f03001e;
    public static final int maptaxi=0x7f03001f;
    public static final int mapview1=0x7f030020;
    public static final int message_stream=0x7f030021;
    public static final int moretaxi=0x7f030022;
    public static final int position=0x7f030023;
    public static final int pulldown=0x7f030024;
    public static final int pulldown_footer=0x7f030025;
    public static final int pulldown_header=0x7f030026;
    public static final int pulldown_item=0x7f030027;
    public static final int register=0x7f030028;
    public static final int road=0x7f030029;
    public static final int road_pop=0x7f03002a;
    public static final int roadedit=0x7f03002b;
    public static final int spinner_item=0x7f03002c;
    public static final int splash=0x7f03002d;
    public static final int system=0x7f03002e;
    public static final int titlebar=0x7f03002f;
    /**
     * The three umeng_*_download_notification layouts sit at consecutive ids, 0x7f030030 to
     * 0x7f030032, and share their prefixes with the three umeng_ view id groups in R$id.
     */
    public static final int umeng_analyse_download_notification=0x7f030030;
    public static final int umeng_analytics_download_notification=0x7f030031;
    public static final int umeng_common_download_notification=0x7f030032;
    public static final int userlist=0x7f030033;
    public static final int window_title=0x7f030034;
}
