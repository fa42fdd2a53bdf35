package jp.soltara.tixpluslib.ticket.usecase

import jp.soltara.tixpluslib.ticket.repository.FacePhotoCollectedCountRepository

/** Counts the face photos collected for face authentication. */
class FacePhotoCollectedCountUseCase(
    private val repository: FacePhotoCollectedCountRepository = FacePhotoCollectedCountRepository()
) {
    suspend fun getCount(): Int = repository.getCount()

    suspend fun addCount(count: Int) {
        repository.saveCount(repository.getCount() + count)
    }

    /** Counts the server's photo (photo A) once and remembers that it is registered. */
    suspend fun addPhotoACount() {
        repository.saveCountWithPhotoARegistered(repository.getCount() + 1)
    }

    suspend fun isPhotoARegistered(): Boolean = repository.isPhotoARegistered()

    suspend fun resetCount() {
        repository.resetCount()
    }
}
