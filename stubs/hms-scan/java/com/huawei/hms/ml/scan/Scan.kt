// Stand-in for Huawei HMS Scan Kit (Huawei repository only): a decoded code and the decoding options.
package com.huawei.hms.ml.scan

class HmsScan(val originalValue: String) {
    /** The decoded text as a link, or null when it holds no link (plain text and other payloads). */
    val linkUrl: LinkUrl? get() = if (originalValue.contains("://")) LinkUrl(originalValue) else null

    class LinkUrl(val linkValue: String)

    companion object {
        const val QRCODE_SCAN_TYPE = 1
        const val DATAMATRIX_SCAN_TYPE = 2
    }
}

class HmsScanAnalyzerOptions private constructor(val scanTypes: Set<Int>, val photoMode: Boolean) {
    class Creator {
        private val types = LinkedHashSet<Int>()
        private var photoMode = false

        fun setHmsScanTypes(type: Int, vararg more: Int) = apply {
            types.add(type)
            types.addAll(more.toList())
        }

        fun setPhotoMode(photoMode: Boolean) = apply { this.photoMode = photoMode }

        fun create() = HmsScanAnalyzerOptions(types, photoMode)
    }
}
