package com.g6677.game.spread;

public final class R {
        public static final class drawable {
                public static final int dt_bg=0x7f020039;
                public static final int free_btn=0x7f02003a;
                public static final int ht_btn=0x7f02003b;
                public static final int ic_launcher=0x7f02003c;
                public static final int slt_bg=0x7f020043;
                public static final int tw1_bg=0x7f020044;
                public static final int tw2_bg=0x7f020045;
        }
        public static final class id {

                public static final int app_name=0x7f070032;
                public static final int cell=0x7f070030;
                public static final int close_button=0x7f07002d;
                public static final int content_listview=0x7f07002f;
                public static final int free_button=0x7f070033;
                public static final int icon=0x7f070031;
                public static final int main_bg=0x7f07002b;
                public static final int title_textview=0x7f07002e;
                public static final int topbar=0x7f07002c;
        }
        public static final class layout {
                public static final int main=0x7f03000e;
                public static final int spread_more_list_acitivity=0x7f03000f;
                public static final int spread_more_list_item=0x7f030010;
        }
}
