/*
 * Handles taps in FileActivity's list. Position 0 moves to the parent of currentPath, and any
 * other row moves to that child. A directory that can be listed is shown; one whose listFiles is
 * null is returned as the result at once.
 */
package cn.hi321.musicdownloader;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

class FileItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final FileActivity activity;
	
	FileItemClickListener(FileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String fileName=((TextView)view.findViewById(R.id.list_filename)).getText().toString();
		try {
			if(position==0){
				activity.selectedFile=new File(activity.currentPath).getParentFile();
			}else{
				// Example: currentPath /sdcard and a tap on Music gives /sdcard/Music.
				activity.selectedFile = new File(activity.currentPath + "/"
						+ fileName);
			}
			if (!activity.selectedFile.isFile()) {
				if (activity.selectedFile.listFiles() == null) {
					Intent intent = new Intent();
					intent.putExtra("path", activity.selectedFile.getAbsolutePath());
					Log.i("lwt", activity.selectedFile.getAbsolutePath());
					activity.setResult(1, intent);
					activity.finish();
				} else {
					activity.listDirectory(activity.selectedFile);
				}

			}
		} catch (Exception e) {
			// Any exception is printed, and the tap is otherwise ignored.
			e.printStackTrace();
		}
		
	}
}
