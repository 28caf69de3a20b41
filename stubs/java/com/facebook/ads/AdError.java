// Stand-in for the Facebook Audience Network ad service (not rebuilt here): no ad ever loads.
package com.facebook.ads;

/**
 * Empty here; the real AdError gives an error code and message.
 */
public class AdError {
}
