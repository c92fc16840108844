/*
 * Opens the video behind a VideoImageView's play icon in another app. onClick builds an AspectJ
 * join point for the click. It hands SingleClickAspect's around advice a
 * VideoImagePlayClickListenerAjcClosure1 holding this listener, the view and the join point. Only
 * if the advice proceeds does the closure call onViewClicked, which builds an ACTION_VIEW intent
 * from the view's imageUrl. The static join point part has to exist before any click, so the
 * static initializer creates it.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoImagePlayClickListener implements View.OnClickListener {
  public final VideoImageView videoImageView;
  public VideoImagePlayClickListener(VideoImageView videoImageView) { this.videoImageView = videoImageView; }

  /**
   * Shared description of the onClick execution, set once by initJoinPoints and reused to build
   * each click's join point.
   */
  public static JoinPoint.StaticPart clickJoinPoint = null;

  static {
    initJoinPoints();
  }

  public static void initJoinPoints() {
    Factory factory = new Factory("VideoImageView.java", VideoImagePlayClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.widgets.VideoImageView$1", "android.view.View", "v", "", "void"), 60);
  }

  @Override
  public void onClick(View v) {
    try {
      // The join point records this listener as both this and target, and the clicked view as its
      // single argument.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
      SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
      // The click body runs only when the aspect proceeds with this closure
      aspectOf.aroundSingleClick(new VideoImagePlayClickListenerAjcClosure1(new Object[]{
              this, v, joinPoint
      }).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Passes on any Throwable from the advice unchanged, checked ones included.
      throw rethrow(throwable);
    }

  }

  public static final void onViewClicked(VideoImagePlayClickListener listener, View view, JoinPoint joinPoint) {
    // A null or empty imageUrl makes the click do nothing.
    if (!TextUtils.isEmpty(VideoImageView.getImageUrl(listener.videoImageView))) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // From Q on, imageUrl is parsed as a URI. Before Q it is treated as a file path, shared
      // through the FileProvider from N on, as a file URI can't leave the app there.
      if (Compatibility.isCompatible(Build.VERSION_CODES.Q)) {
        intent.setDataAndType(Uri.parse(VideoImageView.getImageUrl(listener.videoImageView)), "video/*");
      } else if (Compatibility.isCompatible(Build.VERSION_CODES.N)) {
        intent.setDataAndType(FileProvider.getUriForFile(listener.videoImageView.getContext(),
                PackageUtils.getCurrentPackageName() + ".fileprovider", new File(VideoImageView.getImageUrl(listener.videoImageView))), "video/*");
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
        intent.setDataAndType(Uri.fromFile(new File(VideoImageView.getImageUrl(listener.videoImageView))), "video/*");
      }
      try {
        listener.videoImageView.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // Shows a toast instead of crashing when no installed app handles the video type.
        ToastHelper.showToast(listener.videoImageView.getContext(), R.string.error_no_video_activity);
      }
    }
  }

  /**
   * The cast to T is erased, so a checked Throwable leaves without being declared; the
   * RuntimeException return type only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
