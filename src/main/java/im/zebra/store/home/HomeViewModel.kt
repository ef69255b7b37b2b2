package im.zebra.store.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.zebra.store.floor.data.Column
import im.zebra.store.floor.data.ColumnReq
import im.zebra.store.floor.data.FloorRepository
import im.zebra.store.floor.data.FloorReq
import im.zebra.store.floor.data.FloorsModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import maka.components.network.response.Resource

class HomeViewModel(
    private val floorRepository: FloorRepository
) : ViewModel() {
    private val _columns = MutableLiveData<Resource<List<Column>>>()
    val columns: LiveData<Resource<List<Column>>> get() = _columns

    private val _floors = MutableLiveData<Resource<FloorsModel>>()
    val floors: LiveData<Resource<FloorsModel>> get() = _floors

    fun getColumns() {
        viewModelScope.launch {
            _columns.value = Resource.loading(null)
            val columns = floorRepository.getColumns(ColumnReq(1))
            // Load the floors of the first column right away
            columns.data?.firstOrNull()?.also {
                getFloors(it.id)
            }
            _columns.value = columns
        }
    }

    private var floorsJob: Job? = null

    fun getFloors(columnId: Int) {
        floorsJob?.cancel()
        floorsJob = viewModelScope.launch {
            _floors.value = Resource.loading(null)
            // Each call sets loading first, so observers see a loading state between column
            // switches; a newer call cancels the previous one.
            val floors = floorRepository.getFloors(FloorReq(columnId, 0))
            // A cancelled call comes back as a failed resource, which is not shown.
            if (isActive) {
                _floors.value = floors
            }
        }
    }
}
