/*
 * Exposes the music stream volume as LiveData and keeps it current by watching system settings.
 * After register is called, any change under Settings.System makes onChange re-read the stream
 * volume and publish it. unregister stops this, and setVolume writes a new level back through
 * AudioManager.
 */
package app.settings

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.lifecycle.MutableLiveData

import java.lang.ref.WeakReference

class VolumeObserver(context: Context) : ContentObserver(Handler(Looper.getMainLooper())) {

    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Seeded at construction. audioManager is declared above, so the currentVolume getter can
     * already read it here.
     */
    private val volume: MutableLiveData<Int> = MutableLiveData(currentVolume)
    val currentVolume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun getVolume() = volume

    val maxVolume: Int
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    fun register() {
        contextRef.get()?.let { context ->
            context.applicationContext
                .contentResolver
                .registerContentObserver(Settings.System.CONTENT_URI, true, this)
        }
    }

    fun setVolume(volume: Int) {
        // Skipping an unchanged level avoids a redundant set that would play the feedback sound.
        if (currentVolume == volume) return
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND)
    }

    fun unregister() {
        contextRef.get()?.let { context ->
            context.applicationContext.contentResolver.unregisterContentObserver(this)
        }
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // The handler runs on the main looper, so setValue is called on the main thread as
        // LiveData requires.
        volume.value = currentVolume
    }
}
