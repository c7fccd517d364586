package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's AdError. The stand-in ads never fail, so none
 * is made here; the app's listeners read these two members.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
