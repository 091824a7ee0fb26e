// Stand-in for RxHttp (JitPack only; its RxHttp class is annotation-processor output): GET / form POST
// requests on one shared OkHttpClient, as Rx Observables or coroutine Awaits.
package rxhttp

import com.bs.base.http.BaseRespParser
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.parse.Parser
import java.io.File
import java.io.IOException

class RxHttp private constructor(private val url: String, private val post: Boolean) {
    private val params = LinkedHashMap<String, String>()
    private val headers = LinkedHashMap<String, String>()

    /** Form field (query parameter for GET); null values are skipped. */
    fun add(key: String, value: Any?): RxHttp = apply { if (value != null) params[key] = value.toString() }

    fun addHeader(key: String, value: String?): RxHttp = apply { if (value != null) headers[key] = value }

    /** Runs the call on the calling thread; non-2xx answers throw IOException. */
    internal fun <T> execute(parser: Parser<T>): T {
        val builder = Request.Builder()
        headers.forEach { (k, v) -> builder.header(k, v) }
        if (post) {
            val form = FormBody.Builder()
            params.forEach { (k, v) -> form.add(k, v) }
            builder.url(url).post(form.build())
        } else {
            val httpUrl = url.toHttpUrl().newBuilder()
            params.forEach { (k, v) -> httpUrl.addQueryParameter(k, v) }
            builder.url(httpUrl.build())
        }
        // The RxHttp library reports a non-2xx answer as its HttpStatusCodeException, which
        // carries the status code. Here the caller gets a plain IOException, and the code appears
        // only in the message text.
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            return parser.onParse(response)
        }
    }

    private fun <T> asParser(parser: Parser<T>): Observable<T> =
        Observable.fromCallable { execute(parser) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /** The server envelope unwrapped to T (see BaseRespParser). */
    fun <T> asBaseResp(cls: Class<T>): Observable<T> = asParser(object : BaseRespParser<T>(cls) {})

    /** Writes the body to path and emits path. */
    fun asDownload(path: String): Observable<String> = asParser(object : Parser<String> {
        override fun onParse(response: okhttp3.Response): String {
            val file = File(path)
            file.parentFile?.mkdirs()
            response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            return path
        }
    })

    /** Writes the body to path, reporting the progress of the bytes read so far on scheduler, and emits path. */
    fun asDownload(path: String, scheduler: Scheduler, progress: Consumer<Progress>): Observable<String> =
        asParser(object : Parser<String> {
            override fun onParse(response: okhttp3.Response): String {
                val file = File(path)
                file.parentFile?.mkdirs()
                val total = response.body!!.contentLength()
                var current = 0L
                response.body!!.byteStream().use { input ->
                    file.outputStream().use {
                        val buffer = ByteArray(8192)
                        var n = input.read(buffer)
                        while (n >= 0) {
                            it.write(buffer, 0, n)
                            current += n
                            val p = Progress((current * 100 / total).toInt(), current, total)
                            scheduler.scheduleDirect { progress.accept(p) }
                            n = input.read(buffer)
                        }
                    }
                }
                return path
            }
        })

    companion object {
        private val client = OkHttpClient()

        @JvmStatic
        fun get(url: String) = RxHttp(url, false)

        @JvmStatic
        fun postForm(url: String) = RxHttp(url, true)
    }
}

fun <T> RxHttp.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) { execute(parser) }
}
