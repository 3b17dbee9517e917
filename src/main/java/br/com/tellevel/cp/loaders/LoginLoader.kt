package br.com.tellevel.cp.loaders

import android.app.Activity

import br.com.tellevel.cp.support.Delegate
import br.com.tellevel.cp.web.ResourcesRest

class LoginLoader(ac: Activity,
                  val username: String,
                  val password: String) : DataLoader(ac = ac, message = "Autenticando...") {

    /**
     * Any failure, including non-Exception throwables, is returned as the result so it reaches the
     * UI thread.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        try {
            val delegate = ResourcesRest(activity)
            delegate.signUp(username, password)
            return null
        } catch (t : Throwable) {
            return t
        }
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        // A returned Error is not an Exception, so it falls into the success branch; a missing
        // then callback throws there.
        if (result is Exception) {
            Delegate.processException(activity, result)
        } else {
            successCallback!!(null)
        }
    }
}
