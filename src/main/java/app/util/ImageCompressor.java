/*
 * Turns an image file into an InputStream for upload. GIF paths are streamed from disk unchanged.
 * Other images are first measured and given a target size, then decoded with power-of-two
 * subsampling, rotated by their EXIF tag, scaled to the exact target width and re-encoded as JPEG
 * in memory. loadCompressedStream drives that path through readExifRotation and scaleBitmap.
 * rotateBitmap and calculateInSampleSize with computeRawSampleSize are not used on that path. All
 * methods are static and keep no state.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressor {
    /**
     * The catch is empty, so this returns null when an exception is thrown before returnedi is
     * assigned. Both bitmaps are recycled in finally either way. Recycling after compress leaves
     * the result intact because the returned stream holds its own byte array.
     */
    public static InputStream loadCompressedStream(Context context, String filePath) {
        Bitmap bitmap = null;
        Bitmap newbitmap = null;
        InputStream returnedi = null;
        try {
            if (ImageBinder.isGifUrl(filePath)) {
                // The caller owns this FileInputStream and must close it; no decoding or resizing
                // happens for GIFs.
                returnedi = new FileInputStream(new File(filePath));
            } else {
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, decodeFile only fills op.outWidth/outHeight and
                // returns null, so bitmap stays null here and no pixel memory is allocated.
                bitmap = BitmapFactory.decodeFile(filePath, op); // 获取尺寸信息
                int degree = readExifRotation(filePath);
                int imgHeight = op.outHeight;
                int imgWidth = op.outWidth;

                double desImgHeight = imgHeight;
                double desImgWidth = imgWidth;

                // Squares cap at 640x640, landscape caps height at 960 and portrait caps width at
                // 640; the other side scales by the same factor, and smaller images keep their
                // size. E.g. 3000x4000 portrait gives 640 x (int)(4000/4.6875) = 640x853, and
                // 4000x3000 landscape gives 1280x960.
                if (imgHeight == imgWidth) {
                    if (imgWidth > 640) {
                        desImgHeight = desImgWidth = 640;
                    }
                } else if (imgWidth > imgHeight) {
                    if (imgHeight > 960) {
                        desImgWidth = (int) (1.0f * imgWidth / (imgHeight * 1.0f / 960));
                        desImgHeight = 960;
                    }
                } else {
                    if (imgWidth > 640) {
                        desImgWidth = 640;
                        desImgHeight = (int) (1.0f * imgHeight / (imgWidth * 1.0f / 640));
                    }
                }

                double sumPixel = desImgHeight * desImgWidth;
                double maxPixel = 4500000;

                // This area cap is reached only when the side caps left a long, thin image large.
                // E.g. 6000x900 is 5,400,000 pixels, so the ratio is sqrt(4.5/5.4), about 0.913,
                // giving about 5477x822 with the aspect ratio kept.
                if (sumPixel > maxPixel) {
                    double ratio = Math.sqrt(maxPixel / sumPixel);
                    desImgHeight *= ratio;
                    desImgWidth *= ratio;
                }

                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // 以2的倍数增大采样率，直到半边长任一边不再超过目标尺寸
                int inSampleSize = 1;
                // Doubles the sample size while both halved sides, divided by it, still exceed the
                // target. For 3000x4000 against 640x853: 2000>853 and 1500>640 gives 2, then
                // 1000>853 and 750>640 gives 4, then 500 is not above 853. The file therefore
                // decodes at about 750x1000, at least the target size, and scaleBitmap then
                // shrinks it.
                while (((imgHeight / 2) / inSampleSize) > desImgHeight && ((imgWidth / 2) / inSampleSize) > desImgWidth) {
                    inSampleSize *= 2;
                }
                newOpts.inSampleSize = inSampleSize;
                newOpts.inJustDecodeBounds = false;

                newOpts.outHeight = (int) (desImgHeight * 1.1);
                newOpts.outWidth = (int) (desImgWidth * 1.1);

                bitmap = BitmapFactory.decodeFile(filePath, newOpts);
                // degree comes from the EXIF read earlier; rotation and scaling happen in one
                // createBitmap call.
                newbitmap = scaleBitmap(bitmap, degree, desImgWidth, desImgHeight);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();//创建字节数组流
                // JPEG at quality 75; the format carries no alpha channel.
                newbitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);//(压缩方式，压缩率（0-100），输出流)
                returnedi= new ByteArrayInputStream(bos.toByteArray());
                bos.flush();
                bos.close();
            }
        } catch (Exception e) {
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            if (newbitmap != null && !newbitmap.isRecycled()) newbitmap.recycle();
        }
        return returnedi;
    }

    /**
     * desImgWidth and origin's width are both in the file's unrotated orientation, so one factor
     * desImgWidth / w on both axes brings the width to target and keeps the aspect ratio; for 90
     * and 270 the rotation swaps the axes of the output. E.g. a 750x1000 decode with target width
     * 640 scales by about 0.853 to about 640x853, and a 90 degree tag turns that into about
     * 853x640.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int degree, double desImgWidth, double desImgHeight) {
        int w = origin.getWidth();
        int h = origin.getHeight();
        Matrix matrix = new Matrix();
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        float scaleWidth = (float) (desImgWidth) / w;
        matrix.postScale(scaleWidth, scaleWidth);// 长和宽放大缩小的比例
        Bitmap resizedBitmap = Bitmap.createBitmap(origin, 0, 0, w, h, matrix, true);
        return resizedBitmap;
    }

    /**
     * Only the three plain rotation values map to an angle. Normal, missing or mirrored
     * orientations give 0, and so does an IOException while reading the file.
     */
    public static int readExifRotation(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * When recycle is true the source is recycled after the rotated copy is made, so the caller
     * must not use it afterwards.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap, boolean recycle) {
        //旋转图片动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        //获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 转化成位图
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (recycle) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * Rounds the raw size up to a power of two while it is at most 8, and otherwise up to a
     * multiple of 8: raw 3 gives 4, raw 8 gives 8, raw 9 gives 16, raw 17 gives 24.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeRawSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Reads options.outWidth/outHeight, so options should come from a bounds-only decode, and -1
     * disables either limit. maxNumOfPixels sets the lower bound ceil(sqrt(w*h/max));
     * minSideLength sets the upper bound from the smaller side ratio, defaulting to 128. If the
     * bounds cross the lower one wins; otherwise the side limit is preferred when given. E.g.
     * 4000x3000 with max 1,000,000 gives ceil(sqrt(12)) = 4, and adding minSideLength 500 gives
     * min(8, 6) = 6.
     */
    private static int computeRawSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
