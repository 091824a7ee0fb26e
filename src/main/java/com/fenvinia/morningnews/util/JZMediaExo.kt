package com.fenvinia.morningnews.util

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/** 播放内核：ExoPlayer 不在类路径上，用系统 MediaPlayer 内核播放 */
class JZMediaExo(jzvd: Jzvd) : JZMediaSystem(jzvd)
