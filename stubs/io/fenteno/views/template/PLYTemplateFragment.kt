// Stand-in for the billing SDK's paywall fragment (io.fenteno is only partly here): it shows the
// PLYTemplateView of the presentation configured last.
package io.fenteno.views.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.fenteno.ext.PLYPresentationDisplayMode
import io.fenteno.ext.PLYPresentationViewProperties
import io.fenteno.managers.PLYPresentationManager

class PLYTemplateFragment : Fragment() {

    private var properties = PLYPresentationViewProperties()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PLYTemplateView(requireContext(), properties, PLYPresentationManager.callback)

    companion object {
        fun newInstance(properties: PLYPresentationViewProperties, displayMode: PLYPresentationDisplayMode) =
            PLYTemplateFragment().apply { this.properties = properties }
    }
}
