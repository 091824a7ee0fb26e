/*
 * Reports and clears Glide's image caches through one shared instance.
 */
package com.fenvinia.morningnews.util

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

/** Glide 图片缓存大小与清理 */
class GlideCacheUtil private constructor() {

    companion object {
        private val instance = GlideCacheUtil()

        @JvmStatic
        fun getInstance() = instance
    }

    fun clearImageAllCache(context: Context) {
        val glide = Glide.get(context)
        // Glide requires clearDiskCache off the main thread and clearMemory on it, so only the
        // disk part gets its own thread.
        Thread { glide.clearDiskCache() }.start()
        glide.clearMemory()
    }

    fun getCacheSize(context: Context): String {
        val size = Glide.getPhotoCacheDir(context)?.let { sizeOf(it) } ?: 0L
        val kb = size / 1024.0
        // For example, 3,145,728 bytes is 3072 KB, which is not under 1024, so it shows as 3.0MB.
        return when {
            kb < 1 -> "${size}B"
            kb < 1024 -> String.format(Locale.US, "%.1fKB", kb)
            kb < 1024 * 1024 -> String.format(Locale.US, "%.1fMB", kb / 1024)
            else -> String.format(Locale.US, "%.1fGB", kb / 1024 / 1024)
        }
    }

    /**
     * Sums file lengths recursively; a directory whose listing fails counts as 0.
     */
    private fun sizeOf(f: File): Long = if (f.isDirectory) f.listFiles()?.sumOf { sizeOf(it) } ?: 0L else f.length()
}
