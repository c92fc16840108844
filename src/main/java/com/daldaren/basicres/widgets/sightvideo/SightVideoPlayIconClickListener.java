/*
 * Decides what a tap on a video cell's play icon does. onClick does not act directly: it packs the
 * listener, the tapped view and a join point into a closure and hands it to
 * SingleClickAspect.aroundClick, which decides whether onClickBody runs. onClickBody either defers
 * to the cell's own click handling, when the file is missing or goToPreview is set, or pauses the
 * previous cell, builds the display if needed and starts inline playback. Its PlayCallback relays
 * each event to the cell's playCallback, keeps the icon in step, and the static playingView and
 * pendingView record which cell acted.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.Log;

import java.io.File;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SightVideoPlayIconClickListener implements View.OnClickListener
{
    /**
     * 点击事件的切入点，供单击切面使用
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    /**
     * The cell this listener drives; every state change in onClickBody goes through it.
     */
    public final SightVideoDisplayView view;

    /**
     * Used only for the failure toasts.
     */
    public final Context context;

    static
    {
        initStaticParts();
    }

    public SightVideoPlayIconClickListener(final SightVideoDisplayView view, final Context context)
    {
        this.view = view;
        this.context = context;
    }

    /**
     * Builds the static description of the onClick execution that each join point made in onClick
     * refers to; the static block runs it once when the class loads.
     */
    public static void initStaticParts()
    {
        Factory factory = new Factory("SightVideoDisplayView.java", SightVideoPlayIconClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayView$1",
                        "android.view.View", "v", "", "void"), 130);
    }

    @Override
    public void onClick(View v)
    {
        // 交给单击切面处理，由它决定是否执行点击逻辑
        try
        {
            // Made on every tap, with the listener as both this and target and the tapped view as
            // the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The closure reads this array back by index, so the order listener, view, join point
            // has to stay.
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new SightVideoPlayIconClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        }
        catch(Throwable thrown)
        {
            // Whatever the aspect or the body throws propagates unchanged, checked or not.
            throw rethrowUnchecked(thrown);
        }
    }

    public static final void onClickBody(final SightVideoPlayIconClickListener listener, View v, JoinPoint joinPoint)
    {
        if(SightVideoDebugConfig.DEBUG_LOG)
        {
            Log.warn(SightVideoDisplayView.TAG, "onClick-> " + listener.view.videoPath);
        }

        // 视频未下载
        if(! TextUtils.isEmpty(listener.view.videoPath)
                && ! new File(listener.view.videoPath).exists())
        {
            // The cell's own click listener handles the missing file, and the cell is remembered
            // so resumePendingView can tap it again later.
            listener.view.performClick();

            WeakReference < SightVideoDisplayView > ref
                    = new WeakReference < SightVideoDisplayView >(listener.view);
            SightVideoDisplayView.pendingView = ref;
            return;
        }

        // With the default true value, a tap never plays inline.
        if(listener.view.isGoToPreview())
        {
            listener.view.performClick();
            return;
        }


        if(null != SightVideoDisplayView.playingView)
        {
            SightVideoDisplayView imp = SightVideoDisplayView.playingView.get();
            // The other cell's player is released so only this one keeps playing through the icon.
            if(null != imp && imp != listener.view)
            {
                imp.pause();
            }
        }

        // A first tap, or one after release2, builds the video view and binds videoPath to its new
        // player.
        if(! listener.view.isAvailable())
        {
            listener.view.setup(listener.view.getContext());
            listener.view.setDataSource(listener.view.videoPath);
        }

        listener.view.play(new PlayCallback()
        {
            @Override
            public void onStarted()
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(SightVideoDisplayView.TAG, "onPlayStartedSuccess()");
                }
                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onStarted();
                }
                // The icon hides on onStarted, which arrives before preparation finishes, and
                // again on onPrepared.
                listener.view.setPlayIconVisible(false);
            }

            @Override
            public void onStartFailed()
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(SightVideoDisplayView.TAG, "onPlayStartedFaield()");
                }
                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onStartFailed();
                }
                // The icon comes back so the user can retry.
                listener.view.setPlayIconVisible(true);

                Toast.makeText(listener.context, R.string.toast_message_play_video_failed,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPrepared()
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(SightVideoDisplayView.TAG, "onPlayPreparedSuccess()");
                }
                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onPrepared();
                }
                listener.view.setPlayIconVisible(false);
            }

            @Override
            public void onPrepareFailed()
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(SightVideoDisplayView.TAG, "onPlayPreparedFailed()");
                }

                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onPrepareFailed();
                }

                listener.view.setPlayIconVisible(true);

                Toast.makeText(listener.context, R.string.toast_message_play_video_failed,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPause()
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(SightVideoDisplayView.TAG, "onPlayPause()");
                }

                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onPause();
                }
                // 停止/释放  播放
                listener.view.release2();
                // With the display removed, isAvailable turns false and the next tap rebuilds it
                // through setup.
                listener.view.setPlayIconVisible(true);
            }

            @Override
            public void onStop()
            {
                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onStop();
                }
                // onStop keeps the display and MediaPlayer, so only the icon comes back.
                listener.view.setPlayIconVisible(true);
            }

            @Override
            public void onProgress(int progress)
            {
                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onProgress(progress);
                }
            }

            @Override
            public void onFileNotExists()
            {
                if(null != listener.view.playCallback)
                {
                    listener.view.playCallback.onFileNotExists();
                }
            }
        });

        WeakReference < SightVideoDisplayView > ref
                = new WeakReference < SightVideoDisplayView >(listener.view);
        // Recorded as soon as play is requested, even if starting fails later on the player
        // thread.
        SightVideoDisplayView.playingView = ref;
    }

    /**
     * 不声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, so the cast is not checked and the
        // original Throwable leaves as it is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
