package app.rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Lets ViewModelProvider build ReviewViewModel with the Android main-thread scheduler. A requested
 * class that ReviewViewModel cannot be assigned to makes it throw IllegalStateException.
 */
internal object ReviewViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(ReviewViewModel::class.java)) {
            modelClass.cast(ReviewViewModel(AndroidSchedulers.mainThread()))!!
        } else {
            throw IllegalStateException("Unknown ViewModel class $modelClass")
        }
}
