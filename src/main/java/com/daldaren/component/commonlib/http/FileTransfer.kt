package com.daldaren.component.commonlib.http

import android.content.Context
import android.text.TextUtils
import android.widget.ProgressBar
import com.daldaren.component.commonlib.MyApplication
import com.daldaren.component.commonlib.db.room.utils.TransferProgressEM
import com.daldaren.component.commonlib.utils.CloudDiskUtils
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * 文件传输管理类
 * 主要负责文件传输的管理，包括下载管理、上传管理、传输进度监听等
 * 提供统一的文件传输接口，支持取消操作和进度通知
 */
class FileTransfer {

    // 应用程序上下文
    var context: Context

    // 传输进度管理器
    var progressManager: TransferProgressManager

    // 传输进度事件管理器
    lateinit var progressEm: TransferProgressEM

    // 活跃的请求调用映射表
    var activeCalls: ConcurrentHashMap<String, Call>

    // okhttp请求客户端
    val client: OkHttpClient

    // 用于监听传输进度的okhttp请求客户端
    val progressClient: OkHttpClient

    /**
     * 进度监听器
     * 用于监听文件传输的进度，并将进度信息传递给进度事件管理器
     */
    val progressListener: ProgressListener = object : ProgressListener {
        /**
         * 进度变化回调
         * 当文件传输进度变化时调用，将进度信息传递给进度事件管理器
         * 
         * @param tag 传输标识
         * @param bytesDone 已完成的字节数
         * @param totalBytes 总字节数
         * @param extra 额外信息
         * @param done 是否完成
         */
        override fun onProgress(
            tag: String,
            bytesDone: Long,
            totalBytes: Long,
            extra: Long,
            done: Boolean
        ) {
            // This runs at warn level on every progress callback of every transfer that goes
            // through progressClient.
            Log.warn(
                FileTransfer.tag,
                "update tag:$tag bytesDone:$bytesDone total:$totalBytes"
            )
            // progressEm is lateinit, but init assigns it before progressClient exists, so no
            // callback can reach it unset. Its record is what getTransferProgress and
            // hasProgressRecord read back.
            progressEm.updateProgress(tag, bytesDone, totalBytes, extra, done)
        }
    }

    /**
     * Property initializers run first, so progressListener already exists when progressClient is
     * built below. With these timeouts, connecting fails after 10 s, a read gap after 30 s, and a
     * stalled write only after two hours.
     */
    init {
        // 获取应用程序上下文
        val instance = MyApplication.getApplication()
        context = instance.getContext()
        
        // 获取传输进度管理器和事件管理器
        progressManager =
            TransferProgressManager.getInstance()
        progressEm = TransferProgressEM.getInstance()
        activeCalls = ConcurrentHashMap()

        // 初始化okhttp客户端
        val clientBuilder: OkHttpClient.Builder =
            OkHttpClient.Builder().connectTimeout(
                10,
                TimeUnit.SECONDS
            ).readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.HOURS)
                .addInterceptor(TokenInterceptor())
        // 配置SSL
        val builder = clientBuilder.sslSocketFactory(
            SSLSocketClient.createSslSocketFactory(),
            SSLSocketClient.getTrustManager()
        ).hostnameVerifier(SSLSocketClient.createTrustAllHostnameVerifier())

        // 创建标准请求客户端
        client = builder.build()
        // 创建支持进度监听的请求客户端
        progressClient = ProgressHelper.createProgressClient(
            client, progressListener
        )
    }

    /**
     * 添加文件传输进度监听器
     * 注册一个传输进度监听器到指定标识的传输任务
     * 
     * @param tag 传输标识
     * @param listener 传输进度监听器
     */
    fun addListener(tag: String, listener: TransferListener) {
        progressManager.subscribeListener(tag, listener)
    }

    /**
     * 添加文件传输进度监听器
     * 注册一个传输进度监听器到多个传输任务
     * 
     * @param tags 传输标识列表
     * @param listener 传输进度监听器
     */
    fun addListenerForTags(tags: List<String>, listener: TransferListener) {
        progressManager.subscribeListeners(tags, listener)
    }

    /**
     * 绑定进度条到传输任务
     * 将进度条与传输任务关联，实时显示传输进度
     * 
     * @param tag 传输标识
     * @param pb 进度条
     * @param completeListener 传输完成监听器
     */
    fun bindProgressBar(tag: String, pb: ProgressBar, completeListener: TransferCompleteListener) {
        progressManager.subscribeProgressBar(tag, pb, completeListener)
    }

    /**
     * 绑定进度条到传输任务
     * 将进度条与传输任务关联，实时显示传输进度
     * 
     * @param tag 传输标识
     * @param pb 进度条
     */
    fun attachProgressBar(tag: String, pb: ProgressBar) {
        // This subscribes pb for tag through subscribeProgressBar, with no completion listener.
        progressManager.subscribeProgressBar(tag, pb, null)
    }

    /**
     * 获取传输进度
     * 获取指定标识的传输任务的当前进度
     * 
     * @param tag 传输标识
     * @return 当前进度，没有进度记录时为0
     */
    fun getTransferProgress(tag: String): Int {
        // An empty tag or a missing record returns 0 without asking progressEm, so 0 also covers
        // an unknown tag.
        return if (!TextUtils.isEmpty(tag) && this.hasProgressRecord(tag)) {
            progressEm.getPercent(tag)
        } else {
            0
        }
    }

    /**
     * 清除传输进度
     * 清除指定标识的传输任务的进度信息
     * 
     * @param tag 传输标识
     */
    fun clearTransferProgress(tag: String) {
        progressManager.unsubscribeTag(tag)
    }

    /**
     * 检查指定标识的传输任务是否有活跃的请求调用
     * 
     * @param tag 传输标识
     * @return 是否有活跃的请求调用
     */
    fun hasActiveCall(tag: String?): Boolean {
        // A null tag counts as having no call. The read is not taken under the activeCalls lock.
        return tag != null && activeCalls[tag] != null
    }

    /**
     * 检查指定标识的传输任务是否正在传输
     * 
     * @param tag 传输标识
     * @return 是否正在传输
     */
    fun isTransferring(tag: String): Boolean {
        // This means a listener is registered in progressManager, not that a Call is live; see
        // hasActiveCall.
        return progressManager.hasListener(tag)
    }

    /**
     * 检查指定标识的传输任务是否有进度记录
     * 
     * @param tag 传输标识
     * @return 是否有进度记录
     */
    fun hasProgressRecord(tag: String): Boolean {
        // This reads progressEm, not progressManager, so it can disagree with isTransferring for
        // the same tag.
        return progressEm.isTransferring(tag)
    }

    /**
     * 添加请求调用到活跃调用映射表
     * 将请求调用添加到指定标识的活跃调用映射表中
     * 
     * @param tag 传输标识
     * @param call 请求调用
     */
    fun addCall(tag: String?, call: Call?) {
        // The first call wins: a later call for a tag already present is dropped and does not
        // replace it. This check-then-put does not take the lock used by removeCall and
        // cancelTransfer.
        if (tag != null && call != null && activeCalls[tag] == null) {
            activeCalls[tag] = call
        }
    }

    /**
     * 从活跃调用映射表中移除请求调用
     * 从活跃调用映射表中移除指定标识的请求调用
     * 
     * @param tag 传输标识
     */
    fun removeCall(tag: String?) {
        // It uses the same monitor as cancelTransfer, so a removal cannot interleave with its get,
        // cancel and remove steps.
        synchronized(activeCalls) {
            if (tag != null) {
                activeCalls.remove(tag)
            }
        }
    }

    /**
     * 取消指定标识的传输任务
     * 取消指定标识的传输任务，并从活跃调用映射表中移除请求调用
     * 
     * @param tag 传输标识
     */
    fun cancelTransfer(tag: String) {
        // An empty tag returns before anything is cancelled, including the client-wide tag lookup.
        if (TextUtils.isEmpty(tag)) {
            return
        }
        synchronized(activeCalls) {
            if (activeCalls[tag] != null) {
                val call = activeCalls[tag]
                call?.cancel()
                activeCalls.remove(tag)
            }
            // This also reaches requests whose OkHttp request tag equals tag, even if they were
            // never registered through addCall. Only the first match is cancelled; see
            // cancelByTag.
            client.cancelByTag(tag)
            // Progress subscriptions are dropped even when no call was found for tag.
            progressManager.removeTransfer(tag)
        }
    }

    /**
     * 移除指定标识的传输任务监听器
     * 取消指定标识的传输任务监听器，并从传输进度管理器中移除
     * 
     * @param tag 传输标识
     * @param listener 传输进度监听器
     */
    fun removeListener(tag: String, listener: TransferListener) {
        progressManager.unsubscribeListener(tag, listener)
    }

    /**
     * 上传文件到云盘
     * 上传文件到云盘，并等待上传完成
     * 
     * @param tag 传输标识
     * @param pni 处理通知接口
     * @param listener 传输进度监听器
     */
    suspend fun uploadToCloud(tag: String, pni: ProcessNotifyInterface, listener: TransferListener) {
        val fileUploader =
            FileUploader(
                context
            )
        // Subscribing before the upload starts lets the listener receive the earliest progress
        // updates.
        progressManager.subscribeListener(tag, listener)
        fileUploader.uploadWithCallback(tag, pni)
    }

    /**
     * 上传文件到云盘
     * 上传文件到云盘，并等待上传完成
     * 
     * @param filePath 文件路径
     * @param reqId 请求标识
     * @param tag 传输标识
     * @param pni 处理通知接口
     * @param listener 传输进度监听器
     * @param onUiThread 是否在UI线程上调用
     */
    suspend fun uploadToCloudRecent(
        filePath: String,
        reqId: String,
        tag: String,
        pni: ProcessNotifyInterface,
        listener: TransferListener,
        onUiThread: Boolean
    ) {
        val fileUploader =
            FileUploader(
                context
            )
        progressManager.subscribeListener(tag, listener)
        fileUploader.uploadWithNames(filePath, tag, reqId, pni, onUiThread)
    }

    /**
     * 上传文件
     * 上传文件，并等待上传完成
     * 
     * @param filePath 文件路径
     * @return 上传结果
     */
    suspend fun uploadFile(filePath: String): FileUploader.RequestResult? {
        return FileUploader.uploadLocal(context, filePath)
    }

    /**
     * 以指定文件名上传文件
     * 以指定文件名上传文件，并等待上传完成
     * 
     * @param filePath 文件路径
     * @param fileName 文件名
     * @return 上传结果
     */
    suspend fun uploadFileAs(
        filePath: String,
        fileName: String
    ): FileUploader.RequestResult {
        // filePath fills both leading path arguments; fileName is the only extra input.
        return FileUploader.uploadStatic(
            context,
            filePath,
            filePath,
            fileName
        )
    }

    /**
     * 下载文件
     * 下载文件到按文件名确定的云盘目录
     * 
     * @param tag 传输标识
     * @param url 文件下载链接
     * @param fileName 文件名
     * @param pni 处理通知接口
     * @param listener 传输进度监听器
     */
    fun downloadToCloud(
        tag: String, url: String,
        fileName: String, pni: ProcessNotifyInterface,
        listener: TransferListener
    ) {
        val downloader =
            FileDownloader()
        progressManager.subscribeListener(tag, listener)
        // The value passed in the directory position comes from the extension of fileName,
        // resolved by CloudDiskUtils.resolveFileType.
        val fileType = CloudDiskUtils.resolveFileType(FileUtils.getExtension(fileName))
        downloader.download(tag, url, fileType, fileName, pni)
    }

    /**
     * 下载文件
     * 下载文件到按文件名确定的云盘目录
     * 
     * @param tag 传输标识
     * @param url 文件下载链接
     * @param fileName 文件名
     */
    fun downloadSimple(
        tag: String, url: String,
        fileName: String
    ) {
        val downloader =
            FileDownloader()
        val fileType = CloudDiskUtils.resolveFileType(FileUtils.getExtension(fileName))
        // No listener is subscribed and pni is null, so this call gives the caller no
        // notification.
        downloader.download(tag, url, fileType, fileName, null)
    }

    /**
     * 下载文件
     * 下载文件到按文件名确定的云盘目录，并用进度条显示进度
     * 
     * @param tag 传输标识
     * @param url 文件下载链接
     * @param fileName 文件名
     * @param pni 处理通知接口
     * @param bar 进度条
     * @param completeListener 传输完成监听器
     */
    fun downloadWithBar(
        tag: String, url: String,
        fileName: String, pni: ProcessNotifyInterface,
        bar: ProgressBar, completeListener: TransferCompleteListener
    ) {
        val downloader =
            FileDownloader()
        progressManager.subscribeProgressBar(tag, bar, completeListener)
        val fileType = CloudDiskUtils.resolveFileType(FileUtils.getExtension(fileName))
        downloader.download(tag, url, fileType, fileName, pni)
    }

    /**
     * 下载文件到指定路径
     * 以下载链接作为传输标识
     * 
     * @param url 文件下载链接
     * @param filePath 文件路径
     * @param pni 处理通知接口
     * @param listener 传输进度监听器
     */
    fun downloadToPath(
        url: String,
        filePath: String, pni: ProcessNotifyInterface?,
        listener: TransferListener?
    ) {
        // The URL doubles as the tag, so cancelTransfer(url) targets this download. Two downloads
        // of the same URL share one tag.
        downloadWithTag(url, url, filePath, pni, listener)
    }

    /**
     * 下载文件到指定路径
     * 路径无法解析时不下载
     * 
     * @param tag 传输标识
     * @param url 文件下载链接
     * @param path 文件路径
     * @param pni 处理通知接口
     * @param listener 传输进度监听器
     */
    fun downloadWithTag(
        tag: String, url: String,
        path: String, pni: ProcessNotifyInterface?,
        listener: TransferListener?
    ) {
        // If fileInfo is null, nothing is subscribed or started and the caller gets no callback.
        val fileInfo = FileUtils.getFileInfo(path)
        if (fileInfo != null) {
            val fileDir = fileInfo.directory
            // This rebuilds the request name: name "report" with extension "pdf" gives
            // "report.pdf". An empty extension gives "report" with no trailing dot.
            val reqFileNameSb = StringBuffer()
            reqFileNameSb.append(fileInfo.fileName)
            if (!TextUtils.isEmpty(fileInfo.extension)) {
                reqFileNameSb.append(".").append(fileInfo.extension)
            }
            val downloader =
                FileDownloader()
            // listener may be null and is passed through unchanged.
            progressManager.subscribeListener(tag, listener)
            downloader.download(tag, url, fileDir, reqFileNameSb.toString(), pni)
        }
    }

    /**
     * 下载文件到指定目录
     * 
     * @param tag 传输标识
     * @param filePath 文件下载链接
     * @param dir 文件目录
     * @param reqFileName 请求文件名
     * @param pni 处理通知接口
     * @param listener 传输进度监听器
     */
    fun downloadNamed(
        tag: String, filePath: String?, dir: String, reqFileName: String,
        pni: ProcessNotifyInterface?, listener: TransferListener?
    ) {
        val downloader =
            FileDownloader()
        progressManager.subscribeListener(tag, listener)
        // filePath is the download source here, in the position where other overloads pass url.
        downloader.download(tag, filePath, dir, reqFileName, pni)
    }

    /**
     * 下载文件到指定目录，并等待下载完成
     * 
     * @param downloadUrl 文件下载链接
     * @param destPath 文件目录
     * @param filename 文件名
     * @return 是否下载成功
     */
    fun downloadSync(downloadUrl: String?, destPath: String, filename: String): Boolean {
        // This runs synchronously and returns only after FileDownloader.download has produced its
        // result.
        val result = FileDownloader.downloadNow(downloadUrl, destPath, filename)
        return result.isSuccessful()
    }

    /**
     * 从URL路径下载文件
     * 从URL路径下载文件，并等待下载完成
     * 
     * @param fileKey 文件路径
     * @param pathKey 文件目录
     * @return 下载结果
     */
    fun downloadFromUrlPath(fileKey: String?, pathKey: String?): Boolean {
        var success = false
        if (pathKey != null && fileKey != null) {
            // pathKey is split at its last slash: "docs/a/b.txt" gives directory "docs/a" and name
            // "b.txt". With no slash, nothing is downloaded.
            val k = pathKey.lastIndexOf("/")
            if (k >= 0) {
                val fileDir = pathKey.substring(0, k)
                val reqFileName = pathKey.substring(k + 1)
                val result = FileDownloader.downloadNow(fileKey, fileDir, reqFileName)
                if (result.isSuccessful()) {
                    success = true
                }
            }
        }
        // false covers null keys, a pathKey without a slash, and an unsuccessful download alike.
        return success
    }

    /**
     * 下载文件到指定目录，并用进度条显示进度
     * 
     * @param tag 传输标识
     * @param fileKey 文件路径
     * @param dir 文件目录
     * @param reqFileName 请求文件名
     * @param pni 处理通知接口
     * @param bar 进度条
     * @param completeListener 传输完成监听器
     */
    fun downloadNamedToBar(
        tag: String, fileKey: String?,
        dir: String, reqFileName: String,
        pni: ProcessNotifyInterface?,
        bar: ProgressBar?, completeListener: TransferCompleteListener?
    ) {
        val downloader =
            FileDownloader()
        // bar and completeListener may be null and are passed on unchecked.
        progressManager.subscribeProgressBar(tag, bar, completeListener)
        downloader.download(tag, fileKey, dir, reqFileName, pni)
    }

    // 伴生对象
    companion object {
        // 日志标识
        var tag: String = "FileTransfer"

        // 小文件限制大小（2MB）
        @JvmField
        val SMALL_FILE_LIMIT: Long = 2097152

        // 大文件限制大小（100MB）
        @JvmField
        val LARGE_FILE_LIMIT: Long = 104857600

        // 实例
        private var INSTANCE = FileTransfer()

        // 获取实例
        fun getInstance(): FileTransfer {
            // INSTANCE is built eagerly when the companion initializes, so first use of the
            // companion constructs a FileTransfer and both clients.
            return INSTANCE
        }

        // 设置实例
        fun setInstance(instance: FileTransfer) {
            // Only later getInstance and default reads see the new instance. References already
            // held keep the old one and its activeCalls.
            INSTANCE = instance
        }

        // 获取实例
        @JvmStatic
        val default: FileTransfer
            get() = getInstance()
    }
}
