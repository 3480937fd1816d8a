package app.android.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 从目标类上查找模板参数类型，实现父类的查找
 *
 * @receiver 待查找的类
 * @param target 用来约束T是继承自target的参数
 * @param dstClz 目标父类
 * @throws ClassCastException 从dstClz查找不到类型
 */
fun <T> Class<T>.findParameterizedType(target: Class<*>, dstClz: Class<*>): Type {
    //Get the Type of the specified class.
    var res: Type? = null
    // Checks start at the receiver itself.
    var epClz: Class<*> = this
    do {
        if (dstClz.isInterface) {
            val ptype: Type? = epClz.genericInterfaces
                    .find { (it as? ParameterizedType)?.rawType == dstClz }
            if (ptype != null) {
                // Only plain Class arguments count. Nested generic arguments are ParameterizedType
                // and are skipped.
                for (arg in (ptype as ParameterizedType).actualTypeArguments)
                    if (arg is Class<*> && target.isAssignableFrom(arg))
                        res = arg
            }
        } else {
            val ptype = epClz.genericSuperclass
            if (ptype is ParameterizedType) {
                for (arg in ptype.actualTypeArguments)
                    if (arg is Class<*> && target.isAssignableFrom(arg))
                        res = arg
            }
        }
        // Every match overwrites the previous one. The match found highest in the hierarchy wins,
        // and within one type the last argument wins. dstClz itself is never inspected.
        epClz = epClz.superclass   //向上查找
    } while (epClz != Any::class.java && epClz != dstClz)

    if (res == null)
        throw ClassCastException("${this.name} 不是继承自 ${dstClz.name},"
                + "或者${dstClz.name} 没有泛型类型")
    return res!!
}

/** The same lookup for callers that name the class as an argument. */
object TypeUtils {
    @JvmStatic
    fun findParameterizedType(clz: Class<*>, target: Class<*>, dstClz: Class<*>): Type =
        clz.findParameterizedType(target, dstClz)
}
