/*
 * Carries one JWConstants.Definition value passed to the constructor; no checks are made, so a
 * null definition is stored and printed as null.
 */
package com.quanotra.openapi.bean;

import com.quanotra.openapi.JWConstants;

public class JWPlayerStartRealplayData {
    private JWConstants.Definition definition;

    public JWPlayerStartRealplayData(JWConstants.Definition definition) {
        this.definition = definition;
    }

    public JWConstants.Definition getDefinition() {
        return this.definition;
    }

    public void setDefinition(JWConstants.Definition definition) {
        this.definition = definition;
    }

    public String toString() {
        return "JWPlayerStartRealplayData{definition=" + this.definition + '}';
    }
}
