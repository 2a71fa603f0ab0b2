package com.quanotra.openapi;

public final class R {


    private R() {
    }
}
