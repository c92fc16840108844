package com.daldaren.basicres.ui.rtmp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 进入全屏与取消全屏时加入或是移除碎片
 */
interface OnFragmentManagerInterface {

    /**
     * 绑定碎片
     *
     * @param fragmentManager
     * @param fragment
     */
    fun bindFragment(fragmentManager: FragmentManager, fragment: Fragment)

    /**
     * 解除碎片
     *
     * @param fragmentManager
     * @param fragment
     */
    fun unbindFragment(fragmentManager: FragmentManager, fragment: Fragment)
}
