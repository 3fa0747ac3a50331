/*
 * Stand-in for the AMap location SDK, old API (com.amap.api.location), which no registry here
 * serves in that API. The error of a fix: code 0 means none.
 */
package com.amap.api.location.core;

public class AMapLocException {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
