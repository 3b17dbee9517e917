/*
 * Shows a list of any type in column_dialog_filter rows through GenericAdapter, writing each
 * item's toString() into the txtValor of a ViewHolderDialogFilter.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.com.tellevel.cp.R

class DialogFilterAdapter<T>(
    activity: AppCompatActivity,
    items: List<T>
) : GenericAdapter<T>(
    activity,
    items,
    R.layout.column_dialog_filter,
    {
        it as ViewHolderDialogFilter<T>
        it.txtValor.text = it.entity.toString()
    },
    { view: View, entity: T ->
        ViewHolderDialogFilter(
            view,
            entity
        )
    })
