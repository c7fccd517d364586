/*
 * Lets the user pick a directory under external storage and returns its absolute path as the
 * "path" extra with result code 1. Only subdirectories are listed, under a ".." row at the top.
 * FileItemClickListener navigates by reading currentPath, writing selectedFile and calling
 * listDirectory again. On Android M and later nothing is listed until storage read permission is
 * held, and the screen closes if that request is refused.
 */
package cn.hi321.musicdownloader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileActivity extends Activity implements OnClickListener {
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_choose_file);
		// bindViews must run before listDirectory, because listDirectory writes to pathText and
		// fileList.
		bindViews();
		setListeners();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Listing waits for onRequestPermissionsResult, which does not check the request
				// code 1 sent here.
				ActivityCompat.requestPermissions(FileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
			} else {
				File f = Environment.getExternalStorageDirectory();
				listDirectory(f);
			}
		} else {
			File f = Environment.getExternalStorageDirectory();
			listDirectory(f);
		}
		fileList.setOnItemClickListener(new FileItemClickListener(this));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result, read access, is checked; an empty results array also closes the
		// screen.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			File f = Environment.getExternalStorageDirectory();
			listDirectory(f);
		} else{
			finish();
		}
	}

	private void bindViews() {
		fileList = (ListView) findViewById(R.id.file_list);
		pathText = (TextView) findViewById(R.id.path);
		cancelButton = findViewById(R.id.cancel_button);
		confirmButton = findViewById(R.id.confirm_button);
	}
	
	private void setListeners(){
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * The single icon shown on every row, both folders and "..".
	 */
	private int[] iconRes ={
		R.drawable.ic_launcher
	};

	private SimpleAdapter adapter;
	private ListView fileList;
	private TextView pathText;
	private View cancelButton;
	private View confirmButton;
	
	/**
	 * Shows the subdirectories of the given directory.
	 * 
	 * @param f the directory to list
	 */
	@SuppressWarnings("deprecation")
	public void listDirectory(File f) {
		// Nothing changes when storage is not mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			files = f.listFiles();
			// listFiles gives null for an unreadable path or a non-directory, so the previous list
			// and path stay on screen.
			if(files == null)
				return;
			currentPath=f.getPath();
			pathText.setText(f.getPath());
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < files.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Plain files are left out, so list positions do not match indexes in files; the
				// click listener works from the row's name instead.
				if(!files[i].isFile()){
				map.put("image", iconRes[0]);
				map.put("filenames", files[i].getName());
				list.add(map);
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", iconRes[0]);
			map.put("filenames", "..");
			// Inserted at index 0, so position 0 always means the parent directory.
			list.add(0, map);
			adapter = new SimpleAdapter(this, list,
					R.layout.file_simple_list, new String[] { "image",
							"filenames" }, new int[] {
							R.id.simple_list_image, R.id.list_filename });
			fileList.setAdapter(adapter);
		}
	}

	private File[] files;
	File selectedFile;
	String currentPath;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			finish();
			break;
		case R.id.confirm_button:
			// With nothing tapped, confirm returns the storage root; otherwise it returns the last
			// tapped directory.
			if(selectedFile==null){
				selectedFile=Environment.getExternalStorageDirectory();
			}
			Intent intent=new Intent();
			intent.putExtra("path", selectedFile.getAbsolutePath());
			setResult(1, intent);
			finish();
			break;
		}
	}
}
