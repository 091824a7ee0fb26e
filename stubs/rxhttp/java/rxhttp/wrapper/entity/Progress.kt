// Stand-in for RxHttp (JitPack only): a download's progress (percent, bytes read, total bytes).
package rxhttp.wrapper.entity

class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
