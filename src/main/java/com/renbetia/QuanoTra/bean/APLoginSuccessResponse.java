/*
 * Models a successful login reply, adding to the fields inherited from APBaseResponse a ParamsBean
 * that holds a single long session. Its toString prints params first, then the inherited id,
 * result and session.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Cloud associated login successfully response.
 */
public class APLoginSuccessResponse extends APBaseResponse {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "APLoginSuccessResponse{" +
                "params=" + params +
                ", id=" + id +
                ", result=" + result +
                ", session=" + session +
                '}';
    }

    /**
     * Holds only session, unlike the ParamsBean inside APLoginErrorResponse, which also has times.
     */
    public static class ParamsBean {
        private long session;

        public long getSession() {
            return session;
        }

        public void setSession(long session) {
            this.session = session;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "session=" + session +
                    '}';
        }
    }
}
