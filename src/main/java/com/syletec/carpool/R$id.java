/*
 * Maps each view id name to the int that Activity.findViewById(int) and View.findViewById(int)
 * look up in an inflated layout. All values share the 0x7f08 upper half. Unlike the drawable and
 * layout tables, the fields are listed by name while their low halves are not in that order, so
 * neighbouring fields say nothing about each other's values. As static final int constants, the
 * values are copied into the classes compiled against them.
 */
package com.syletec.carpool;

public final class R$id {
    /**
     * Names starting with a capital letter sort ahead of lowercase ones, so EditText01 comes first
     * even though its value, 0x7f08008c, lies near the top of the range.
     */
    public static final int EditText01=0x7f08008c;
    public static final int ScrollView01=0x7f08001f;
    public static final int TextView01=0x7f080087;
    public static final int TextView02=0x7f080089;
    public static final int TextView03=0x7f08008b;
    public static final int TextView04=0x7f08008d;
    public static final int TextView05=0x7f08008f;
    /**
     * Values jump between neighbours: appbottom is 0x7f080022, while the next name, backCount, is
     * 0x7f080032.
     */
    public static final int appbottom=0x7f080022;
    public static final int backCount=0x7f080032;
    public static final int beginpoint=0x7f080048;
    public static final int bglayout=0x7f08002a;
    public static final int bind=0x7f080092;
    public static final int bindtype=0x7f08005b;
    /**
     * btn_back here is 0x7f080070 and differs from the drawable of the same name, 0x7f020013.
     * Given the drawable number, findViewById would search for an id with 0x7f02 in its upper
     * half, which matches none of the values listed here.
     */
    public static final int btn_back=0x7f080070;
    public static final int btn_bars=0x7f080023;
    public static final int btn_begin=0x7f080072;
    public static final int btn_end=0x7f080074;
    public static final int btn_map=0x7f0800a8;
    public static final int btn_myloc=0x7f080075;
    public static final int btn_next=0x7f080077;
    public static final int btn_prev=0x7f080078;
    public static final int btn_req_carpool=0x7f08007a;
    /**
     * btn_request_all holds 0x7f0800c1, the largest value in the table, and layout_request_all, at
     * 0x7f0800c0, sits just below it.
     */
    public static final int btn_request_all=0x7f0800c1;
    public static final int btn_save=0x7f0800a5;
    public static final int btn_sb=0x7f080041;
    public static final int btn_search=0x7f080071;
    public static final int btn_selected=0x7f08006d;
    public static final int btn_tujing=0x7f080073;
    public static final int btn_up_loc=0x7f08007b;
    public static final int btn_userinfo=0x7f080079;
    public static final int btn_xb=0x7f080042;
    public static final int btn_zoom_down=0x7f08006f;
    public static final int btn_zoom_up=0x7f08006e;
    public static final int buttons=0x7f080062;
    public static final int call=0x7f08004e;
    public static final int carlayout=0x7f080012;
    public static final int carnumber=0x7f080016;
    public static final int cashpay=0x7f080021;
    public static final int check=0x7f08000b;
    public static final int color=0x7f08001a;
    public static final int confirm=0x7f080003;
    /**
     * content holds 0x7f080000, the lowest value, so the low half of an id is not its position in
     * the list.
     */
    public static final int content=0x7f080000;
    public static final int contentEdit=0x7f080036;
    public static final int contentView=0x7f08003c;
    public static final int content_huifu=0x7f08003e;
    public static final int create=0x7f080038;
    public static final int ctf=0x7f080044;
    public static final int date=0x7f080046;
    /**
     * Fields ending in _xb, such as date_xb, time_xb and spinner_week_xb, are separate ids from
     * their unsuffixed partners. They fall in a later block, 0x7f08009c to 0x7f0800a1, with xb
     * just below it at 0x7f08009b.
     */
    public static final int date_xb=0x7f08009c;
    public static final int del=0x7f0800a4;
    public static final int description=0x7f08002e;
    public static final int distance=0x7f080053;
    public static final int driveage=0x7f080014;
    public static final int editText1=0x7f080088;
    public static final int editText2=0x7f08008a;
    public static final int editText3=0x7f08008e;
    public static final int editText4=0x7f080090;
    public static final int endpoint=0x7f080049;
    public static final int findBtn=0x7f08007e;
    public static final int findinfo=0x7f08004f;
    public static final int freeseats=0x7f080055;
    public static final int gallery1=0x7f080052;
    public static final int getpwd=0x7f080069;
    public static final int guide=0x7f08006b;
    public static final int historyinfo=0x7f08007f;
    public static final int home=0x7f08003f;
    public static final int huifuBtn=0x7f08003d;
    public static final int image=0x7f080006;
    public static final int info=0x7f080009;
    public static final int infobar=0x7f080076;
    public static final int infomod1=0x7f080008;
    public static final int infosave=0x7f08001d;
    public static final int introduce=0x7f08006a;
    public static final int label_carnumber=0x7f080015;
    public static final int label_color=0x7f080019;
    public static final int label_driveage=0x7f080013;
    public static final int label_model=0x7f080017;
    public static final int label_passwd=0x7f08000d;
    public static final int label_seat=0x7f08001b;
    public static final int label_tip=0x7f08005e;
    public static final int label_user=0x7f080060;
    public static final int layout_left=0x7f080033;
    public static final int layout_request_all=0x7f0800c0;
    public static final int linearLayout1=0x7f080029;
    public static final int list=0x7f08007c;
    public static final int login=0x7f080066;
    public static final int login_info=0x7f08005f;
    public static final int longrent=0x7f08004d;
    public static final int main=0x7f080005;
    public static final int map=0x7f08006c;
    /**
     * menubtn1 to menubtn5 form a run that is consecutive in both name and value, 0x7f080024 to
     * 0x7f080028.
     */
    public static final int menubtn1=0x7f080024;
    public static final int menubtn2=0x7f080025;
    public static final int menubtn3=0x7f080026;
    public static final int menubtn4=0x7f080027;
    public static final int menubtn5=0x7f080028;
    public static final int message=0x7f08005a;
    public static final int model=0x7f080018;
    public static final int msg=0x7f0800be;
    public static final int name=0x7f08002b;
    public static final int new_label_passwd=0x7f08000f;
    public static final int newpasswd=0x7f080010;
    public static final int nick=0x7f080043;
    public static final int number=0x7f080054;
    public static final int online=0x7f080057;
    public static final int onlinepay=0x7f080020;
    public static final int operaBtn=0x7f08005c;
    /**
     * owner_login, passenger_login and taxi_login take consecutive values, 0x7f080063 to
     * 0x7f080065, even though taxi_login is listed much later.
     */
    public static final int owner_login=0x7f080063;
    public static final int passenger_login=0x7f080064;
    public static final int passwd=0x7f08000e;
    public static final int phone=0x7f080045;
    public static final int phoneBtn=0x7f08005d;
    public static final int phoneText=0x7f08007d;
    public static final int photo=0x7f080037;
    public static final int pinfee=0x7f08004b;
    public static final int postCount=0x7f08002c;
    public static final int postbackCount=0x7f08002d;
    public static final int pull_down_view=0x7f08003b;
    /**
     * The pulldown_ footer and header ids share the block 0x7f080080 to 0x7f080085. footer_text
     * (0x80) is lower than footer_loading (0x81), though it sorts after it.
     */
    public static final int pulldown_footer_loading=0x7f080081;
    public static final int pulldown_footer_text=0x7f080080;
    public static final int pulldown_header_arrow=0x7f080082;
    public static final int pulldown_header_date=0x7f080084;
    public static final int pulldown_header_loading=0x7f080085;
    public static final int pulldown_header_text=0x7f080083;
    public static final int pwdsave=0x7f080011;
    public static final int recharge=0x7f08001e;
    public static final int recharge1=0x7f08000a;
    public static final int relativeLayout1=0x7f08000c;
    public static final int relativeLayout2=0x7f080093;
    public static final int relativeLayout3=0x7f08009a;
    public static final int relativeLayout_fee=0x7f0800a6;
    public static final int reload=0x7f0800a3;
    public static final int remember=0x7f080068;
    public static final int rent=0x7f08004c;
    public static final int roadxx=0x7f08004a;
    public static final int save=0x7f080034;
    public static final int sb=0x7f080094;
    public static final int sbinfo=0x7f080099;
    public static final int searchBtn=0x7f080039;
    public static final int searchText=0x7f08003a;
    public static final int seat=0x7f08001c;
    public static final int sendSmsBtn=0x7f080059;
    public static final int sendTime=0x7f080031;
    public static final int senderNick=0x7f080030;
    public static final int sendsms=0x7f080058;
    public static final int spinner1=0x7f080086;
    public static final int spinner2=0x7f080091;
    public static final int spinner_begintime=0x7f080096;
    public static final int spinner_begintime_xb=0x7f08009f;
    public static final int spinner_endtime=0x7f080098;
    public static final int spinner_endtime_xb=0x7f0800a1;
    public static final int spinner_week=0x7f080095;
    public static final int spinner_week_xb=0x7f08009d;
    public static final int statue=0x7f080056;
    public static final int stub_title=0x7f080050;
    public static final int taxi_login=0x7f080065;
    public static final int textView1=0x7f080001;
    public static final int textView2=0x7f080002;
    public static final int textView3=0x7f080004;
    public static final int time=0x7f080047;
    public static final int time1=0x7f080097;
    public static final int time1_xb=0x7f0800a0;
    public static final int time_xb=0x7f08009e;
    public static final int title=0x7f08002f;
    public static final int titleEdit=0x7f080035;
    public static final int tujing=0x7f0800a7;
    public static final int turn=0x7f080040;
    /**
     * The umeng_analyse_, umeng_analytics_ and umeng_common_ groups each carry the same seven
     * suffixes and occupy three back-to-back blocks: 0x7f0800a9 to 0x7f0800af, 0x7f0800b0 to
     * 0x7f0800b6, and 0x7f0800b7 to 0x7f0800bd. Within each block the suffixes keep the same
     * relative order, so a suffix sits at the same offset in all three. For example, progress_bar
     * is at offset 6 and gets 0xaf, 0xb6 and 0xbd.
     */
    public static final int umeng_analyse_app=0x7f0800a9;
    public static final int umeng_analyse_appIcon=0x7f0800aa;
    public static final int umeng_analyse_description=0x7f0800ae;
    public static final int umeng_analyse_notification=0x7f0800ac;
    public static final int umeng_analyse_progress_bar=0x7f0800af;
    public static final int umeng_analyse_progress_text=0x7f0800ab;
    public static final int umeng_analyse_title=0x7f0800ad;
    public static final int umeng_analytics_app=0x7f0800b0;
    public static final int umeng_analytics_appIcon=0x7f0800b1;
    public static final int umeng_analytics_description=0x7f0800b5;
    public static final int umeng_analytics_notification=0x7f0800b3;
    public static final int umeng_analytics_progress_bar=0x7f0800b6;
    public static final int umeng_analytics_progress_text=0x7f0800b2;
    public static final int umeng_analytics_title=0x7f0800b4;
    public static final int umeng_common_app=0x7f0800b7;
    public static final int umeng_common_appIcon=0x7f0800b8;
    public static final int umeng_common_description=0x7f0800bc;
    public static final int umeng_common_notification=0x7f0800ba;
    public static final int umeng_common_progress_bar=0x7f0800bd;
    public static final int umeng_common_progress_text=0x7f0800b9;
    public static final int umeng_common_title=0x7f0800bb;
    public static final int updateHead=0x7f080007;
    public static final int user=0x7f080061;
    public static final int user_list=0x7f0800bf;
    public static final int usertype=0x7f080067;
    public static final int windowtitle=0x7f080051;
    public static final int xb=0x7f08009b;
    /**
     * xbinfo, at 0x7f0800a2, closes the list by name but not by value.
     */
    public static final int xbinfo=0x7f0800a2;
}
