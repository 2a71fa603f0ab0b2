package com.quanotra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quanotra.openapi.BaseResponse;

import org.junit.Test;

public class JsonUtilTest {

    /** HttpUtil.post reads the server's answer this way and treats any ret but 0 as a failure. */
    @Test
    public void serverAnswerParsesToBaseResponse() {
        // ret 0 is the one value that counts as success.
        BaseResponse ok = JsonUtil.fromJson("{\"ret\":0,\"info\":\"success\"}", BaseResponse.class);
        assertEquals(0, ok.getRet());
        assertEquals("success", ok.getInfo());

        // A missing ret reads as -1, so such an answer is a failure, never a success.
        BaseResponse noRet = JsonUtil.fromJson("{\"info\":\"no ret\"}", BaseResponse.class);
        assertEquals(-1, noRet.getRet());

        // An empty body gives null rather than throwing.
        assertNull(JsonUtil.fromJson("", BaseResponse.class));
    }
}
