package com.lorbenix.jiafeimao.dangbei;

public final class R {

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int ic_launcher = 2130837506;
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131099648;
        public static final int AppBaseTheme = 2131099649;
        public static final int AppTheme = 2131099650;
        public static final int Theme_Dialog_Custom = 2131099651;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int hello_world = 2131034113;
        public static final int action_settings = 2131034114;
    }

    public static final class color {
        public static final int gc_green = 2131230720;
        public static final int gc_light_green = 2131230721;
        public static final int gc_white = 2131230722;
        public static final int gc_gray = 2131230723;
        public static final int gc_black = 2131230724;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class id {
        public static final int show = 2131296256;
        public static final int splash_container = 2131296257;
        public static final int notification_img = 2131296258;
        public static final int notification_content = 2131296259;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int activity_splash = 2130903041;
        public static final int dialog_main = 2130903042;
        public static final int notification_message_pic = 2130903043;
    }

    public static final class raw {
        public static final int opening_sound = 2130968576;
    }

    public static final class attr {
    }

}
