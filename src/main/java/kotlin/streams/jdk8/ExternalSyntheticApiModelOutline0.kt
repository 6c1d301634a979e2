/*
 * Gathers static one-call helpers, each passing its arguments unchanged to one constructor or
 * cache lookup and returning the result; nothing is stored, so calls need no order, and overloads
 * of m differ only by parameter types.
 */
package kotlin.streams.jdk8

import android.graphics.RadialGradient
import android.graphics.Shader
import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`
import kotlinx.serialization.internal.`ClassValueCache$initClassValue$1`
import kotlinx.serialization.internal.`ClassValueParametrizedCache$initClassValue$1`

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(
        x0: Float,
        y0: Float,
        r0: Float,
        x1: Float,
        y1: Float,
        r1: Float,
        colors: LongArray,
        stops: FloatArray,
        tile: Shader.TileMode
    ): RadialGradient {
        // Gradient runs from circle (x0,y0,r0) to circle (x1,y1,r1); colors holds packed long
        // colors, and stops needs one position per color.
        return android.graphics.RadialGradient(
            x0, y0, r0, x1, y1, r1,
            colors, stops, tile
        )
    }

    @JvmStatic
    fun m(cache: `ClassValueCtorCache$cache$1`, clazz: Class<*>): Any? {
        // The cache's own get yields the value for clazz; a null passes through.
        return cache.get(clazz)
    }

    @JvmStatic
    fun m(cache: `ClassValueCache$initClassValue$1`, clazz: Class<*>): Any? {
        return cache.get(clazz)
    }

    @JvmStatic
    fun m(cache: `ClassValueParametrizedCache$initClassValue$1`, clazz: Class<*>): Any? {
        return cache.get(clazz)
    }
    @JvmStatic
    fun m(file: String, other: String?, reason: String?): FileSystemException {
        return FileSystemException(file, other, reason)
    }

    @JvmStatic
    fun m_3(file: String, other: String?, reason: String?): NoSuchFileException {
        return NoSuchFileException(file, other, reason)
    }
    @JvmStatic
    fun m() {}
}
