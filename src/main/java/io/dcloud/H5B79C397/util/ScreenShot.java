/*
 * Captures the full content of a ScrollView as a bitmap, shrinks an image by re-encoding it as
 * JPEG until it is about 1 MB or less, and writes a bitmap to the root of external storage before
 * registering it with the media store. The three static methods share no state, so a caller can
 * chain them as capture, compress, then save.
 */
package io.dcloud.H5B79C397.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShot {
    public static class ScreenUtils {

        public static Bitmap getBitmapByView(ScrollView scrollView) {
            int h = 0;
            // The children's heights are summed so the bitmap covers the part scrolled out of view
            // and not just the visible viewport; each child gets a white background because
            // RGB_565 has no alpha channel.
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            }
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
            scrollView.draw(new Canvas(bitmap));
            return bitmap;
        }

        public static Bitmap compressImage(Bitmap image) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 质量压缩方法，把压缩后的数据存放到baos中
            int options = 100;
            // Because of integer division the loop runs while the data is at least 1024×1025
            // bytes. Quality steps through 100, 90 and down to 20, so there are at most nine
            // passes, and the loop stops once options reaches 10 even if the data is still large.
            while (baos.toByteArray().length / 1024 > 1024 && options > 10) {    // 循环判断如果压缩后图片是否大于1M,大于继续压缩
                baos.reset();        // 重置baos即清空baos
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

            return bitmap;
        }

        // 判断sd卡上的文件夹是否存在，保存图片并通知图库
        public static String savePic(Context context, Bitmap bitmap) {

            File file = new File(Environment.getExternalStorageDirectory().getPath());

            if (!file.exists()) {
                try {
                    file.mkdir();
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The file name is the current time in milliseconds plus ".jpg", so calls made in
            // different milliseconds get different files.
            String fileUrl = file + "/" + System.currentTimeMillis() + ".jpg";

            try {
                FileOutputStream fos = new FileOutputStream(fileUrl);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The written file is decoded again and handed to MediaStore with the directory path
            // as its title, and the returned content URI is broadcast to the media scanner. The
            // method returns the file path, or null if writing failed.
            Bitmap bitmap1 = BitmapFactory.decodeFile(fileUrl);// 读取保存的文件生成图片
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap1, file.getPath(), "");
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(url)));

            return fileUrl;

        }
    }
}
