package com.quanotra.openapi;

/**
 * Description: the base http response
 */

public abstract class ApiResponse {

    /**
     * Subclasses turn the raw JSON text of a response into their own result object.
     */
    public abstract Object parse(String jsonResponse);
}
