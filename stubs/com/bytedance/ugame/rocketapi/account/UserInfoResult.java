// Stand-in for the ByteDance RocketCn game SDK (not rebuilt here); see RocketCn.
package com.bytedance.ugame.rocketapi.account;

public class UserInfoResult {
    public UserInfo data;

    public UserInfoResult(UserInfo data) {
        this.data = data;
    }

    public static class UserInfo {
        private final String token;
        private final ExtraData extraData;

        public UserInfo(String token, ExtraData extraData) {
            this.token = token;
            this.extraData = extraData;
        }

        public String getToken() {
            return token;
        }

        public ExtraData getExtraData() {
            return extraData;
        }

        @Override
        public String toString() {
            return "UserInfo{token=" + token + "}";
        }
    }

    public static class ExtraData {
        private final int age;
        private final boolean guest;
        private final int userType;

        public ExtraData(int age, boolean guest, int userType) {
            this.age = age;
            this.guest = guest;
            this.userType = userType;
        }

        public int getAge() {
            return age;
        }

        public boolean isGuest() {
            return guest;
        }

        public int getUserType() {
            return userType;
        }
    }
}
