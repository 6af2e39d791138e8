package com.FendeNo.Dinosaur;

public final class R {
    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
    }
    public static final class style {
        public static final int UnityThemeSelector = 0x7f060000;
    }
    public static final class string {
        public static final int app_name = 2131034112;
    }
}
