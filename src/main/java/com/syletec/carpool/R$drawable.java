/*
 * Maps each drawable resource name to the int id that Android calls such as
 * Resources.getDrawable(int) or View.setBackgroundResource(int) take. Every value shares the
 * 0x7f02 upper half, and the lower half counts up by one in the order the names are listed, from
 * 0x0000 for about to 0x0081 for z_arrow_up. Each field is a static final int set to a constant,
 * so Java copies the number into every class compiled against it. A changed value therefore
 * reaches those classes only after they are recompiled.
 */
package com.syletec.carpool;

public final class R$drawable {
    /**
     * Worked numbering: about is listed first, so its low half is 0x0000; favicon is the eightieth
     * name, so it gets 0x004f, which is 79.
     */
    public static final int about=0x7f020000;
    public static final int about2=0x7f020001;
    public static final int about3=0x7f020002;
    public static final int avatar_bg=0x7f020003;
    public static final int avatar_bg_long=0x7f020004;
    public static final int bbs_content_bg=0x7f020005;
    public static final int bbs_content_bg_right=0x7f020006;
    /**
     * bg_button_normal and bg_button_pressed are two separate resources with adjacent ids; nothing
     * here links one to the other, so code must name whichever it needs.
     */
    public static final int bg_button_normal=0x7f020007;
    public static final int bg_button_pressed=0x7f020008;
    public static final int bottom_menu_1=0x7f020009;
    public static final int bottom_menu_1_disable=0x7f02000a;
    public static final int bottom_menu_2=0x7f02000b;
    public static final int bottom_menu_2_disable=0x7f02000c;
    public static final int bottom_menu_3=0x7f02000d;
    public static final int bottom_menu_3_disable=0x7f02000e;
    public static final int bottom_menu_4=0x7f02000f;
    public static final int bottom_menu_4_disable=0x7f020010;
    public static final int bottom_menu_5=0x7f020011;
    public static final int bottom_menu_5_disable=0x7f020012;
    /**
     * btn_back is a different id from btn_back_normal and btn_back_pressed. The same name btn_back
     * also exists in R$id with value 0x7f080070. Both are plain ints, so the compiler accepts
     * either where the other was meant; only the class prefix keeps a view id from being passed to
     * a drawable call.
     */
    public static final int btn_back=0x7f020013;
    public static final int btn_back_normal=0x7f020014;
    public static final int btn_back_pressed=0x7f020015;
    public static final int btn_confirm=0x7f020016;
    public static final int btn_confirm_normal=0x7f020017;
    /**
     * Names that differ only by a trailing 1, such as btn_confirm_normal1, are distinct resources
     * whose ids fall right after their unnumbered partners, here 0x0017 then 0x0018.
     */
    public static final int btn_confirm_normal1=0x7f020018;
    public static final int btn_confirm_pressed=0x7f020019;
    public static final int btn_confirm_pressed1=0x7f02001a;
    public static final int btn_default=0x7f02001b;
    public static final int btn_default_blue_disable=0x7f02001c;
    public static final int btn_default_blue_normal=0x7f02001d;
    public static final int btn_default_blue_pressed=0x7f02001e;
    public static final int btn_login=0x7f02001f;
    public static final int btn_login_disabled=0x7f020020;
    public static final int btn_login_normal=0x7f020021;
    public static final int btn_login_pressed=0x7f020022;
    public static final int btn_menu_1=0x7f020023;
    public static final int btn_menu_2=0x7f020024;
    public static final int btn_menu_3=0x7f020025;
    public static final int btn_menu_4=0x7f020026;
    public static final int btn_menu_5=0x7f020027;
    public static final int btn_myloc=0x7f020028;
    public static final int btn_myloc_normal=0x7f020029;
    public static final int btn_myloc_pressed=0x7f02002a;
    public static final int btn_next=0x7f02002b;
    public static final int btn_next_disabled=0x7f02002c;
    public static final int btn_next_normal=0x7f02002d;
    public static final int btn_next_pressed=0x7f02002e;
    public static final int btn_popinfo=0x7f02002f;
    public static final int btn_prev=0x7f020030;
    public static final int btn_prev_disabled=0x7f020031;
    public static final int btn_prev_normal=0x7f020032;
    public static final int btn_prev_pressed=0x7f020033;
    public static final int btn_req_carpool=0x7f020034;
    public static final int btn_req_carpool_disabled=0x7f020035;
    public static final int btn_req_carpool_disabled1=0x7f020036;
    public static final int btn_req_carpool_normal=0x7f020037;
    public static final int btn_req_carpool_normal1=0x7f020038;
    public static final int btn_req_carpool_pressed=0x7f020039;
    public static final int btn_req_carpool_pressed1=0x7f02003a;
    public static final int btn_up_loc=0x7f02003b;
    public static final int btn_up_loc_normal=0x7f02003c;
    public static final int btn_up_loc_pressed=0x7f02003d;
    public static final int btn_userinfo=0x7f02003e;
    public static final int btn_userinfo_normal=0x7f02003f;
    public static final int btn_userinfo_pressed=0x7f020040;
    public static final int btn_userinfo_single=0x7f020041;
    public static final int btn_userinfo_single_normal=0x7f020042;
    public static final int btn_userinfo_single_pressed=0x7f020043;
    public static final int btn_zoom_down=0x7f020044;
    public static final int btn_zoom_down_normal=0x7f020045;
    public static final int btn_zoom_down_pressed=0x7f020046;
    public static final int btn_zoom_up=0x7f020047;
    public static final int btn_zoom_up_normal=0x7f020048;
    public static final int btn_zoom_up_pressed=0x7f020049;
    public static final int btnbars_bg=0x7f02004a;
    public static final int edit_default=0x7f02004b;
    public static final int edit_text=0x7f02004c;
    public static final int edit_text_default=0x7f02004d;
    public static final int edit_text_pressed=0x7f02004e;
    public static final int favicon=0x7f02004f;
    public static final int find_center=0x7f020050;
    public static final int green_btn_normal=0x7f020051;
    public static final int green_btn_pressed=0x7f020052;
    public static final int icon=0x7f020053;
    /**
     * The ten lettered markers, icon_marka_m to icon_markj_m, run from 0x0054 to 0x005d with no
     * gaps. That run is contiguous only because the names sort together; referencing each field
     * directly does not depend on it.
     */
    public static final int icon_marka_m=0x7f020054;
    public static final int icon_markb_m=0x7f020055;
    public static final int icon_markc_m=0x7f020056;
    public static final int icon_markd_m=0x7f020057;
    public static final int icon_marke_m=0x7f020058;
    public static final int icon_markf_m=0x7f020059;
    public static final int icon_markg_m=0x7f02005a;
    public static final int icon_markh_m=0x7f02005b;
    public static final int icon_marki_m=0x7f02005c;
    public static final int icon_markj_m=0x7f02005d;
    public static final int icon_nav_end_m=0x7f02005e;
    public static final int icon_nav_start_m=0x7f02005f;
    public static final int icon_target=0x7f020060;
    public static final int infobar_bg=0x7f020061;
    /**
     * introduce1 to introduce7 likewise sit at consecutive ids, 0x0062 to 0x0068.
     */
    public static final int introduce1=0x7f020062;
    public static final int introduce2=0x7f020063;
    public static final int introduce3=0x7f020064;
    public static final int introduce4=0x7f020065;
    public static final int introduce5=0x7f020066;
    public static final int introduce6=0x7f020067;
    public static final int introduce7=0x7f020068;
    public static final int map_set=0x7f020069;
    /**
     * The car and people marker sets use the same four colour names: the car set has ids 0x006a to
     * 0x006d, the people set 0x0071 to 0x0074, and the two park-location entries fall between
     * them.
     */
    public static final int marker_car_blue=0x7f02006a;
    public static final int marker_car_gray=0x7f02006b;
    public static final int marker_car_green=0x7f02006c;
    public static final int marker_car_red=0x7f02006d;
    public static final int marker_default=0x7f02006e;
    public static final int marker_park_location=0x7f02006f;
    public static final int marker_park_location1=0x7f020070;
    public static final int marker_people_blue=0x7f020071;
    public static final int marker_people_gray=0x7f020072;
    public static final int marker_people_green=0x7f020073;
    public static final int marker_people_red=0x7f020074;
    public static final int menu_bottom_bg=0x7f020075;
    public static final int mylocation=0x7f020076;
    public static final int nomal_ballon01=0x7f020077;
    public static final int nomal_ballon02_tap=0x7f020078;
    public static final int panel_picture_frame_bg_normal=0x7f020079;
    public static final int popup_pointer_button_normal=0x7f02007a;
    public static final int popup_pointer_button_selected=0x7f02007b;
    public static final int settings_header_raw=0x7f02007c;
    public static final int splash=0x7f02007d;
    public static final int splash3=0x7f02007e;
    public static final int titlebar_bg=0x7f02007f;
    public static final int z_arrow_down=0x7f020080;
    /**
     * z_arrow_up closes the table with the highest value, 0x7f020081.
     */
    public static final int z_arrow_up=0x7f020081;
}
