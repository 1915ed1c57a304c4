package me.vapp.eglNative;

public final class R {


    public static final class string {
        public static final int app_name = 0x7f060000;
    }

    public static final class color {
        public static final int white = 0x7f070000;
    }

    public static final class style {
        public static final int AppTheme = 0x7f080000;
    }
}
