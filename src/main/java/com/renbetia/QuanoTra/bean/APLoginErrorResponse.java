/*
 * Models a failed login reply. On top of the id, result and session inherited from APBaseResponse,
 * it carries an ErrorBean with a numeric code and a message, and a ParamsBean with a session and a
 * times count. Getters and setters only store and return values, and toString nests each bean's
 * own toString.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Cloud associated login error response.
 */
public class APLoginErrorResponse extends APBaseResponse {

    private ErrorBean error;
    private ParamsBean params;

    public ErrorBean getError() {
        return error;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "APLoginErrorResponse{" +
                "error=" + error +
                ", params=" + params +
                ", id=" + id +
                ", result=" + result +
                ", session=" + session +
                '}';
    }

    /**
     * Code and message are held as sent, so an unset code reads 0 and an unset message prints as
     * null.
     */
    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "ErrorBean{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * This class is separate from APLoginSuccessResponse.ParamsBean despite the same simple name;
     * it adds the int times field, so the two are not interchangeable.
     */
    public static class ParamsBean {
        private long session;
        private int times;

        public long getSession() {
            return session;
        }

        public int getTimes() {
            return times;
        }

        public void setSession(long session) {
            this.session = session;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "session=" + session +
                    ", times=" + times +
                    '}';
        }
    }
}
