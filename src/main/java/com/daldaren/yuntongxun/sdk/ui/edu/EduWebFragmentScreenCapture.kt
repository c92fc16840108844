/*
 * Decides whether a WebView screenshot shows a blank page by sampling pixels on a 20-pixel grid
 * and treating the page as blank when every sample has the same colour. For a blank page it shows
 * the white-screen dialog on the main thread and, in debuggable builds, writes the bitmap as a PNG
 * under the app's external "screenshot" directory. In both outcomes it sets hadCaptureScreen and
 * recycles the bitmap, so callers must not use the bitmap afterwards.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.graphics.Bitmap
import android.os.SystemClock
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * KTX协程，截图工具
 * @param webViewBmp 网页截屏
 * @param screenshotUrl 截屏Url
 */
suspend fun EduWebFragment.captureScreen(webViewBmp: Bitmap?,screenshotUrl:String?) {
    try{
        // A null bitmap returns at once and leaves hadCaptureScreen unchanged.
        webViewBmp?:return
        //获取不到bitmap
        val addX = 20 //横向每次增长的像素点数
        val addY = 20 //纵向每次增长的像素点数
        // Indices start at 1, so row and column 0 are never sampled. For example, a 400x300 bitmap
        // gives whileX 20 and whileY 15, which samples x from 20 to 380 and y from 20 to 280. A
        // bitmap less than 40 pixels wide or high samples nothing and is reported as blank.
        val whileX = webViewBmp.width / addX //横向检测总次数
        val whileY = webViewBmp.height / addY //纵向检测总次数
        var isWhiteScreen = true
        var x=1;
        var y=1;
        var recordColor: Int? = null
        outer@ while (x < whileX){
            y=1
            while (y < whileY){
                val xw = x * addX
                val yh = y * addY
                val pixel = webViewBmp.getPixel(xw, yh)
                // The first sample becomes the reference colour, and the first pixel that differs
                // from it ends both loops.
                if (recordColor == null) {
                    Log.warn(THIS_FILE,"x:"+xw+",y:"+yh+",pixel:"+pixel+","+Utils.colorToString(pixel)+","+screenshotUrl)
                    recordColor = pixel
                }
                if (recordColor != pixel) {
                    Log.warn(THIS_FILE,"x:"+xw+",y:"+yh+",pixel:"+pixel+","+Utils.colorToString(pixel)+","+screenshotUrl)
                    isWhiteScreen = false
                    break@outer
                }
                y++
            }
            x++
        }
        if (!isWhiteScreen) { ///没有检测到白屏
            Log.warn(THIS_FILE, "没有检测到白屏:"+screenshotUrl)
            //出现白屏
        } else {
            Log.warn(THIS_FILE, "出现白屏了:"+screenshotUrl)

            // The dialog touches views, so it runs on the main dispatcher. The function then
            // continues on its caller's dispatcher.
            withContext(Dispatchers.Main){
                showWhiteDialog()
            }

            if(MyApplication.getApplication().isDebuggable()){
                //保存文件
                try {
                    val path = context!!.getExternalFilesDir("screenshot")!!.getAbsoluteFile()
                        .toString() + "/" + SystemClock.currentThreadTimeMillis() + ".png"
                    val file = File(path)
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    Log.warn(THIS_FILE,"bitmap存储到本地：$path"+","+screenshotUrl)
                    val output = FileOutputStream(file)
                    webViewBmp.compress(Bitmap.CompressFormat.PNG, 100, output)
                    output.flush()
                    output.close()
                    Log.warn(THIS_FILE, "bitmap存储到本地成功：${path},${screenshotUrl}")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }


        }
        //标记是否截过图片了
        hadCaptureScreen = true
        // If an exception is thrown, this line and the line above are skipped and the exception is
        // only logged. That includes a null context, which the inner catch does not handle.
        webViewBmp.recycle()
    }catch (e:Exception){
        Log.logException(THIS_FILE, "startScreenCapture fail",e)
    }

}
