/*
 * Runs background work behind a progress dialog built from the constructor message and holds
 * optional success and error callbacks for subclasses to fire. The dialog opens in onPreExecute
 * and closes in onPostExecute, both only while showMessage is true. then and catch store the
 * callbacks, and goThen and goCatch invoke them, doing nothing when none is stored.
 */
package br.com.tellevel.cp.loaders

import android.app.Activity
import android.os.AsyncTask

import br.com.allavio.api.droidutil.tools.ProgressBarManager

abstract class DataLoader(message: String = "Aguarde alguns instantes..",
                          ac: Activity) : AsyncTask<Any, Any, Any>() {

    val activity: Activity = ac
    val progress: ProgressBarManager
    var showSuccess = true
    var showError = true
    var successCallback: ((Any?) -> Unit)? = null
    var errorCallback: ((Exception) -> Unit)? = null
    var showMessage = true
    var message: String = ""

    init {
        // The message must be assigned before the progress manager is built so the dialog shows
        // the constructor text rather than the empty default.
        this.message = message
        this.progress = ProgressBarManager(ac, this.message)
        progress.title = "Aguarde..."
    }

    override fun onPreExecute() {
        if (showMessage)
            progress.openProgressDialog()
        super.onPreExecute()
    }

    override fun onPostExecute(result: Any?) {
        if (showMessage)
            progress.closeProgressDialog()
        super.onPostExecute(result)
    }

    fun updateMessage(message: String) {
        progress.addMessage(message)
    }

    fun then(n: (Any?) -> Unit) {
        successCallback = n
    }

    fun catch(n: (Exception) -> Unit) {
        errorCallback = n
    }

    fun goThen(obj: Any? = null) {
        successCallback?.invoke(obj)
    }

    fun goCatch(ex: Exception) {
        errorCallback?.invoke(ex)
    }
}
