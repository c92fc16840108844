/*
 * Shows a dialog with an image's file size, its resolution and, when the preferences allow, its
 * path, all read from a string map of details. newInstance takes the map, onCreateDialog restores
 * it from saved state when present, and buildDetailView turns it into the dialog's content view. A
 * kill_loading flag in the arguments lets a dismissal that fails in onActivityResult be retried in
 * onResume.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.R;

import java.util.HashMap;

/*
		Dialog showing size, path and resolution of an image.
 */
public class ImageDetail extends DialogFragment {

	public static final String fragmentTag = "ImageDetail";
	/**
	 * This is the request code that onActivityResult treats as a request to close the dialog.
	 */
	public static final int dismissRequestCode = 0;
	/**
	 * This is the argument key for the deferred-dismiss flag: newInstance sets it to false, and
	 * onActivityResult sets it to true when dismiss cannot run yet.
	 */
	public static final String killLoadingKey = "kill_loading";

	/**
	 * Held in this field and saved with the instance state, so a fragment the system re-creates
	 * gets the map back.
	 */
	public HashMap<String,String> imageInfo = new HashMap<String, String>();
	

	
	
	/**
	 * The map is assigned to the field rather than put in the arguments Bundle, so only
	 * onSaveInstanceState carries it across re-creation.
	 */
	public static ImageDetail newInstance(HashMap<String, String> imageInfo){
		ImageDetail f = new ImageDetail();
		f.imageInfo = imageInfo;
		Bundle args = new Bundle();
		args.putBoolean(killLoadingKey, false);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == dismissRequestCode){
			// If dismiss throws IllegalStateException, the flag set below makes onResume perform
			// the dismissal once the fragment is resumed.
			try{
				dismiss();
			}catch(IllegalStateException e){
				// dismiss later in onResume
				getArguments().putBoolean(killLoadingKey, true);
			}
		}		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("image_info", imageInfo);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The map is replaced only when a saved copy exists; on a first creation, the one assigned
		// by newInstance is kept.
		if (savedInstanceState != null && savedInstanceState.getSerializable("image_info") != null) {
			imageInfo = (HashMap<String, String>) savedInstanceState.getSerializable("image_info");
		}
		// The panel is inflated with a null container, so it is not attached to a parent; the
		// close button simply dismisses the fragment.
		AlertDialog dialog =  new AlertDialog.Builder(getActivity())
		.setTitle(R.string.image_detail_text)
		.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
			}
		})
		.setView(buildDetailView(getActivity().getLayoutInflater(), null ,savedInstanceState))
		.create();
		return dialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This completes a dismissal deferred by onActivityResult; the default of false covers
		// arguments that lack the key.
		if(getArguments().getBoolean(killLoadingKey, false)){
			dismiss();
		}
	}
	
	public View buildDetailView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View imageDetailsPanel = inflater.inflate(R.layout.image_detail, container, false);
		TextView file_size = (TextView) imageDetailsPanel.findViewById(R.id.file_size);
		TextView file_path = (TextView) imageDetailsPanel.findViewById(R.id.file_path);
		TextView file_resolution = (TextView) imageDetailsPanel.findViewById(R.id.file_resolution);
		String file_size_str = getResources().getString(R.string.image_file_size);		
		// A missing key appends the text "null", because get returns null and string concatenation
		// renders it that way; the same holds for the path and resolution.
		file_size_str += imageInfo.get("image_file_size");
		file_size.setText(file_size_str);
		// The path row is filled only when this preference is on; otherwise it keeps the
		// visibility set in the layout.
		if (PreferencesWrapper.getInstance(getActivity()).isFilePathVisible()) {
			file_path.setVisibility(View.VISIBLE);
			String file_path_str = getResources().getString(R.string.image_file_path);
			file_path_str += imageInfo.get("image_file_path");
			file_path.setText(file_path_str);
		}
		String file_resolution_str = getResources().getString(R.string.image_file_resolution);		
		file_resolution_str += imageInfo.get("image_file_resolution");
		file_resolution.setText(file_resolution_str);

		return imageDetailsPanel;
	}
}
