// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase), which Maven Central
// does not serve: its extensions give the analytics, crashlytics and remote config stand-ins.
package com.google.firebase.ktx

object Firebase
