/*
 * Holds the ret code and info text of a server reply, with plain getters and setters.
 */
package com.quanotra.openapi;

/**
 * ClassName: BaseResponse.java
 * Description: the base response
 */
public class BaseResponse {

    /**
     * Starts at -1, so a reply that never sets ret still reads as -1.
     */
    private int ret = -1;

    private String info;

    public String getInfo() {
        return info;
    }

    public int getRet() {
        return ret;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "ret=" + ret +
                ", info='" + info + '\'' +
                '}';
    }
}
