/*
 * Bridges a Flutter engine to native app services over one method channel. onMethodCall dispatches
 * on the method name to handlers for log forwarding, domain lookup, HTTP requests, font size, skin
 * colours and current user info. Attaching to an engine registers this handler and the head-view
 * platform view factory on the same messenger. Most replies are sent at once. The HTTP request
 * replies later from a coroutine after network I/O, and a font-size update restarts the home
 * screen in a fresh task.
 */
package com.caldavex.flutter

import android.content.Intent
import androidx.core.graphics.ColorUtils
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import com.daldaren.component.commonlib.http.JsonHttpClient
import com.daldaren.component.commonlib.httprequest.AccessPoint
import com.daldaren.component.commonlib.models.CallerInfo
import com.daldaren.component.commonlib.sipapi.SipProfile
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager
import com.daldaren.component.commonlib.utils.Constants
import com.daldaren.component.commonlib.utils.DomainPreference
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.PreferencesWrapper
import com.caldavex.R
import com.caldavex.home.HomeActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyeFlutterPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
    val tag = "MyeFlutterPlugin"
    /**
     * The Dart side must open its channel with this exact name, and the *Name fields are the
     * method names matched in onMethodCall.
     */
    val channelName = "com.daldaren.channel"
    val logRedirectName = "logRedirect"
    val httpDomainName = "httpDomain"
    val httpRequestName = "httpRequest"
    val fontSizeName = "fontSize"
    val updateFontSizeName = "updateFontSize"
    val themeColorName = "themeColor" // 主题色
    val userInfoName = "user_info" // 用户信息

    val themeInterspersedColorName = "theme_intersperse_color" // 主题色反差色

    val statusBarTextColorName = "status_bar_txt_color" // 状态栏标题
    val textColorIsDarkName = "txt_color_isdark"

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, channelName).setMethodCallHandler(this)

        // 注册混合插件
        binding.platformViewRegistry.registerViewFactory(
            HeadPlatformViewFactory.viewType,
            HeadPlatformViewFactory(binding.binaryMessenger)
        )
    }



    /**
     * Detaching does nothing here.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }


    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        // Every incoming method name is logged at warn level before dispatch.
        Log.warn(tag, "flutter跟原生交互:" + methodCall.method)
        val methodName = methodCall.method

        when (methodName) {

            logRedirectName -> {
                // 日志重定向
                handleLog(methodCall)
                result.success(null)
            }
            httpDomainName -> {
                // 请求域名
                val method = methodCall.arguments as String
                // "share" replies with the share base URL; any other value replies null.
                when (method) {
                    "share" -> {
                        result.success(DomainPreference.getShareBaseUrl())
                    }
                    else -> {
                        result.success(null)
                    }
                }


            }
            httpRequestName -> {
                // 请求数据
                handleHttpRequest(methodCall, result)
            }
            fontSizeName -> {
                // 获取字体大小
                val ph = PreferencesWrapper.getInstance(FlutterBoost.instance().currentActivity())
                // The preferences are looked up through the activity that FlutterBoost reports as
                // current, and the reply is whatever getFontSize returns.
                result.success(ph.getFontSize())
            }
            updateFontSizeName -> {
                // 更新字体大小
                val value = methodCall.arguments as Double
                // The double is stored in string form, so 1.2 is saved as "1.2".
                PreferencesWrapper.getInstance(FlutterBoost.instance().currentActivity()).putString(Constants.FONT_SIZE, value.toString())

                val intent = Intent(FlutterBoost.instance().currentActivity(), HomeActivity::class.java)
                // 在新任务中重新打开主页面, 并清空原有任务栈
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)


                // The home activity starts in a new, cleared task, and then the current activity
                // finishes, so the new font size is used on a freshly built screen.
                FlutterBoost.instance().currentActivity().startActivity(intent)
                FlutterBoost.instance().currentActivity().finish()
            }
            themeColorName -> {
                // These three colour replies are ARGB ints from the skin manager, so the active
                // skin decides the values Dart receives.
                result.success(SkinManager.getInstance().getColor(R.color.colorPrimary))
            }

            themeInterspersedColorName -> {
                result.success(SkinManager.getInstance().getColor(R.color.color_txt_primary))
            }

            statusBarTextColorName -> {
                result.success(SkinManager.getInstance().getColor(R.color.toolbar_title_color))
            }

            textColorIsDarkName -> {
                result.success(isDarkTheme())
            }

            userInfoName -> {
                val callerInfo = HashMap<String, String?>()
                // The "username" key is always present, though its value may be null, while
                // "cnname" is added only when non-null, so Dart must treat it as optional.
                callerInfo["username"] = SipProfile.getCurrentAccountUsername()

                CallerInfo.getCurrentUserCnName()?.let {
                    callerInfo.put("cnname", it)
                }

                result.success(callerInfo)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    // 标题文字颜色是否是深色
    private fun isDarkTheme(): Boolean {
        // Under 0.5 counts as dark, so black at 0.0 gives true and white at 1.0 gives false, while
        // mid grey (128,128,128) has about 0.216 luminance and also gives true.
        return ColorUtils.calculateLuminance(SkinManager.getInstance().getColor(R.color.toolbar_title_color)) < 0.5;
    }

    private fun handleHttpRequest(call: MethodCall, result: MethodChannel.Result) {

        // The params argument is a JSON string that Gson parses into a map, and a null or
        // malformed string fails here before any request starts.
        val url = call.argument("url") as String?
        val type = call.argument("type") as String?
        val params = call.argument("params") as String?
        val paramsJson: Map<String, Any> = Gson().fromJson<Map<String, Any>>(params, Map::class.java)

        Log.warn(tag, "httpRequest, url:" + url + ", type:" + type + ", params:" + params)

        // The request runs on the IO dispatcher in GlobalScope, which is not tied to the engine's
        // lifetime.
        GlobalScope.launch(Dispatchers.IO) {
            // 访问网络获取数据了
            val ap = if(JsonHttpClient.RequestType.POST.name == type) AccessPoint(url, JsonHttpClient.RequestType.POST) else AccessPoint(url)
            // The request body is the string stored under the "josn" key of the parsed params.
            val response = JsonHttpClient.getSharedInstance().request2(ap, paramsJson["josn"] as String)

            // 请求回数据, 才是回到主线程
            withContext(Dispatchers.Main) {
                // 调用结果, 并返回数据
                result.success(JsonHelper.toMap(response))
            }
        }

    }

    private fun handleLog(call: MethodCall) {
        // 日志重定向
        val logLevel = call.argument("level") as String?;
        val logTag = call.argument("tag") as String?;
        val logMessage = call.argument("message") as String?;

        // The level arrives as a string and is parsed to an int, so a non-numeric level throws
        // NumberFormatException, while a null level gives null and nothing is logged.
        val level: Int? = logLevel?.toInt()

        // Levels 4 to 1 map to warn, info, debug and verbose, and any other number, such as "0" or
        // "5", is dropped silently.
        when(level) {
            4 -> {
                Log.warn(logTag, logMessage)
            }
            3 -> {
                Log.info(logTag, logMessage)
            }
            2 -> {
                Log.debug(logTag, logMessage)
            }
            1 -> {
                Log.verbose(logTag, logMessage)
            }
        }
    }
}
