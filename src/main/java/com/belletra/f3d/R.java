package com.belletra.f3d;

public final class R {

    public static final class id {
        public static final int woo3d_main = 0x7f0b03fc;
    }

    public static final class layout {
        public static final int woo3d_framework_game_activity = 0x7f030038;
    }

    public static final class anim {
        public static final int imagebutton2_anim = 0x7f040023;
    }

    public static final class raw {
        public static final int jpct_shaders = 0x7f050011;
    }
}
