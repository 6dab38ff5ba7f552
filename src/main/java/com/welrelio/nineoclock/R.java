package com.welrelio.nineoclock;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f050021;
        public static int white = 0x7f0502e5;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f07008b;
        public static int ic_launcher_foreground = 0x7f07008c;
        public static int icon = 0x7f070095;

        private drawable() {}
    }

    public static final class id {
        public static int againButton = 0x7f080047;
        public static int goToRegisterActivityButton = 0x7f0800c9;
        public static int goToRegisterPersonalChatRoomActivityButton = 0x7f0800ca;
        public static int input = 0x7f0800e1;
        public static int loginButton = 0x7f0800f2;
        public static int name = 0x7f08012f;
        public static int password = 0x7f08014e;
        public static int refresh = 0x7f08015d;
        public static int registerButton = 0x7f08015e;
        public static int send = 0x7f08018b;
        public static int sign = 0x7f080192;
        public static int talking = 0x7f0801c1;
        public static int textView = 0x7f0801c9;
        public static int textView2 = 0x7f0801ca;
        public static int toLoginPersonalChatRoomButton = 0x7f0801d8;
        public static int toPublicChatRoomButton = 0x7f0801d9;
        public static int toSign = 0x7f0801da;
        public static int toUserChatRoomButton = 0x7f0801db;
        public static int toUserName = 0x7f0801dc;
        public static int userInformation = 0x7f0801ee;

        private id() {}
    }

    public static final class layout {
        public static int activity_index = 0x7f0b001c;
        public static int activity_login_personal_chat_room = 0x7f0b001d;
        public static int activity_main = 0x7f0b001e;
        public static int activity_personal_chat_room = 0x7f0b001f;
        public static int activity_public_chat_room = 0x7f0b0020;
        public static int activity_register = 0x7f0b0021;
        public static int activity_sign = 0x7f0b0022;
        public static int activity_user_chat_room = 0x7f0b0023;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_九点 = 0x7f100072;
        public static int Theme_九点 = 0x7f100269;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;

        private xml() {}
    }
}
