package com.valtavan.custom.timeline;

public final class R {
    public static final class attr {
        public static final int curColor = 2130772581;
        public static final int progressColor = 2130772582;
        public static final int radius = 2130772586;
        public static final int rectHeight = 2130772587;
        public static final int textColor = 2130772583;
        public static final int textPadding = 2130772585;
        public static final int textSize = 2130772584;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296280;
        public static final int activity_vertical_margin = 2131296350;
    }

    public static final class id {
        public static final int action_settings = 2131692175;
    }

    public static final class layout {
        public static final int activity_main = 2130903169;
    }

    public static final class menu {
        public static final int main = 2131820544;
    }

    public static final class string {
        public static final int action_settings = 2131230792;
        public static final int app_name = 2131230823;
        public static final int hello_world = 2131230794;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361805;
        public static final int AppTheme = 2131361981;
    }

    public static final class styleable {
        public static final int[] TimeLine = new int[]{2130772581, 2130772582, 2130772583, 2130772584, 2130772585, 2130772586, 2130772587};
        public static final int TimeLine_curColor = 0;
        public static final int TimeLine_progressColor = 1;
        public static final int TimeLine_radius = 5;
        public static final int TimeLine_rectHeight = 6;
        public static final int TimeLine_textColor = 2;
        public static final int TimeLine_textPadding = 4;
        public static final int TimeLine_textSize = 3;
    }
}
