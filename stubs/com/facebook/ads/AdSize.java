// Stand-in for the Audience Network SDK, which no registry here serves: no ad network is reached.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90
}
