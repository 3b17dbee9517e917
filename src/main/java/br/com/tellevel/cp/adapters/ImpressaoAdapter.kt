/*
 * Lists plain strings in column_impressao rows, with each holder's txtImpressora showing the
 * string itself, built on GenericAdapter and ViewHolderAdapter.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.tellevel.cp.R

class ImpressaoAdapter(
    activity: AppCompatActivity,
    items: List<String>
) : GenericAdapter<String>(
    activity, items,
    R.layout.column_impressao,
    {
        val viewHolder = it as ViewHolderAdapter
        viewHolder.txtImpressora.text = viewHolder.entity
    },
    { view: View, entity: String ->  ViewHolderAdapter(view, entity) })
