/*
 * Assembles a DefaultUserRepository from the DAO given to UserManager and a Retrofit UserService,
 * building new instances on each call.
 */
package im.zebra.user

import im.zebra.user.dao.UserDao
import im.zebra.user.data.DefaultUserRepository
import im.zebra.user.data.UserRepository
import im.zebra.user.data.UserService

import maka.components.network.RetrofitClient

object UserInjection {

    private fun provideUserService(): UserService {
        val retrofit = RetrofitClient.getRetrofit()!!
        return retrofit.create(UserService::class.java)
    }

    private fun provideUserDao(): UserDao {
        // Throws unless UserManager.setUserDao or init has already run.
        return UserManager.getUserDao()
    }

    fun provideUserRepository(): UserRepository {
        return DefaultUserRepository(
            provideUserDao(),
            provideUserService()
        )
    }
}
