/*
 * Signs in on the background thread and returns any throwable instead of letting it escape. After
 * the parent closes the dialog, a failure goes to Delegate.processException and a success calls
 * the then callback with null; the catch callback is not used here.
 */
package br.com.tellevel.cp.loaders

import android.app.Activity

import br.com.tellevel.cp.support.Delegate
import br.com.tellevel.cp.web.ResourcesRest

class LoginLoader(ac: Activity,
                  val username: String,
                  val password: String) : DataLoader(ac = ac, message = "Autenticando...") {

    override fun doInBackground(vararg params: Any?): Any? {
        try {
            ResourcesRest(activity).signIn(username, password)
            // Null marks a successful sign-in for onPostExecute.
            return null
        } catch (t : Throwable) {
            return t
        }
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        // Any returned throwable, an Error too, is a failure; a missing then callback throws on
        // success.
        if (result is Throwable) {
            Delegate.processException(activity, result)
        } else {
            successCallback!!(null)
        }
    }
}
