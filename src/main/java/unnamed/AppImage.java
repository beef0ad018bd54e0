package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An image of the app; getScaled gives a copy that fits a size, for ImageItem.
 */
public class AppImage {
	public final Image image;

	public AppImage(Image image) {
		this.image = image;
	}

	/** Nearest-neighbour copy that fits in w x h with the same aspect, e.g. 40x20 into 30x30 gives 30x15. */
	public AppImage getScaled(int w, int h) {
		int iw = image.getWidth(), ih = image.getHeight();
		if (w * ih > h * iw) {
			w = h * iw / ih;
		} else {
			h = w * ih / iw;
		}
		if (w <= 0 || h <= 0) {
			return this;
		}
		int[] src = new int[iw * ih];
		image.getRGB(src, 0, iw, 0, 0, iw, ih);
		int[] dst = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				dst[y * w + x] = src[y * ih / h * iw + x * iw / w];
			}
		}
		return new AppImage(Image.createRGBImage(dst, w, h, true));
	}
}
