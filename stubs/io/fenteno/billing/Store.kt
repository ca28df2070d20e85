// Stand-in for the billing SDK's store (io.fenteno is only partly here): the store the app sells
// through, of which PLYStoreManager answers the type.
package io.fenteno.billing

import io.fenteno.ext.StoreType

open class Store(val type: StoreType)
