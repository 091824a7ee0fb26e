// Stand-in for RxHttp (JitPack only): a request awaited from a coroutine.
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
