package br.com.tellevel.cp.support

class AppConfigs {
    companion object {
        private val profile = Profile.Prod

        private val urls = mapOf(
                Profile.Prod to "https://203.0.113.42/api",
                Profile.Stage to "http://203.0.113.42:5000/api",
                Profile.Dev to "http://203.0.113.108:5000/api"
        )

        /**
         * The system property cp.api.url, when set, points the app at another server (the
         * stand-in API); otherwise the profile's URL. A profile missing from urls leaves it null.
         */
        val API_URL = System.getProperty("cp.api.url") ?: urls[profile]

        // permite informar quantidade zero
        val CAN_ZERO_QUANTITY = true
    }
}
