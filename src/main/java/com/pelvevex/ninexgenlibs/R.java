package com.pelvevex.ninexgenlibs;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int disappear = 2130771984;
        public static final int down_from_top = 2130771985;
        public static final int grow_from_bottom = 2130771986;
        public static final int grow_from_bottomleft_to_topright = 2130771987;
        public static final int grow_from_bottomright_to_topleft = 2130771988;
        public static final int grow_from_top = 2130771989;
        public static final int grow_from_topleft_to_bottomright = 2130771990;
        public static final int grow_from_topright_to_bottomleft = 2130771991;
        public static final int progress_bg = 2130771992;
        public static final int pump_bottom = 2130771993;
        public static final int pump_top = 2130771994;
        public static final int rail = 2130771995;
        public static final int shrink_from_bottom = 2130771996;
        public static final int shrink_from_bottomleft_to_topright = 2130771997;
        public static final int shrink_from_bottomright_to_topleft = 2130771998;
        public static final int shrink_from_top = 2130771999;
        public static final int shrink_from_topleft_to_bottomright = 2130772000;
        public static final int shrink_from_topright_to_bottomleft = 2130772001;
        public static final int slide_in_left = 2130772002;
        public static final int slide_in_right = 2130772003;
        public static final int slide_out_left = 2130772004;
        public static final int slide_out_right = 2130772005;
        public static final int slide_up = 2130772006;
        public static final int up_from_bottom = 2130772007;

        private anim() {
        }
    }

    public static final class color {
        public static final int Red_bg = 2131034112;
        public static final int black = 2131034143;
        public static final int black_gray = 2131034144;
        public static final int black_total = 2131034145;
        public static final int black_transparent = 2131034146;
        public static final int blue = 2131034147;
        public static final int blue_green = 2131034148;
        public static final int blue_green_dark = 2131034149;
        public static final int blue_light_text = 2131034150;
        public static final int blue_text = 2131034151;
        public static final int dark_green = 2131034167;
        public static final int gray = 2131034189;
        public static final int gray_light = 2131034190;
        public static final int gray_light_text = 2131034191;
        public static final int gray_line = 2131034192;
        public static final int gray_select = 2131034193;
        public static final int gray_text = 2131034194;
        public static final int gray_transparent = 2131034195;
        public static final int green = 2131034196;
        public static final int organge = 2131034240;
        public static final int pink = 2131034241;
        public static final int red_light_text = 2131034251;
        public static final int red_text = 2131034252;
        public static final int transparent = 2131034267;
        public static final int white = 2131034268;
        public static final int white_blue_transparent = 2131034269;
        public static final int white_transparent = 2131034270;
        public static final int yellow = 2131034271;

        private color() {
        }
    }

    public static final class dimen {
        public static final int margin_panding_bold_line = 2131099792;
        public static final int margin_panding_extra = 2131099793;
        public static final int margin_panding_large = 2131099794;
        public static final int margin_panding_line = 2131099795;
        public static final int margin_panding_medium = 2131099796;
        public static final int margin_panding_medium_large = 2131099797;
        public static final int margin_panding_mega = 2131099798;
        public static final int margin_panding_normal = 2131099799;
        public static final int margin_panding_small = 2131099800;
        public static final int margin_panding_super_extra = 2131099801;
        public static final int margin_panding_super_large = 2131099802;
        public static final int margin_panding_super_mega = 2131099803;
        public static final int text_size_extra = 2131099867;
        public static final int text_size_large = 2131099868;
        public static final int text_size_medium = 2131099869;
        public static final int text_size_mega = 2131099870;
        public static final int text_size_normal = 2131099871;
        public static final int text_size_small = 2131099872;
        public static final int text_size_super_extra = 2131099873;
        public static final int text_size_super_large = 2131099874;
        public static final int text_size_super_mega = 2131099875;
        public static final int width_height_extra = 2131099884;
        public static final int width_height_large = 2131099885;
        public static final int width_height_maxi = 2131099886;
        public static final int width_height_medium = 2131099887;
        public static final int width_height_medium_large = 2131099888;
        public static final int width_height_mega = 2131099889;
        public static final int width_height_mega_extra = 2131099890;
        public static final int width_height_midle_small_negative = 2131099891;
        public static final int width_height_normal = 2131099892;
        public static final int width_height_normal_medium = 2131099893;
        public static final int width_height_small = 2131099894;
        public static final int width_height_super_extra = 2131099895;
        public static final int width_height_super_large = 2131099896;
        public static final int width_height_super_maxi = 2131099897;
        public static final int width_height_super_mega = 2131099898;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_fill = 2131165276;
        public static final int border_bottom_gray = 2131165277;
        public static final int border_bottom_gray_white = 2131165278;
        public static final int border_bottom_white = 2131165279;
        public static final int border_corner_cycle_black = 2131165280;
        public static final int border_corner_cycle_white = 2131165281;
        public static final int border_corner_gray = 2131165282;
        public static final int border_corner_white = 2131165283;
        public static final int border_corner_white_black_transparent = 2131165284;
        public static final int border_corner_white_gray_transparent = 2131165285;
        public static final int border_gray = 2131165286;
        public static final int border_left_gray = 2131165287;
        public static final int border_left_white = 2131165288;
        public static final int border_right_gray = 2131165289;
        public static final int border_right_left_white = 2131165290;
        public static final int border_right_white = 2131165291;
        public static final int border_top_black_transparent = 2131165292;
        public static final int border_top_gray = 2131165293;
        public static final int border_top_gray_backgroud_white_tranparent = 2131165294;
        public static final int border_white = 2131165295;
        public static final int border_white_black_transparent = 2131165296;
        public static final int border_white_top_gray = 2131165297;
        public static final int corner_black = 2131165298;
        public static final int corner_black_transparent = 2131165299;
        public static final int corner_cycle_black = 2131165300;
        public static final int corner_cycle_blue = 2131165301;
        public static final int corner_cycle_blue_green = 2131165302;
        public static final int corner_cycle_red = 2131165303;
        public static final int corner_cycle_white = 2131165304;
        public static final int corner_gray = 2131165305;
        public static final int corner_right_white = 2131165306;
        public static final int corner_white = 2131165307;
        public static final int corner_white_tranparent = 2131165308;
        public static final int custom_scroll_style = 2131165309;
        public static final int cycle_black_transparent = 2131165310;
        public static final int cycle_gray_transparent = 2131165311;
        public static final int cycle_white = 2131165312;
        public static final int gray_select = 2131165319;
        public static final int gray_tranparent_select = 2131165320;
        public static final int ic_arrow_down = 2131165324;
        public static final int ic_arrow_up = 2131165326;
        public static final int ic_ninex = 2131165356;
        public static final int progress = 2131165393;
        public static final int progress_fill = 2131165394;
        public static final int symbol = 2131165396;
        public static final int thumb = 2131165397;
        public static final int tranparent = 2131165400;
        public static final int x_gen_process_bar_10 = 2131165401;
        public static final int x_gen_process_bar_11 = 2131165402;
        public static final int x_gen_process_bar_4 = 2131165403;
        public static final int x_gen_process_bar_5 = 2131165404;
        public static final int x_gen_process_bar_6 = 2131165405;
        public static final int x_gen_process_bar_7 = 2131165406;
        public static final int x_gen_process_bar_8 = 2131165407;
        public static final int x_gen_process_bar_9 = 2131165408;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ImageView01 = 2131230723;
        public static final int arrow_down = 2131230760;
        public static final int arrow_up = 2131230761;
        public static final int etContent;
        public static final int imageView1;
        public static final int imageView2 = 2131230832;
        public static final int imgCMCDDialog = 2131230834;
        public static final int imgDialog = 2131230842;
        public static final int iv_icon = 2131230872;
        public static final int llButton = 2131230881;
        public static final int llCMCDButton = 2131230882;
        public static final int lvCMCDContent;
        public static final int rlCMCDCancel;
        public static final int rlCancel;
        public static final int rlOK;
        public static final int rlOk;
        public static final int rll = 2131230951;
        public static final int scroller = 2131230961;
        public static final int tracks = 2131231017;
        public static final int tvAction = 2131231023;
        public static final int tvCMCDCancel = 2131231026;
        public static final int tvCMCDTitle;
        public static final int tvCancel = 2131231028;
        public static final int tvContent;
        public static final int tvOK = 2131231046;
        public static final int tvTitle;
        public static final int tv_content_mess;

        private id() {
        }

        static {
            etContent = 2131230803;
            imageView1 = 2131230831;
            lvCMCDContent = 2131230888;
            rlCMCDCancel = 2131230929;
            rlCancel = 2131230930;
            rlOK = 2131230941;
            rlOk = 2131230942;
            tvCMCDTitle = 2131231027;
            tvContent = 2131231029;
            tvTitle = 2131231056;
            tv_content_mess = 2131231060;
        }
    }

    public static final class layout {
        public static final int action_item = 2131427356;
        public static final int custom_confirm_dialog;
        public static final int custom_edittext_dialog;
        public static final int custom_list_dialog;
        public static final int custom_progress_dialog;
        public static final int custom_warning_dialog;
        public static final int group_text = 2131427393;
        public static final int popup_vertical = 2131427413;

        private layout() {
        }

        static {
            custom_confirm_dialog = 2131427362;
            custom_edittext_dialog = 2131427363;
            custom_list_dialog = 2131427364;
            custom_progress_dialog = 2131427366;
            custom_warning_dialog = 2131427369;
        }
    }

    public static final class style {
        public static final int AppTheme = 2131558406;
        public static final int CustomDialog = 2131558601;
        public static final int CustomProgressDialog = 2131558602;
        public static final int DialogTheme = 2131558604;

        private style() {
        }
    }
}
