/*
 * Loads the whistle and bell sounds into a SoundPool once and plays them by raw resource id;
 * getInstance keeps a single shared instance built on the application context.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.support.annotation.RawRes
import com.abs.workout.fitness.R

/** Short sound effects of the training (whistle, bell), loaded once. */
class EffectImpl private constructor(context: Context) {
    @Suppress("DEPRECATION")
    private val pool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
    private val sounds = mapOf(
        R.raw.whistle to pool.load(context, R.raw.whistle, 1),
        R.raw.bell to pool.load(context, R.raw.bell, 1)
    )

    fun playEffect(@RawRes resId: Int) {
        // Any id other than whistle or bell finds no sample and plays nothing.
        sounds[resId]?.let { pool.play(it, 1f, 1f, 1, 0, 1f) }
    }

    companion object {
        private var instance: EffectImpl? = null

        @JvmStatic
        fun getInstance(context: Context): EffectImpl =
            instance ?: EffectImpl(context.applicationContext).also { instance = it }
    }
}
