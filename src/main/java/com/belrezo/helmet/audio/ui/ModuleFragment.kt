/*
 * Base fragment that reads a module style and category ids from its arguments in initData and then
 * calls refresh; it reports itself ready only once at least one category id is present.
 */
package com.belrezo.helmet.audio.ui

import com.belrezo.helmet.model2.ColumnType

/**
 * 展示一个模块，模块样式和类别id通过arguments传入
 */
abstract class ModuleFragment : IdaddyListFragmentBase() {
    /**
     * 模块样式
     */
    protected var moduleStyle = ColumnType.UNKNOWN
        private set(value) {
            field = value
        }

    /**
     * 加载模块需要传入的类别id
     */
    protected var catIds: Array<String> = emptyArray()
        private set(value) {
            field = value
        }

    override fun initData() {
        super.initData()
        arguments?.let {
            moduleStyle = it.getSerializable("idaddy_module_style") as ColumnType
            // A missing id array becomes empty, which keeps isReady false.
            catIds = it.getStringArray("idaddy_cat_ids") ?: emptyArray()
        }
        refresh()
    }

    override fun isReady(): Boolean {
        return catIds.isNotEmpty()
    }

    companion object
}
