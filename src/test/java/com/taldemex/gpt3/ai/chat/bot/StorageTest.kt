/*
 * Covers the app's storage and permission helpers. Bickster keeps the first-launch flag, a
 * generated unique id and a stored time in preferences. ChatHistoryDbHelper inserts, updates,
 * lists and deletes saved chats. ManagePermission requests missing permissions or explains them
 * after a refusal. The chat requests storage access only on older Android versions. Tests use
 * fresh helper instances to show that values survive beyond the object that wrote them.
 */
package com.taldemex.gpt3.ai.chat.bot

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.taldemex.gpt3.ai.chat.bot.appPermission.ManagePermission
import com.taldemex.gpt3.ai.chat.bot.database.ChatHistoryDbHelper
import com.taldemex.gpt3.ai.chat.bot.util.Bickster
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun bicksterRemembersTheFirstLaunchTheUniqueIdAndItsTime() {
        val bickster = Bickster(Device.app)
        assertFalse(bickster.hasLaunchedPreviously())
        // Before an id has been made, dateTime returns the key name "DateTime" itself.
        assertEquals("DateTime", bickster.dateTime)
        bickster.setLaunchedPreviously(false)
        assertTrue(Bickster(Device.app).hasLaunchedPreviously())

        val id = bickster.uniqueId
        val savedAt = bickster.dateTime.toLong()
        // Reading uniqueId creates the id and stores the current time. The id must start with
        // "BI_", keep no "%@" placeholder, and be longer than 10 characters, and a new instance
        // returns the same id and time.
        assertTrue(id.startsWith("BI_") && "%@" !in id && id.length > 10)
        assertEquals(id, Bickster(Device.app).uniqueId)
        assertEquals(savedAt, Bickster(Device.app).dateTime.toLong())
    }

    @Test
    fun chatHistoryInsertsUpdatesListsNewestFirstAndDeletes() {
        val db = ChatHistoryDbHelper(Device.app)
        val first = db.addChat("1 May", "First", "[1]")
        val second = db.addChat("2 May", "Second", "[2]")
        // Row ids increase with each insert, and addChat returns them.
        assertTrue(second > first)
        db.updateChat(first, "3 May", "First again", "[1,2]")
        // Listing order follows insertion, not the date string. Updating "First" to "3 May" keeps
        // the same id and still lists it after "Second".
        assertEquals(listOf("Second", "First again"), db.getAllChat().map { it.topic })
        val updated = db.getAllChat().last()
        assertEquals(first, updated.id)
        assertEquals("[1,2]", updated.chat)
        assertEquals("3 May", updated.datetime)
        db.deleteChat(second)
        assertEquals(listOf(first), db.getAllChat().map { it.id })
    }

    private val storage = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun permissionsAreAskedOnlyWhenMissingAndExplainedAfterARefusal() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Device.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With the permission granted, checkPermissions makes no request at all.
        ManagePermission(activity, storage, 123).checkPermissions()
        assertNull(shadowOf(activity).lastRequestedPermission)

        shadowOf(Device.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With the permission denied and no rationale flagged, it requests exactly the given list
        // with the given request code.
        ManagePermission(activity, storage, 123).checkPermissions()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(123, request.requestCode)
        assertEquals(storage, request.requestedPermissions.toList())

        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        // Once a rationale is due, no new request goes out, since the last code stays 123 rather
        // than 7. An explanation alert is shown instead.
        ManagePermission(activity, storage, 7).checkPermissions()
        assertEquals(123, shadowOf(activity).lastRequestedPermission.requestCode)
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Some permissions are required", shadowOf(alert).message)
        // The alert's positive button opens this app's details page in system settings.
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Device.settle()
        val settings = Device.opened.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.taldemex.gpt3.ai.chat.bot", settings.data.toString())
    }

    @Test
    fun theChatAsksForStorageBelowAndroidQOnly() {
        openChat()
        assertNull(shadowOf(Device.top).lastRequestedPermission)
        val sdk = Build.VERSION.SDK_INT
        // Forces SDK_INT down to Android P through reflection. The finally block restores the real
        // value so later tests are unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            val main = openChat()
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // The chat only asks. The permission stays denied afterwards.
        assertEquals(PackageManager.PERMISSION_DENIED, Device.app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }
}
