package com.quanotra.openapi;

import com.quanotra.annotation.JWField;
import com.quanotra.annotation.JWQuery;

/**
 * Description: the base http param
 */
public class BaseHttpParam {

    /**
     * Read from the shared QuanoTraApi when this param is constructed, so a token set later is
     * not seen by params already built.
     */
    @JWField("access_token")
    @JWQuery("access_token")
    public String mAccessToken = QuanoTraApi.getInstance().getAccessToken();

    /**
     * Like the token, captured at construction time; each field is sent both as a body field and
     * as a query parameter.
     */
    @JWField("user_id")
    @JWQuery("user_id")
    public String mUserId = QuanoTraApi.getInstance().getUserId();
}
