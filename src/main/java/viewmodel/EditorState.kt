package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The screen state that the home screen and the editors keep in a ViewModel: the camera type their
 * photo flows use, "camera_type".
 */
class EditorState : ViewModel() {
    /** The camera type, observed by the screens that start the camera (getCameraType() in Java). */
    val cameraType: LiveData<String> = MutableLiveData("camera_type")
}
