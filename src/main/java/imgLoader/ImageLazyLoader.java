package imgLoader;

import android.content.Context;

/**
 * The list screens' name for ImageLoader.
 */
public class ImageLazyLoader extends ImageLoader {

	public ImageLazyLoader(Context context) {
		this(context, Quality.MEDIUM);
	}

	public ImageLazyLoader(Context context, Quality quality) {
		super(context, quality);
	}
}
