/*
 * Lists the selectable server hosts and stores the chosen host string under the key "server_host".
 * Reading that key back turns the stored string into its enum entry, so a selection made by save
 * is returned by getCurrentHost.
 */
package im.zebra.base.debug

import maka.conponents.base.datastore.KeyValuePairsStoreCompat

enum class DynamicHosts(val host: String) {

    ONLINE("service.example"),

    STAGING("staging-service.example"),

    TEST("test5-service.example");

    companion object {

        fun save(hosts: DynamicHosts) {
            KeyValuePairsStoreCompat.save(key = "server_host", value = hosts.host)
        }

        fun getCurrentHost(): DynamicHosts {
            // ONLINE's host is passed as the default value for the key.
            val host = KeyValuePairsStoreCompat.get(
                    key = "server_host",
                    defaultVal = ONLINE.host
            )!!
            return hostToDynamicHosts(host)
        }

        /**
         * A stored string that matches neither STAGING nor TEST maps to ONLINE.
         */
        private fun hostToDynamicHosts(host: String): DynamicHosts =
            when (host) {
                STAGING.host -> STAGING
                TEST.host -> TEST
                else -> ONLINE
            }

    }

}
