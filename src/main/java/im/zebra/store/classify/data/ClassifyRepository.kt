/*
 * Contract for loading the category tree, with success or failure wrapped in Resource.
 */
package im.zebra.store.classify.data

import maka.components.network.response.Resource

interface ClassifyRepository {
    suspend fun getClassifies(): Resource<ClassifiesModel>
}
