package com.david.chart;

public final class R {

    public static final class mipmap {
        //圆角矩形
        public static final int round_rect = 2131492918;
        //三角形
        public static final int triangle = 2131492927;
    }

    public static final class drawable {
        public static final int msg = 2131230905;
        public static final int ic_tri = 2131230853;

    }

    public static final class string {
        public static final int app_name = 2131558449;
    }

    public static final class color {
        public static final int colorPrimary = 0x7f06002e;

        public static final int colorPrimaryDark = 0x7f06002f;

        public static final int colorAccent = 0x7f06002d;
    }
}
