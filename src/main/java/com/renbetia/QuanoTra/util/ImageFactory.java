/*
 * Shrinks images on disk or in memory in two ways: by lowering JPEG quality until the encoded size
 * fits a kilobyte limit, or by decoding with an inSampleSize worked out from the image's longer
 * side. The String-path methods decode a file with getBitmap or ratio, pass the bitmap to
 * compressAndGenImage or storeImage to write JPEG bytes, and then delete the source file when the
 * flag is set. The Bitmap form of ratio first encodes the bitmap into a memory buffer, so it can
 * be sampled the same way as a file.
 */
package com.renbetia.QuanoTra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {

	/**
	 * 压缩存储图片
	 * @param bitmap
	 * @throws IOException
	 */
	public void compressAndGenImage(Bitmap bitmap, String path, int size) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        int options = 100;
        // The limit is tested in whole kilobytes. With size 100, a 103,000-byte encoding gives
        // 100, which is not over the limit, so it is kept; 103,424 bytes gives 101, so another
        // pass runs. Quality then goes 90, 80, and so on down to 0, and the loop stops at 0 even
        // if the data is still too large.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 循环判断如果压缩后图片是否大于size Kb,大于继续压缩，质量最低降到0
        while (baos.toByteArray().length / 1024 > size && options > 0) {
             // 重置baos即清空baos
             baos.reset();
            // 每次降低10的质量，把压缩后的数据存放到baos中
             bitmap.compress(Bitmap.CompressFormat.JPEG, options -= 10, baos);
        }
        // 把压缩后的数据baos写入文件
         FileOutputStream fos = new FileOutputStream(path);
		// The file gets the bytes from the last pass, which can still be over size when quality
		// has reached 0.
		fos.write(baos.toByteArray());
		fos.flush();
		fos.close();
    }

	/**
	 * 以RGB_565格式读取图片
	 */
	public Bitmap getBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// 设置图片可以被回收
		options.inPurgeable = true;
		// 用于将源 bitmap 的颜色数组保持在新 bitmap 中
		options.inInputShareable = true;
		// 缩放比,表示缩小到原来的1/scale
		options.inSampleSize = 1;
		// A sample size of 1 decodes at full width and height; RGB_565 uses two bytes per pixel
		// and has no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap_return = BitmapFactory.decodeFile(path, options);
		return bitmap_return;
	}

	/**
	 * 高效创建bitmap
	 * @param srcPath
	 * @return
	 */
	public Bitmap ratio(String srcPath, float pixelW, float pixelH) {
		// The file is decoded twice. The first decode only fills outWidth and outHeight, and the
		// second uses the sample size worked out from them.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了  
		newOpts.inJustDecodeBounds = true;
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		// 此时返回bitmap为null  
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		// For example, 4000x3000 with pixelW 800 gives 4000 / 800 = 5 as inSampleSize. A square
		// image matches neither branch and keeps scale 1.
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 缩放比  
		int scale = 1;
		// 计算压缩比  
		if (w > h & w > pixelW) {
			scale = (int) (w / pixelW);
		} else if (w < h && h > pixelH) {
			scale = (int) (newOpts.outHeight / pixelH);
		}
		// A target larger than the image casts to 0, for example 600 / 800, so it is raised to 1.
		if (scale <= 0) {
			scale = 1;
		}
		newOpts.inSampleSize = scale;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	/**
	 * 高效创建bitmap并生成相应文件
	 * @param bitmap
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(Bitmap bitmap, String desPath, float pixelW, float pixelH) throws FileNotFoundException {
		// The static ratio re-encodes and decodes the bitmap again, so the stored file comes from
		// the sampled copy and not from the bitmap passed in.
		bitmap = ratio(bitmap, pixelW, pixelH);
		storeImage(bitmap, desPath);
	}

	/**
	 * 存储bitmap
	 */
	public void storeImage(Bitmap bitmap, String outPath) throws FileNotFoundException {
		// The stream is opened before the try, so FileNotFoundException reaches the caller; a
		// failure on close is only printed.
		FileOutputStream os = new FileOutputStream(outPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} finally {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 比例生成
	 * @param srcPath
	 *            图片所在路径
	 * @param desPath
	 *            生成路径
	 * @param pixelW
	 * @param pixelH
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(String srcPath, String desPath, float pixelW, float pixelH, boolean isCreateScreenshot) throws FileNotFoundException {
		Bitmap bitmap = ratio(srcPath, pixelW, pixelH);
		storeImage(bitmap, desPath);
		// 是否删除原图
		if (isCreateScreenshot) {
			// The source is deleted only after storeImage returns, so a failed write throws first
			// and leaves the source file in place.
			File file = new File(srcPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 比例生成
	 * @param srcPath
	 *            图片所在路径
	 * @param desPath
	 *            生成路径
	 * @param size
	 * @throws IOException
	 */
	public void compressAndGenImage(String srcPath, String desPath, int size, boolean isCreateScreenshot) throws IOException {
		Bitmap bitmap = getBitmap(srcPath);
		compressAndGenImage(bitmap, desPath, size);
		// 是否删除原图
		if (isCreateScreenshot) {
			// As in the ratio version, deletion runs only after the compressed file has been
			// written.
			File file = new File(srcPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	/**
	 * 高效创建bitmap
	 * @param bitmap
	 * @param pixelW
	 * @param pixelH
	 * @return
	 */
	public static Bitmap ratio(Bitmap bitmap, float pixelW, float pixelH) {
		// 降低图片从ARGB888到RGB565
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// Over 1024 KB means at least 1,049,600 bytes (1025 * 1024). Such images are encoded once
		// more at quality 50, with no further steps.
		if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,则进行压缩
			baos.reset();// 重置baos即清空baos
			// 这里压缩50%，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeStream(isBm, null, opts);
		// 此时返回bitmap为null
		opts.inJustDecodeBounds = false;

		int WIDTH = opts.outWidth;
		int HEIGHT = opts.outHeight;
		// 缩放
		int scale = 1;
		// For example, 3000x2000 with pixelW 1000 gives scale 3, and 2000x3000 with pixelH 1000
		// takes the second branch and gives 3000 / 1000 = 3.
		if (WIDTH > HEIGHT && WIDTH > pixelW) {
			scale = (int) (WIDTH / pixelW);
		} else if (WIDTH < HEIGHT && HEIGHT > pixelH) {
			scale = (int) (opts.outHeight / pixelH);
		}
		if (scale <= 0) {
			scale = 1;
		}
		opts.inSampleSize = scale;
		isBm = new ByteArrayInputStream(baos.toByteArray());// 前一个输入流已被读取，重新创建
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeStream(isBm, null, opts);
		return bitmap;
	}
}
