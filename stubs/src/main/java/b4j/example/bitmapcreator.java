package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;

/**
 * B4X library class BitmapCreator: a pixel buffer of mWidth x mHeight pixels, 4 bytes each in the
 * order blue, green, red, alpha (an int colour written little-endian), turned into an image by
 * GetBitmap.
 */
public class bitmapcreator {
	private int _mwidth;
	public int _mheight;
	private byte[] buffer;

	public String _initialize(BA ba, int width, int height) throws Exception {
		_mwidth = width;
		_mheight = height;
		buffer = new byte[width * height * 4];
		return "";
	}

	/** The pixel buffer itself (changes show in the next GetBitmap). */
	public byte[] _getbuffer() throws Exception {
		return buffer;
	}

	/** An image of the buffer's pixels. */
	public ImageViewWrapper.ImageWrapper _getbitmap() throws Exception {
		WritableImage img = new WritableImage(Math.max(1, _mwidth), Math.max(1, _mheight));
		if (_mwidth > 0 && _mheight > 0)
			img.getPixelWriter().setPixels(0, 0, _mwidth, _mheight, PixelFormat.getByteBgraInstance(), buffer, 0,
					_mwidth * 4);
		ImageViewWrapper.ImageWrapper iw = new ImageViewWrapper.ImageWrapper();
		iw.setObject(img);
		return iw;
	}
}
