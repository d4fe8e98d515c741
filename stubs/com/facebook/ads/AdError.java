package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not rebuilt): the error of an ad that did not
 * fill.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
