package imgLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs on background threads, keeping them in a memory cache and in files under
 * the app's cache folder, and sets them on their views on the UI thread.
 */
public class ImageLoader {

	/**
	 * The decode sampling: HIGH keeps every pixel, MEDIUM every second one.
	 */
	public enum Quality {
		MEDIUM(2), HIGH(1);

		final int sampleSize;

		Quality(int sampleSize) {
			this.sampleSize = sampleSize;
		}
	}

	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final File cacheDir;
	private final Quality quality;

	public ImageLoader(Context context, Quality quality) {
		this.quality = quality;
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		// SwapProduct recycles the bitmaps it was given, so a recycled one is loaded again.
		if (cached != null && !cached.isRecycled()) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The view may have been recycled for another url meanwhile.
						if (bitmap != null && url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Returns the decoded image from the memory cache, the file cache or the network, or null
	 * when it can't be had.
	 */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null && !bitmap.isRecycled())
			return bitmap;
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				InputStream is = new URL(url).openStream();
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = is.read(buffer)) != -1)
					os.write(buffer, 0, n);
				os.close();
				is.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = quality.sampleSize;
			bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap != null)
				memoryCache.put(url, bitmap);
			else
				file.delete();
			return bitmap;
		} catch (Exception e) {
			Log.e("ImageLoader", "Error loading " + url + ": " + e);
			file.delete();
			return null;
		}
	}
}
