// Stand-in for the AppLovin MAX SDK, which no registry here serves: no ad network is reached.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
