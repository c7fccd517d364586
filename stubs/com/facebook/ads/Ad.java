package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's Ad, an ad service that is not rebuilt here.
 */
public interface Ad {
}
