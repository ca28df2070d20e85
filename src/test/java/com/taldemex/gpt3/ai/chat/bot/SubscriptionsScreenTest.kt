package com.taldemex.gpt3.ai.chat.bot

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.fenteno.ext.EventListener
import io.fenteno.ext.Fenteno
import io.fenteno.ext.PLYEvent
import io.fenteno.ext.StoreType
import io.fenteno.billing.Store
import io.fenteno.managers.PLYStoreManager
import io.fenteno.views.subscriptions.PLYSubscriptionsFragment
import io.fenteno.views.subscriptions.tv.PLYSubscriptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionsScreenTest {

    @Before
    fun configure() {
        Fenteno.Builder(Device.app).apiKey("key").build()
    }

    private fun show(fragment: Fragment): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Device.settle()
        return host
    }

    private fun View.shown(id: Int) = findViewById<View>(id).isShown

    @Test
    fun thePhoneListShowsSubscriptionsAndTheirDetailOrTheRestoreButton() {
        Device.fresh()
        val empty = Fenteno.subscriptionsFragment() as PLYSubscriptionsFragment
        show(empty)
        assertTrue(empty.requireView().shown(io.fenteno.R.id.emptyLabel) && empty.requireView().shown(io.fenteno.R.id.buttonRestore))

        subscribe()
        val list = Fenteno.subscriptionsFragment()!!
        val host = show(list)
        val rows = list.requireView().findViewById<RecyclerView>(io.fenteno.R.id.recyclerView)
        val texts = Device.texts(rows)
        assertEquals(listOf("Active subscriptions", "Premium", "Monthly"), texts.take(3))
        assertTrue(texts[3].startsWith("Renews on "))
        assertTrue(!list.requireView().shown(io.fenteno.R.id.buttonRestore))

        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Device.settle()
        val detail = host.supportFragmentManager.findFragmentByTag("Detail")!!
        assertEquals(listOf("Premium", "Monthly"), Device.texts(detail.requireView()).take(2))
    }

    @Test
    fun theTvListLeadsToTheCancellationSurvey() {
        Device.fresh()
        val events = mutableListOf<PLYEvent>()
        Fenteno.eventListener = object : EventListener {
            override fun onEvent(event: PLYEvent) {
                events += event
            }
        }
        shadowOf(Device.app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        subscribe()
        val list = Fenteno.subscriptionsFragment()!!
        assertEquals("PLYSubscriptionsTvFragment", list.javaClass.simpleName)
        show(list)
        assertEquals("Monthly", list.requireView().findViewById<TextView>(io.fenteno.R.id.subscriptionDescription).text)
        val rows = list.requireView().findViewById<RecyclerView>(io.fenteno.R.id.recyclerView)
        assertEquals(listOf("Active subscriptions", "Premium"), Device.texts(rows))

        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Device.settle()
        val survey = Device.top as PLYSubscriptionsActivity
        Device.settle(seconds = 1)
        PLYStoreManager.availableStores.apply { clear(); add(Store(StoreType.AMAZON_APP_STORE)) }
        val reasons = survey.findViewById<RecyclerView>(io.fenteno.R.id.recyclerView)
        assertEquals(7, reasons.adapter!!.itemCount)
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val published = events.last() as PLYEvent.CancellationReasonPublished
        assertEquals("ply_cancel_survey_reason_2" to "com.taldemex.month", published.code to published.planVendorId)
        assertTrue(survey.findViewById<View>(io.fenteno.R.id.explainBlock).isShown)
        assertTrue(survey.findViewById<TextView>(io.fenteno.R.id.buttonCancelContent).text.startsWith("Subscriptions are managed in the Amazon Appstore"))
        survey.findViewById<View>(io.fenteno.R.id.buttonOk).performClick()
        assertTrue(survey.isFinishing)
    }
}
