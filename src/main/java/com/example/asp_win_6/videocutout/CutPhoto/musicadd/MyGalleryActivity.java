/*
 * Image picker that lists JPEG and PNG files from the MediaStore in a grid. On a tap it decodes
 * and resizes that image in the background, stores it in Constants.gallerystckrBitmap and finishes
 * with RESULT_OK. A main-thread Handler made in onStart drives loading: permissionGranted sends
 * 1001, which starts ImageLoaderRunnable on a worker thread. The worker sends 2001 when no adapter
 * exists yet, then posts a list swap and 2002, or 2005 on a failed query; a ContentObserver reruns
 * the load when the image store changes. onStop interrupts and joins the worker, unregisters the
 * observer and drops the handler with its pending messages.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.asp_win_6.videocutout.Ads.AdsClassnewOne;
import com.example.asp_win_6.videocutout.Ads.Constant;
import com.example.asp_win_6.videocutout.R;
import com.example.asp_win_6.videocutout.activity.BaseActivity;
import com.example.asp_win_6.videocutout.activity.MainActivity;
import com.example.asp_win_6.videocutout.activity.PermissionActivity;
import com.example.asp_win_6.videocutout.adapter.ImageAdapter;
import com.example.asp_win_6.videocutout.model.ImageInfo;
import com.example.asp_win_6.videocutout.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class MyGalleryActivity extends PermissionActivity {

	private static final String TAG = "MyImages";
	private static final int FORE_Editor = 1;
	public final static String ISBGGallary = "isGallry";
	public final static String ISGallary = "isGallry";
	public final static String IsGreetings = "isGreetings";
	String fullPath;
	private ImageAdapter adapter;
	public static ArrayList<ImageInfo> images;
	/**
	 * Set from msg.arg1 on reloads only, not on the first load.
	 */
	public int countSelected;
	@BindView(R.id.btnBack)
	ImageView btnBack;
	@BindView(R.id.btnSave)
	ImageView btnSave;
	@BindView(R.id.btnHome)
	ImageView btnHome;
	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;
	@BindView(R.id.text_view_error)
	TextView errorDisplay;
	private Handler handler;
	private Thread thread;

	File dirFolder;
	private final String[] projection = new String[]{
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATA
	};
	private ContentObserver observer;
	@BindView(R.id.my_toolbar)
	LinearLayout myToolbar;
	@BindView(R.id.grid_view_image_select)
	GridView gridView;
	@BindView(R.id.layout_image_select)
	LinearLayout layoutImageSelect;
	@BindView(R.id.mainrl)
	RelativeLayout mainrl;
	String gallerystcvideopath;
	boolean isCutPhoto;
	boolean isAddbgSticker;
	private Uri selectedImage;

	/**
	 * Bounds passed to BaseActivity.resizeBitmap for the picked image.
	 */
	int screenWidth = 700, screenHeight = 700;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_my_images);
		ButterKnife.bind(this);
		AdsClassnewOne.ShowADS(this);
		Constant.dialogshowWait(this);
		if (getIntent() != null) {
			isCutPhoto = getIntent().getBooleanExtra(Constants.IsCutPhoto, false);
			// These flags are written to MainActivity statics; absent extras reset them to false.
			MainActivity.isDslr = getIntent().getBooleanExtra(Constants.IsDSLR, false);
			MainActivity.isClr = getIntent().getBooleanExtra(Constants.ISCLR, false);
		}

		bindId();

	}

	private void bindId() {
		mainrl.setBackgroundColor(Color.BLACK);

		toolbarTitle.setText("Select Image");
		dirFolder = Environment.getExternalStorageDirectory();

		errorDisplay.setVisibility(View.INVISIBLE);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The tap reads images at the clicked position, so it depends on the list the
				// adapter is showing. The loading dialog stays up until bgProcess finishes.
				MyGalleryActivity.this.runOnUiThread(new Runnable() {
					public void run() {
							Constant.dialog_ld.show();
							new bgProcess(images.get(position).path).execute();
					}
				});
			}
		});

	}

	public static Bitmap bitmap;

	public static void loadfb(Activity activity) {
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onStart() {
		super.onStart();
		// A new handler is made on each start because onStop nulls the old one. The observer below
		// is bound to it, so its onChange runs on the main thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
					// permission granted
					case 1001:
						loadImages();
						break;
					// image query failed
					case 2005:
						Constant.dialog_ld.dismiss();
						errorDisplay.setVisibility(View.VISIBLE);
						break;
					// loading started
					case 2001:
						Constant.dialog_ld.show();
						gridView.setVisibility(View.INVISIBLE);
						break;
					// loading finished
					case 2002:
						// The first 2002 creates the adapter over the static list and sizes the
						// grid. Later ones only refresh it, since the list object was refilled in
						// place.
						if (adapter == null) {
							adapter = new ImageAdapter(MyGalleryActivity.this, images);
							gridView.setAdapter(adapter);
							Constant.dialog_ld.dismiss();
							gridView.setVisibility(View.VISIBLE);
							orientationBasedUI(getResources().getConfiguration().orientation);

						} else {
							adapter.notifyDataSetChanged();
							countSelected = msg.arg1;
							toolbarTitle.setText(getString(R.string.selected));
						}
						break;
					default:
						super.handleMessage(msg);
						break;
				}
			}
		};

		// Any change to external images starts a new load, which first stops a load still running.
		observer = new ContentObserver(handler) {

			@Override
			public void onChange(boolean selfChange) {
				loadImages();
			}

		};
		getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);
		checkPermission();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// join waits for the worker to end, so it cannot post after the handler is cleared below.
		stopThread();
		getContentResolver().unregisterContentObserver(observer);
		observer = null;
		if (handler != null) {
			// Pending 2002 messages and list swaps queued by a finished worker are dropped along
			// with the handler.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientationBasedUI(newConfig.orientation);

	}

	private void orientationBasedUI(int orientation) {
		final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		if (adapter != null) {
			// Cells are a third of the screen width in portrait and a fifth otherwise: a 1080 px
			// wide portrait screen gives 360 px cells in 3 columns.
			int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 5;
			adapter.setLayoutParams(size);
		}

		int columns = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
		gridView.setNumColumns(columns);

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return false;
	}

	@OnClick(R.id.btnBack)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;


		}

	}

	/**
	 * Decodes the file given to the constructor, not the execute arguments. The result goes back
	 * through the static Constants.gallerystckrBitmap rather than the result intent, which carries
	 * no extras.
	 */
	public class bgProcess extends AsyncTask<String, Integer, String> {

		String path;

		public bgProcess(String path) {
			this.path = path;
		}

		@Override
		protected String doInBackground(String... strings) {
			Bitmap image = BitmapFactory.decodeFile(path);
			image = BaseActivity.resizeBitmap(image, screenWidth, screenHeight);
			Constants.gallerystckrBitmap = image;
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Runs on the main thread after the bitmap is stored, so the caller can read it when
			// the result arrives.
			Constant.dialog_ld.dismiss();
			Intent dataIntent = new Intent();
			setResult(RESULT_OK, dataIntent);
			finish();

		}
	}



	private void loadImages() {
		final Runnable runnable = new ImageLoaderRunnable();
		startThread(runnable);
	}

	/**
	 * Keeps at most one loader: any running one is interrupted and waited for before the new
	 * thread starts.
	 */
	private void startThread(Runnable r) {
		stopThread();
		thread = new Thread(r);
		thread.start();
	}

	/**
	 * join blocks the calling thread, here the main thread, until the loader sees the interrupt
	 * and returns.
	 */
	private void stopThread() {
		if (thread == null || !thread.isAlive()) {
			return;
		}
		thread.interrupt();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private class ImageLoaderRunnable implements Runnable {

		@Override
		public void run() {


			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			if (adapter == null) {
				sendMessage(2001);
			}

			int selectItemCount = 0;
			// Ids of selected images whose file still exists are carried over, so the new list
			// keeps their selection.
			HashSet<Long> selectedImages = new HashSet<>();

			if (images != null) {
				for (int i = 0, pCount = images.size(); i < pCount; i++) {
					ImageInfo image = images.get(i);


					final File file = new File(image.path);
					if (file.exists() && image.isSelected) {
						selectedImages.add(image.id);
					}
				}
			}

			// Sorted by DATE_ADDED ascending and read from the last row back, so the list comes
			// out newest first.
			Cursor cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED);


			if (cursor == null) {
				sendMessage(2005);
				return;
			}

			int count = cursor.getCount();
			final ArrayList<ImageInfo> pPictures = new ArrayList<>(count);
			if (cursor.moveToLast()) {
				do {
					// Checked once per row; an interrupted loader closes the cursor and returns
					// without posting a result.
					if (Thread.interrupted()) {
						cursor.close();
						return;
					}

					long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
					String filename = cursor.getString(cursor.getColumnIndex(projection[1]));
					String filepath = cursor.getString(cursor.getColumnIndex(projection[2]));


					boolean selected = selectedImages.contains(id);
					if (selected) {
						selectItemCount++;
					}
					//here 1st we are getting the get selected image path from the SDcard
					File file = new File(filepath);
					// An empty path is only logged and skipped.
					if (filepath.equals("")) {
						Log.e(TAG, filepath);
					} else if (file.exists()) {

						fullPath = file.getAbsolutePath();
						//now creating and protecting string lenght for getting extension of selected image
						int lastPos = fullPath.lastIndexOf(".");
						// The extension is the text after the last dot: "/x/a.JPG" gives "JPG". A
						// path with no dot makes lastPos -1, so the whole path is taken and fails
						// the match below.
						String extension = fullPath.substring(lastPos + 1);

						if (extension == null || extension.equals("")) {
							Log.e(TAG, "no image found on sdcard");
						} else
						// check here for PNG OR JPG.... Extension
						if (extension.equals("JPG") || extension.equals("jpg")
								|| extension.equals("PNG") || extension.equals("png")
								|| extension.equals("jpeg") || extension.equals("JPEG")) {
							// Only the six exact spellings checked above pass; mixed case such as
							// "Jpg" and other formats are left out.
							pPictures.add(new ImageInfo(id, filename, filepath, selected));
						}


					} else {
						Log.e(TAG, "file not exist");
					}
				} while (cursor.moveToPrevious());
			}
			cursor.close();


			// Null on the first load or after onDestroy. Otherwise the list is cleared and
			// refilled rather than reassigned, on the main thread where the adapter and a tap read
			// it (posted ahead of 2002, and dropped with it at onStop).
			final Thread loader = Thread.currentThread();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (images == null) {
						images = new ArrayList<>();
					}
					// A newer loader may be reading the list now; its own result follows.
					if (thread != loader) {
						return;
					}
					images.clear();
					images.addAll(pPictures);
				}
			});

			// arg1 carries how many carried-over selections were found again in this load.
			sendMessage(2002, selectItemCount);
		}
	}

	private void sendMessage(int what) {
		sendMessage(what, 0);
	}

	/**
	 * Does nothing once onStop has cleared the handler.
	 */
	private void sendMessage(int what, int arg) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg;
		msg.sendToTarget();
	}

	@Override
	protected void permissionGranted() {
		sendMessage(1001);

	}

	@Override
	protected void hideViews() {
		Constant.dialog_ld.dismiss();
		gridView.setVisibility(View.INVISIBLE);
	}


	@Override
	protected void onPause() {
		Constant.dialog_ld.dismiss();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Constant.dialog_ld.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static list makes the next first load build a fresh list instead of reusing
		// old entries.
		images = null;
		if (adapter != null) {
			adapter.releaseResources();
		}
		// Detaching the listener stops taps from starting bgProcess after destruction.
		gridView.setOnItemClickListener(null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
}
