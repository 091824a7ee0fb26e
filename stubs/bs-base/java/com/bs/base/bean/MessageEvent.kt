// Stand-in for the private com.bs.base library: the EventBus payload (a type code plus optional data).
package com.bs.base.bean

class MessageEvent @JvmOverloads constructor(val msgType: Int, val data: Any? = null)
