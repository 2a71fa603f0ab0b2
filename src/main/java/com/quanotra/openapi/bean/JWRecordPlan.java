/*
 * Declares no fields or methods; it only implements Serializable.
 */
package com.quanotra.openapi.bean;

import java.io.Serializable;

public class JWRecordPlan implements Serializable {
}
