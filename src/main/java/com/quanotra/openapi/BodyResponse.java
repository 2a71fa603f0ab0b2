package com.quanotra.openapi;

/**
 * ClassName: BodyResponse.java
 * Description: the base response with the data the request asked for
 */
public class BodyResponse<T> extends BaseResponse {

    /**
     * Read from the "body" key (name inferred from getBody); HttpUtil treats null as a failure.
     */
    private T body;

    public T getBody() {
        return body;
    }

    @Override
    public String toString() {
        // Prints body through its own toString; ret and info come from the inherited getters.
        return "BodyResponse{" +
                "ret=" + getRet() +
                ", info='" + getInfo() + '\'' +
                ", body=" + body +
                '}';
    }
}
