// Stand-in for the vveye T2u P2P tunnel library (not served): opens no tunnel; there is no relay server.
package com.vveye;

public class T2u {

    private T2u() {
    }

    public static void Init(String host, char port, String key) {
    }

    public static void Exit() {
    }
}
