// Stand-ins for the billing SDK's enumerations (io.fenteno is only partly here).
package io.fenteno.ext

enum class PLYAPIEnvironment { Production }

enum class PLYAppTechnology { NATIVE }

enum class PLYProductViewResult { PURCHASED, RESTORED, CANCELLED }

enum class PLYPresentationDisplayMode { DEFAULT }

enum class PLYPresentationType { NORMAL, CLIENT }

enum class PLYPresentationAction { PURCHASE, RESTORE, CLOSE }

enum class StoreType { GOOGLE_PLAY_STORE, AMAZON_APP_STORE }

/** Identifiers of the analytics services that the app shares with the billing SDK. */
enum class Attribute { AMPLITUDE_DEVICE_ID, MIXPANEL_DISTINCT_ID, APPSFLYER_UID, FIREBASE_APP_INSTANCE_ID }
