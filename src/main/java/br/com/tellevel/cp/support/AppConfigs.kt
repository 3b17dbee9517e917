package br.com.tellevel.cp.support

class AppConfigs {
    companion object {
        private val profile = Profile.Prod

        private val urls = mapOf(
                Profile.Prod to "http://203.0.113.42/api",
                Profile.Stage to "http://203.0.113.42:5000/api",
                Profile.Dev to "http://203.0.113.108:5000/api"
        )

        /**
         * The lookup is nullable, so a profile missing from urls leaves API_URL null.
         */
        val API_URL = urls[profile]

        // permite informar quantidade zero
        val CAN_ZERO_QUANTITY = true
    }
}
