package app.files.audio

import android.content.Context
import android.media.AudioManager
import com.britetec.editorgif.MyApp

/**
 * Holds audio focus for a player. onFocusLost(true) runs when another app takes the focus, and the player then
 * pauses. The play/resume/canPlay/isEnabled forms ask for the focus and tell whether it was granted; the
 * pause/stopAudio/release forms give it up.
 */
class AudioHelper(private val onFocusLost: (Boolean) -> Unit) : AudioManager.OnAudioFocusChangeListener {
    private val audioManager = MyApp.self().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onAudioFocusChange(focusChange: Int) {
        onFocusLost(focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
    }

    @Suppress("DEPRECATION")
    fun requestFocus(): Boolean =
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    @Suppress("DEPRECATION")
    fun abandonFocus() {
        audioManager.abandonAudioFocus(this)
    }

    fun play() = requestFocus()
    fun resume() = requestFocus()
    fun canPlay() = requestFocus()
    fun isEnabled() = requestFocus()
    fun pause() = abandonFocus()
    fun stopAudio() = abandonFocus()
    fun release() = abandonFocus()
}
