/*
 * Builds QR codes with the QRGen library, saves output into a QRCode folder on external storage,
 * and reads files back through ZXing on background tasks. onCreate runs every step in order: it
 * creates the folder, shows a 600x600 code in the image view, copies a generated PNG into the
 * folder with copy, writes a vCard's text with copyText, and starts two getdata tasks that try to
 * decode files from that folder. rootFolder is the state these steps share, and it is set at the
 * start of onCreate, before any helper or task runs. attachBaseContext passes the context through
 * LocaleHelper before onCreate is called.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.galtevik.support.LocaleHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

public class GenerateActivity extends Activity {
    File rootFolder;
    String TAG = "GenerateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_generate);

        // Every file that copy and copyText write, and every file that getdata reads, resolves
        // against this folder, so it is set up first. mkdir creates only the last path segment.
        rootFolder = new File(Environment.getExternalStorageDirectory(), "QRCode");
        if (!rootFolder.exists()) {
            rootFolder.mkdir();
        }

        //generate qrcode
        Bitmap bitmap = QRCode.from("google.com").withSize(600,600).bitmap();
        ImageView myImage = findViewById(R.id.imageView);
        myImage.setImageBitmap(bitmap);

        //generate qrcode with sendmail
        File file = QRCode.from("user@mail.example").withSize(600,600).file();
        //copy qr file into folder
        try {
            // The generated file's bytes land in rootFolder as url.png. An IOException is only
            // printed, so onCreate still goes on to the vCard steps.
            copy(file, "url.png");
        } catch (IOException e) {
            e.printStackTrace();
        }


        //generate qrcode vcard type
        VCard johnDoe = new VCard("aaa").setName("aaa").setPhoneNumber("5550100");
        QRCode.from(johnDoe).withCharset("UTF-8").withSize(650,650).bitmap();

        Log.i(TAG, "johnDoe " + johnDoe.toString());

        //generate qrcode of image
        QRCode.from(johnDoe).withCharset("UTF-8").withSize(650,650).stream();

        //generate qrcode of vcard file type
        try {
            // The file receives the VCard's toString text, not an image.
            copyText(johnDoe.toString(), "MyTest_vCard.vcf");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each task decodes one file under rootFolder off the main thread. A missing file ends in
        // the IOException branch, and a file that is not an image makes decodeStream
        // return null.
        new getdata("MyTest_vCard.vcf").execute();
        new getdata("image.png").execute();
    }

    /**
     * Creates or overwrites name under rootFolder. FileWriter encodes the text with the platform
     * default charset.
     */
    public void copyText(String text, String name) throws IOException {
        File myFile = new File(rootFolder, name);
        BufferedWriter for_writing = new BufferedWriter(new FileWriter(myFile));
        for_writing.write(text);
        for_writing.close();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Copies src byte for byte into filename under rootFolder, replacing any existing file, in
     * chunks of 1024 bytes.
     */
    public void copy(File src, String filename) throws IOException {
        Log.i(TAG, "src " + src + " " + filename);
        File outputFile = new File(rootFolder, filename);
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(outputFile);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream, and the > 0 test stops the loop there. For example, a
        // 2500-byte file takes reads of 1024, 1024 and 452 bytes.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * doInBackground returns a decoded ZXing Result or null. onPostExecute runs on the main thread
     * and logs the result only when it is non-null.
     */
    public class getdata extends AsyncTask<Void, String, com.google.zxing.Result> {
        String fileName;

        public getdata(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected com.google.zxing.Result doInBackground(Void... voids) {

            try {
                Uri uri = Uri.fromFile(new File(rootFolder, fileName));
                InputStream stream = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                if (bitmap == null) {
                    Log.e(TAG, "uri is not a bitmap," + uri.toString());
                    return null;
                }
                // getPixels copies ARGB ints row by row with a stride equal to width, which is the
                // layout RGBLuminanceSource expects. A 600x600 image needs 360000 ints. The bitmap
                // is recycled right after because only the array is needed from then on.
                int width = bitmap.getWidth(), height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                bitmap.recycle();
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));
                // decode throws NotFoundException when no supported format is found in the image.
                // That exception is logged and leads to the null return.
                MultiFormatReader reader = new MultiFormatReader();
                try {
                    return reader.decode(bBitmap);
                } catch (NotFoundException e) {
                    Log.e(TAG, "decode exception", e);
                }
            } catch (IOException e) {
                Log.e(TAG, "can not open file", e);
            }
            // Reached after a failed decode or an unopenable file, in which case onPostExecute
            // logs nothing.
            return null;
        }

        @Override
        protected void onPostExecute(com.google.zxing.Result result) {
            super.onPostExecute(result);
            if (result != null) {
                Log.i(TAG, "result " + result.getResultMetadata() + " " + result.getText());
            }
        }
    }
}
