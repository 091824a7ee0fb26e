// Stand-in for Huawei HMS Scan Kit (Huawei repository only): reads QR / DataMatrix codes from a bitmap's
// pixels with ZXing.
package com.huawei.hms.hmsscankit

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

object ScanUtil {
    /** The codes found (at most one), or an empty array. */
    @JvmStatic
    fun decodeWithBitmap(context: Context, bitmap: Bitmap, options: HmsScanAnalyzerOptions): Array<HmsScan>? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Only the QR and DataMatrix types become ZXing formats, and any other type in the options
        // is dropped. Scan Kit itself decodes many more formats, such as EAN, Code 128 and PDF417.
        val formats = options.scanTypes.mapNotNull {
            when (it) {
                HmsScan.QRCODE_SCAN_TYPE -> BarcodeFormat.QR_CODE
                HmsScan.DATAMATRIX_SCAN_TYPE -> BarcodeFormat.DATA_MATRIX
                else -> null
            }
        }
        val hints = mutableMapOf<DecodeHintType, Any>(DecodeHintType.POSSIBLE_FORMATS to formats)
        if (options.photoMode) hints[DecodeHintType.TRY_HARDER] = true
        return try {
            val result = MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), hints
            )
            arrayOf(HmsScan(result.text))
        } catch (e: ReaderException) {
            emptyArray()
        }
    }
}
