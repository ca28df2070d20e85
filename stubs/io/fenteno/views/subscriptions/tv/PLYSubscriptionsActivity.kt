// Stand-in for the billing SDK's TV subscription screen host (io.fenteno is only partly here):
// screen 0 is the cancellation survey of the subscription set in PLYSubscriptionsController, any
// other screen the subscription list.
package io.fenteno.views.subscriptions.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import io.fenteno.ext.Fenteno

class PLYSubscriptionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            val screen = intent.getIntExtra(EXTRA_SCREEN, 0)
            val fragment = if (screen == 0) PLYSubscriptionCancellationTvFragment() else Fenteno.subscriptionsFragment()
            fragment?.let { supportFragmentManager.beginTransaction().add(container.id, it).commit() }
        }
    }

    companion object {
        private const val EXTRA_SCREEN = "screen"

        fun newIntent(context: Context, screen: Int): Intent =
            Intent(context, PLYSubscriptionsActivity::class.java).putExtra(EXTRA_SCREEN, screen)
    }
}
