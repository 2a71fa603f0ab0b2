/*
 * Login request of the cloud association protocol. Callers fill a ParamsBean through its setters
 * and hand it to setParams. toString prints it with the id, call and session fields inherited from
 * APBaseRequest.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Cloud association protocol login.
 */
public class APLogin extends APBaseRequest {

    /**
     * Stays null until setParams is called, and toString then shows params=null.
     */
    private ParamsBean params;

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "APLogin{" +
                "params=" + params +
                ", session=" + session +
                ", id=" + id +
                ", call=" + call +
                '}';
    }

    /**
     * The password is md5(md5(password) + random), so random has to go with it.
     */
    public static class ParamsBean {
        private String userName;
        /**
         * Stored exactly as given; nothing in this class hashes it.
         */
        private String password;
        private String ip;
        /**
         * A plain int, so a port that is never set reads as 0.
         */
        private int port;
        private String random;

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Lists every parameter field, each string quoted, with unset strings printed as null.
            return "ParamsBean{" +
                    "userName='" + userName + '\'' +
                    ", password='" + password + '\'' +
                    ", ip='" + ip + '\'' +
                    ", port=" + port +
                    ", random='" + random + '\'' +
                    '}';
        }
    }
}
