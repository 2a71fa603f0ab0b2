package com.renbetia.QuanoTra.bean;

/**
 * Response code plus the data the request asked for; ret and info come from BaseResponse.
 */
public class BodyResponse<T> extends BaseResponse {
    /**
     * Read from the "body" key (name inferred from getBody); may be null even when ret is 0.
     */
    private T body;

    public T getBody() {
        return body;
    }

    @Override
    public String toString() {
        // Prints body through its own toString, so a nested bean shows only as much as its
        // toString gives.
        return "BodyResponse{" +
                "ret=" + getRet() +
                ", info='" + getInfo() + '\'' +
                ", body=" + body +
                '}';
    }
}
