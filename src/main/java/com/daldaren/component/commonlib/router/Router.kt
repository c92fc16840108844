/*
 * Keeps two process-wide registries. The first maps the fully qualified name of an interface to
 * its implementation, and the second maps a class name to a module lifecycle object built by
 * reflection. register checks that the key is an interface and that the object implements it
 * before storing it, and getService casts the stored object back to the requested type.
 * registerComponent creates and attaches a module once per class name, and unregisterComponent
 * calls onStop on it and drops it. Both maps are ConcurrentHashMap instances, so they can be read
 * and written from different threads.
 */
package com.daldaren.component.commonlib.router

import android.content.Context

import com.daldaren.component.commonlib.utils.Log

import java.util.concurrent.ConcurrentHashMap

object Router {
    /**
     * Keyed by Class.name, so registering the same interface again replaces the earlier
     * implementation.
     */
    private val serviceMap = ConcurrentHashMap<String, Any>()
    private val applicationLikes: ConcurrentHashMap<String, IApplicationLike> =
        ConcurrentHashMap()
    private var tag= "Router"

    @JvmStatic
    fun <T> register(serviceClass: Class<T>, serviceImpl: Any) {
        if (!serviceClass.isInterface) {
            throw Error("${serviceClass.name} should be a interface")
        }
        if (!serviceClass.isInstance(serviceImpl)) {
            throw Error("type of ${serviceImpl.javaClass.name} is not equal to ${serviceClass.name}")
        }
        serviceMap[serviceClass.name] = serviceImpl
        Log.info(tag, "register router-service ${serviceClass.name} success ")

    }

    @JvmStatic
    fun <T> unregister(serviceClass: Class<T>) {
        serviceMap.remove(serviceClass.name)
    }

    @JvmStatic
    fun <T : Any> getService(serviceClass: Class<T>): T? {
        // as? gives null when nothing is registered under that name, for example after unregister.
        return serviceMap[serviceClass.name] as? T
    }

    @JvmStatic
     fun registerComponent(context: Context, classname: String) {
        // A class name already present returns early, so repeated calls never create or attach a
        // second instance.
        if (applicationLikes.keys.contains(classname)) {
            return
        }
         Log.warn(tag,"registerComponent: $classname")
        try {
            val instance: IApplicationLike =
                Class.forName(classname).newInstance() as IApplicationLike
            instance.attach(context)
            applicationLikes[classname] = instance
        } catch (e: Exception) {
            Log.verbose(tag,"registerComponent fail: " + e + ".message")
        }
    }

    @JvmStatic
    fun unregisterComponent( classname: String) {
        if (applicationLikes.keys.contains(classname)) {
            applicationLikes[classname]?.onStop()
            applicationLikes.remove(classname)
        } else {
            // For a name that was never registered, a new instance is built only to receive
            // onStop, and remove then has nothing to delete.
            try {
                val instance: IApplicationLike = Class.forName(classname).newInstance() as IApplicationLike
                instance.onStop()
                applicationLikes.remove(classname)
            } catch (e: Exception) {
                Log.verbose(tag,"unregisterComponent fail: " + e + ".message")
            }
        }
    }
}
