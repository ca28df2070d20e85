// Stand-in for the listener type of Xiaomi's GetApps install-referrer library (not on Maven Central),
// which AppsFlyer names and uses only when that library's client class is present. The JVM, unlike
// ART, needs the type to load AppsFlyer's classes; with no client class here, AppsFlyer skips GetApps.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {}
