/*
 * Contract for loading special columns and their floors, with each suspending call reporting its
 * outcome as a Resource.
 */
package im.zebra.store.floor.data

import maka.components.network.response.Resource

interface FloorRepository {

    suspend fun getColumns(req: ColumnReq): Resource<List<Column>>

    suspend fun getFloors(req: FloorReq): Resource<FloorsModel>
}
