// Stand-in for QRGen's Android QRCode (net.glxn.qrgen.android, not served): builds on the served
// QRGen core 2.0 (AbstractQRCode: size, hints, temp files) and ZXing core's QRCodeWriter for the
// encoding, and draws the code into an android.graphics.Bitmap.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;
import net.glxn.qrgen.core.image.ImageType;
import net.glxn.qrgen.core.scheme.VCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QRCode extends AbstractQRCode {

    private final String text;

    protected QRCode(String text) {
        this.text = text;
        qrWriter = new QRCodeWriter();
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    public static QRCode from(VCard vcard) {
        return new QRCode(vcard.toString());
    }

    @Override
    public QRCode withSize(int width, int height) {
        super.withSize(width, height);
        return this;
    }

    @Override
    public QRCode withCharset(String charset) {
        super.withCharset(charset);
        return this;
    }

    /** The QR code as a width x height bitmap, black modules on white. */
    public Bitmap bitmap() {
        try {
            BitMatrix matrix = createMatrix(text);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    /** Writes the image to a new temporary file (deleted when the process exits). */
    @Override
    public File file() {
        try {
            return writeToFile(createTempFile());
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    /** Like {@link #file()}, with the temporary file's name starting with {@code name}. */
    @Override
    public File file(String name) {
        try {
            return writeToFile(createTempFile(name));
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    private File writeToFile(File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            writeTo(out);
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
        return file;
    }

    /** Encodes the bitmap as PNG (JPEG when the image type is JPG). */
    @Override
    protected void writeToStream(OutputStream stream) throws IOException, WriterException {
        Bitmap.CompressFormat format = imageType == ImageType.JPG
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        if (!bitmap().compress(format, 100, stream)) {
            throw new IOException("Bitmap could not be encoded as " + format);
        }
    }
}
