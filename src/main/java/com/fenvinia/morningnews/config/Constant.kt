/*
 * Global settings read fresh on each access. They cover the server base URL from a system property
 * with a built-in default, the file cache directory (filesDir when cacheDir is null), and the
 * theme number from SP, which defaults to 1.
 */
package com.fenvinia.morningnews.config

import com.bs.base.base.BaseApplication
import com.bs.base.utils.SPUtil

object Constant {
    /** 服务地址，System property app.baseUrl */
    val baseUrl: String get() = System.getProperty("app.baseUrl", "http://localhost:8080/")

    /** 文件缓存目录，以 / 结尾 */
    val filePath: String
        get() = BaseApplication.baseApplication.let { (it.cacheDir ?: it.filesDir).absolutePath } + "/"
}

object SPKeys {
    /** 主题 1 默认 2 灰 3 红 */
    val theme: Int get() = SPUtil.getInt("sp_theme", 1)
}
