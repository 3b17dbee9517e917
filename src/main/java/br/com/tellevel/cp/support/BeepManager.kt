package br.com.tellevel.cp.support

import android.app.Activity

/**
 * Kept by MainActivity; it only needs to be built with the activity.
 */
class BeepManager(activity: Activity)
