package me.ixrotia.textbanner;

public final class R {
    private R() {}

    public static final class anim {
        public static final int com_ixrotia_textbanner_view_anim_in = 0x7f010018;
        public static final int com_ixrotia_textbanner_view_anim_out = 0x7f010019;

        private anim() {}
    }

    public static final class attr {
        public static final int animIn = 0x7f030032;
        public static final int animOut = 0x7f030033;
        public static final int delayTime = 0x7f03014f;
        public static final int duration = 0x7f03016b;

        private attr() {}
    }

    public static final class styleable {
        public static final int[] TextBanner = {
                0x7f030032, 0x7f030033, 0x7f03014f, 0x7f03016b
        };
        public static final int TextBanner_animIn = 0;
        public static final int TextBanner_animOut = 1;
        public static final int TextBanner_delayTime = 2;
        public static final int TextBanner_duration = 3;

        private styleable() {}
    }
}
