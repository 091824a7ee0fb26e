/*
 * Displays the image at the "url" argument and, on long press, offers a two-button dialog to save
 * what is shown. Saving takes a bitmap snapshot of the view's drawing cache and writes it as a
 * JPEG under DCIM/Camera on external storage. It then inserts the bitmap into MediaStore and
 * broadcasts a media scan for the written file. Fragments should be built with newInstance, which
 * stores the URL in the arguments that url reads.
 */
package com.fenvinia.morningnews.ui.common

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.bs.base.utils.DateUtil
import com.bs.base.utils.ToastUtil
import com.bumptech.glide.Glide
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseFragment
import com.fenvinia.morningnews.ui.common.viewmodel.WebViewModel
import com.fenvinia.morningnews.util.DialogHelper
import com.fenvinia.morningnews.weight.TransformativeImageView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImagePreviewFragment : BaseFragment<WebViewModel>() {
    val url: String? get() = arguments?.getString("url")
    var saveDialog: Dialog? = null
    override fun setContentId(): Int {
        return R.layout.fragment_image_preview
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // Glide loads asynchronously, so the view may still be empty when it is long-pressed.
        Glide.with(this).load(url).into(this.view!!.findViewById<TransformativeImageView>(R.id.iv_content))
        this.view!!.findViewById<TransformativeImageView>(R.id.iv_content).setOnLongClickListener {
            // The dialog is built on the first long press and reused afterwards. Its second
            // callback saves the image and dismisses the dialog.
            if (saveDialog == null) {
                saveDialog = DialogHelper.getTwoButtonDialog(requireContext(), "提示", "是否保存图片到相册", {}, {
                    saveBmp2Gallery(
                        loadBitmapFromView(this.view!!.findViewById<TransformativeImageView>(R.id.iv_content)),
                        "下载${DateUtil.getCurDateStr()}.png"
                    )
                    saveDialog?.dismiss()
                })
            }
            saveDialog?.show()
            true
        }
    }

    /*
     *到相册
     */
    fun saveBmp2Gallery(bmp: Bitmap?, picName: String?) {
        // These are declared outside the try block so that, once the stream is closed, they can
        // still be used for the MediaStore insert and the scan.
        var fileName: String? = null
        val root =
            Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
        var outStream: FileOutputStream? = null
        var file: File? = null
        try {
            // ".jpg" is appended to picName, so "a" becomes root + "a.jpg".
            file = File(root, "$picName.jpg")
            fileName = file.toString()
            outStream = FileOutputStream(fileName)
            // The quality is 30 on JPEG's 0–100 scale. A null bmp throws here and falls into the
            // catch.
            bmp!!.compress(Bitmap.CompressFormat.JPEG, 30, outStream)
        } catch (e: Exception) {
            e.stackTrace
            ToastUtil.showError("图片保存失败")
            return
        } finally {
            try {
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // MediaStore stores its own copy of the bitmap, using the file path as the title.
        MediaStore.Images.Media.insertImage(
            requireContext().contentResolver,
            bmp,
            fileName,
            null
        )
        // Asks the media scanner to index the file written above, so it shows up in gallery apps.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        requireContext().sendBroadcast(intent)
        toastSuccess("图片保存成功")
    }

    fun loadBitmapFromView(view: View): Bitmap {
        // The cache is enabled, built and then copied with createBitmap, because turning the cache
        // off afterwards releases the cached bitmap.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val bitmap= Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled =false
        return bitmap
    }


    companion object {
        fun newInstance(url: String?): ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            fragment.arguments = Bundle().apply { putString("url", url) }
            return fragment
        }
    }
}
