/*
 * String holder that finds txtImpressora once per inflated row, for ImpressaoAdapter to fill.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import android.widget.TextView
import br.com.tellevel.cp.R

class ViewHolderAdapter(
    view: View,
    entity: String
): GenericViewHolder<String>(view, entity) {
    val txtImpressora = view.findViewById<TextView>(R.id.txtImpressora)
}
