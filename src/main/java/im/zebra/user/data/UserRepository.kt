/*
 * User operations whose results come wrapped in Resource; login, logout and useWool also wrap that
 * Resource in Event.
 */
package im.zebra.user.data

import maka.components.network.response.Resource
import maka.conponents.base.Event

interface UserRepository {

    suspend fun getUserInfo(): Resource<User>

    suspend fun login(code: String): Event<Resource<Login>>

    suspend fun logout(): Event<Resource<Any>>

    suspend fun useWool(count: Int): Event<Resource<Any>>

}
