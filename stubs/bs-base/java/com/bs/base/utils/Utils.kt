// Stand-in for the private com.bs.base library: its utils (prefs, dialogs, activity stack, keyboard/gallery,
// sizes, dates, toasts, clipboard, Glide helpers).
package com.bs.base.utils

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bs.base.base.BaseApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object SPUtil {
    private val sp get() = BaseApplication.baseApplication.getSharedPreferences("bs_base_sp", Context.MODE_PRIVATE)
    private val gson = Gson()

    @JvmStatic fun getInt(key: String, def: Int): Int = sp.getInt(key, def)
    @JvmStatic fun putInt(key: String, v: Int) = sp.edit().putInt(key, v).apply()
    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)
    @JvmStatic fun putBoolean(key: String, v: Boolean) = sp.edit().putBoolean(key, v).apply()
    @JvmStatic fun getString(key: String, def: String): String = sp.getString(key, def) ?: def
    @JvmStatic fun putString(key: String, v: String?) = sp.edit().putString(key, v).apply()
    @JvmStatic fun remove(key: String) = sp.edit().remove(key).apply()

    /** The JSON list stored under key (putBean), or an empty list. */
    @JvmStatic
    fun <T> getListBean(key: String, cls: Class<T>): MutableList<T> {
        val json = sp.getString(key, null) ?: return ArrayList()
        return gson.fromJson<MutableList<T>>(json, TypeToken.getParameterized(ArrayList::class.java, cls).type) ?: ArrayList()
    }

    @JvmStatic fun putBean(key: String, obj: Any?) = putString(key, gson.toJson(obj))
}

class DialogUtils private constructor() {
    /** Not yet shown; centred, width = widthRatio of the screen width. */
    fun getCenterDialog(context: Context, layoutRes: Int, widthRatio: Double): Dialog =
        create(context, layoutRes, Gravity.CENTER, (DensityUtil.getScreenWidth(context) * widthRatio).toInt())

    /** Not yet shown; full width at the bottom of the screen. */
    fun getBottomDialog(context: Context, layoutRes: Int): Dialog =
        create(context, layoutRes, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT)

    private fun create(context: Context, layoutRes: Int, gravity: Int, width: Int) = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutRes)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(gravity)
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private val instance = DialogUtils()
        @JvmStatic fun getInstance() = instance
    }
}

/** The open activities, filled by the app's BaseActivity (addActivity in onCreate, removeActivity in onDestroy). */
class AppManager private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes one open instance of cls (the latest). */
    fun finishActivity(cls: Class<*>) {
        val activity = activities.lastOrNull { it.javaClass == cls } ?: return
        activities.remove(activity)
        activity.finish()
    }

    fun finishAllActivity() {
        val all = ArrayList(activities)
        activities.clear()
        all.forEach { it.finish() }
    }

    companion object {
        private val instance = AppManager()
        @JvmStatic fun getAppManager() = instance
    }
}

object AppUtil {
    @JvmStatic
    fun hideSoftInput(view: View, context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftInput(view: EditText, context: Context) {
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Saves the bitmap as a JPEG into the shared Pictures collection. */
    @JvmStatic
    fun saveMediaToStorage(context: Context, bitmap: Bitmap) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
}

object DensityUtil {
    @JvmStatic fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

object DateUtil {
    @JvmStatic
    fun str2Calendar(s: String, pattern: String): Calendar =
        Calendar.getInstance().apply { time = SimpleDateFormat(pattern, Locale.getDefault()).parse(s)!! }

    @JvmStatic
    fun date2Str(cal: Calendar, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(cal.time)

    /** Seconds as "mm:ss". */
    @JvmStatic
    fun cal(seconds: Int): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)

    @JvmStatic
    fun getCurDateStr(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
}

object ToastUtil {
    @JvmStatic fun showError(msg: String?) = show(msg)
    @JvmStatic fun showSuccess(msg: String?) = show(msg)

    private fun show(msg: String?) {
        val toast = Runnable { Toast.makeText(BaseApplication.baseApplication, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else Handler(Looper.getMainLooper()).post(toast)
    }
}

object CommonUtil {
    @JvmStatic
    fun copy(context: Context, text: String?) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("text", text))
    }
}

/** Stands for Glide's generated GlideApp: hands on to Glide. */
object GlideApp {
    /**
     * This stub returns Glide.with's plain RequestManager, whereas Glide's generated GlideApp.with
     * returns the generated GlideRequests subclass, which carries any GlideExtension options the
     * app registers.
     */
    @JvmStatic fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)
}

/** PictureSelector's image loader on Glide. */
class GlideEngine private constructor() : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) = loadImage(context, url, imageView)

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    companion object {
        @JvmStatic fun createGlideEngine() = GlideEngine()
    }
}
