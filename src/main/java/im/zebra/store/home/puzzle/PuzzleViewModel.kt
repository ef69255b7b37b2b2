package im.zebra.store.home.puzzle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.zebra.store.floor.data.ColumnReq
import im.zebra.store.floor.data.FloorRepository
import im.zebra.store.floor.data.FloorReq
import im.zebra.store.floor.data.FloorsModel
import kotlinx.coroutines.launch
import maka.components.network.response.Resource

private const val TAG = "PuzzleViewModel"

class PuzzleViewModel(private val floorRepository: FloorRepository) : ViewModel() {
    val floors = MutableLiveData<Resource<FloorsModel>>()

    fun getFloors() {
        viewModelScope.launch {
            // Only the first column of channel 2 is used; if none comes back, floors is never updated
            // and the screen stays empty.
            val superCateResult = floorRepository.getColumns(ColumnReq(channel_id = 2))
            val cid = superCateResult.data?.getOrNull(0)?.id
            cid?.let {
                // Assigning value requires the main thread, which viewModelScope runs on.
                floors.value = floorRepository.getFloors(FloorReq(cid, 0))
            }
        }
    }
}
