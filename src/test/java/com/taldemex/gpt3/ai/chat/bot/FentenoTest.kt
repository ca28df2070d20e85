/*
 * Exercises the Fenteno SDK's lifecycle in one ordered pass under Robolectric: an unconfigured
 * start that fails, a full configuration, logging a user out and in, reporting content use to the
 * event listener, and closing then starting again. The private helper turns the callback-based
 * start into a blocking call that returns the success flag paired with the error. State lives in
 * the Fenteno and manager singletons, so each assertion depends on the steps before it in the same
 * test.
 */
package com.taldemex.gpt3.ai.chat.bot

import io.fenteno.billing.Store
import io.fenteno.ext.EventListener
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.StoreType
import io.fenteno.managers.PLYManager
import io.fenteno.managers.PLYStoreManager
import io.fenteno.models.PLYError
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FentenoTest {

    /**
     * Blocks up to five seconds on a latch that the start callback counts down. If the callback
     * never fires, the assertTrue fails before result!! is reached.
     */
    private fun start(): Pair<Boolean, PLYError?> {
        val done = CountDownLatch(1)
        var result: Pair<Boolean, PLYError?>? = null
        Fenteno.start { ok, error -> result = ok to error; done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun configureStartUsersAndClose() {
        // A builder given only the application has no API key, so the following start reports
        // false with PLYError.Configuration.
        Fenteno.Builder(Device.app).build()
        assertEquals(false to PLYError.Configuration, start())

        val events = mutableListOf<PLYEvent>()
        Fenteno.Builder(Device.app)
            .apiKey("key")
            .userId("user-1")
            .stores(listOf(Store(StoreType.AMAZON_APP_STORE)))
            .eventListener(object : EventListener {
                override fun onEvent(event: PLYEvent) {
                    events += event
                }
            })
            .build()
        assertFalse(Fenteno.isAnonymous())
        assertEquals(StoreType.AMAZON_APP_STORE, PLYStoreManager.getStoreType())
        assertEquals(true to null, start())
        assertTrue(PLYManager.isInitialized())

        // Logging out must switch to an anonymous identity that has its own generated anonymous
        // id.
        Fenteno.userLogout()
        assertTrue(Fenteno.isAnonymous())
        assertNotNull(Fenteno.anonymousUserId)
        var loggedIn = false
        // The check on the next line needs the login callback to have run before userLogin
        // returns.
        Fenteno.userLogin("user-2") { loggedIn = it }
        assertTrue(loggedIn && !Fenteno.isAnonymous())
        Fenteno.userDidConsumeSubscriptionContent()
        // Comparing the exact list asserts that, of everything done since the listener was set,
        // only this call reported an event.
        assertEquals(listOf("SUBSCRIPTION_CONTENT_USED"), events.map { it.name })

        // After close, the listener is gone and the manager is uninitialized. Even so, the next
        // start still succeeds with no error.
        Fenteno.close()
        assertNull(Fenteno.eventListener)
        assertFalse(PLYManager.isInitialized())
        assertEquals(true to null, start())
        assertTrue(PLYManager.isInitialized())
    }
}
