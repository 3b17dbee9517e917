/*
 * An ArrayAdapter whose rows come from its own filtered copy of the given list, not from
 * ArrayAdapter's storage. The filter keeps items whose toString() contains the constraint,
 * ignoring case, and publishResults replaces filtered with that result. Until a filter pass
 * publishes, filtered is empty, so getCount returns 0 and no rows show.
 */
package br.com.tellevel.cp.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable

class DialogFilterCustomAdapter<T>(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    list: List<T>
) : ArrayAdapter<T>(context, resource, textViewResourceId), Filterable {

    val items = mutableListOf<T>()
    private val layoutInflater: LayoutInflater  = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val filtered = mutableListOf<T>()

    init {
        items.addAll(list)
    }

    override fun getCount(): Int {
        return filtered.size
    }

    override fun getItem(position: Int): T? {
        return filtered[position]
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    private val mFilter = object : Filter() {
        override fun convertResultToString(resultValue: Any): String {
            return resultValue.toString()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()

            Log.i("TELLEVEL", "find by " + constraint)
            Log.i("TELLEVEL", "items.size " + items.size)

            // A null constraint leaves count at 0, so publishResults then shows no rows.
            if (constraint != null) {

                val mList = mutableListOf<T>()
                items.forEach {
                    Log.i("TELLEVEL", "item " + it.toString())
                    // Example: constraint "ab" keeps an item whose toString() is "TABELA", because
                    // the match ignores case.
                    if (it.toString().contains(constraint.toString(), true))
                        mList.add(it)
                }

                Log.i("TELLEVEL", "found " + mList.size)

                // Assign the data to the FilterResults
                results.values = mList
                results.count = mList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            filtered.clear()
            // This reads as (results?.count ?: 0) > 0. Null or empty results leave filtered
            // cleared before notifyDataSetChanged.
            if (results?.count ?: 0 > 0) {
                filtered.addAll(results?.values as MutableList<T>)
            }
            notifyDataSetChanged()
        }
    }
}
