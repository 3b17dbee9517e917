/*
 * A BaseAdapter that maps a fixed list to rows of one layout. Subclasses pass in two lambdas, one
 * to create a view holder and one to bind it. getView inflates a row and tags it with a new holder
 * only when no recycled view is given. Otherwise it reuses the holder stored in the view's tag. In
 * both cases it points the holder at the current item and calls onView.
 */
package br.com.tellevel.cp.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.app.AppCompatActivity

abstract class GenericAdapter<T>(
    val activity: AppCompatActivity,
    val items: List<T>,
    var layout: Int,
    val onView: (GenericViewHolder<T>) -> Unit,
    val createViewHolder: (View, T) -> GenericViewHolder<T>
) : BaseAdapter() {

    /**
     * Optional callback that runs whenever getView renders the last position. It can fire more
     * than once as the list scrolls back and forth.
     */
    var finished: (() -> Unit)? = null

    override fun getItem(position: Int): T { return items[position] }

    override fun getCount(): Int { return items.size }

    override fun getItemId(position: Int): Long { return position.toLong() }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = items[position]

        lateinit var view: View
        lateinit var viewHolder: GenericViewHolder<T>

        if (convertView == null) {
            view = activity.layoutInflater.inflate(layout, parent, false)
            viewHolder = createViewHolder(view, item)
        } else {
            view = convertView
            viewHolder = convertView.tag as GenericViewHolder<T>
        }
        view.tag = viewHolder
        viewHolder.entity = item
        onView(viewHolder)
        // Verifica se está na última posição da lista
        if (position == (items.size - 1)) {
            if (finished != null) finished!!()
        }
        return view
    }
}
