package im.zebra.store.search.data

import maka.components.network.response.Resource

/**
 * Search Repository
 */
interface SearchRepository {
    /**
     * 搜索
     */
    suspend fun search(word: String, page: Int): Resource<SearchModels>
}
