/*
 * Runs the given action on the background thread and returns either its result or the Exception it
 * threw. After the dialog closes, an Exception goes to the catch callback if one is set, otherwise
 * to Delegate.processException; any other result, null included, goes to the then callback, which
 * must be set.
 */
package br.com.tellevel.cp.loaders

import android.app.Activity

import br.com.tellevel.cp.support.Delegate

class TaskDataLoader(ac: Activity, val action: () -> Any?) : DataLoader(ac = ac, message = "Sincronizando dados.. aguarde...") {

    override fun doInBackground(vararg params: Any?): Any? {
        try {
            return action()
        } catch (e: Exception) {
            return e
        }
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        // A returned Exception object counts as a failure too, just like a thrown one.
        if (result is Exception) {
            if (errorCallback != null) {
                errorCallback!!.invoke(result)
            } else {
                Delegate.processException(activity, result)
            }
        } else {
            successCallback!!.invoke(result)
        }
    }
}
