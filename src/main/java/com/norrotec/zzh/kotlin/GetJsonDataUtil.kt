package com.norrotec.zzh.kotlin

import android.content.Context

/** Reads a JSON file of the app's assets folder. */
class GetJsonDataUtil {
    /** @return the whole text of assets/fileName, read as UTF-8 */
    fun getJson(context: Context, fileName: String): String =
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
