/*
 * Stand-in for TakePhoto's TakePhotoImpl (not the real library). Camera and gallery are a
 * device: a pick writes a small PNG into the app's cache directory and hands it back through
 * takeSuccess on the main looper, as both the original and the compressed image.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int IMAGE_SIZE = 64;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CompressConfig mCompressConfig;
    private TakePhotoOptions mTakePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // The output Uri is ignored and no camera opens, whereas the library's version starts a
        // capture intent and saves the photo to that Uri.
        pick();
    }

    @Override
    public void onPickFromGallery() {
        // No gallery opens in this stub, and the result arrives by itself once the file is
        // written.
        pick();
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The config is only stored and showCompressDialog is ignored, so this stub neither
        // compresses nor shows a progress dialog, unlike the library.
        mCompressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        mTakePhotoOptions = options;
    }

    private void pick() {
        final File file = new File(mActivity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            writePng(out);
        } catch (final IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.takeFail(new TResult(new ArrayList<TImage>()), e.toString());
                }
            });
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<TImage> images = new ArrayList<>();
                images.add(new TImage(file.getPath(), file.getPath()));
                mListener.takeSuccess(new TResult(images));
            }
        });
    }

    /**
     * A square RGB PNG with a diagonal gradient, written by hand so it is a real PNG whatever
     * the graphics backend.
     */
    private static void writePng(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(IMAGE_SIZE);
        headerData.writeInt(IMAGE_SIZE);
        headerData.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB, no interlace
        writeChunk(data, "IHDR", header.toByteArray());

        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < IMAGE_SIZE; y++) {
            deflater.write(0); // no filter
            for (int x = 0; x < IMAGE_SIZE; x++) {
                deflater.write(255);
                deflater.write(160 + (x + y) * 95 / (2 * IMAGE_SIZE));
                deflater.write(57);
            }
        }
        deflater.finish();
        writeChunk(data, "IDAT", pixels.toByteArray());
        writeChunk(data, "IEND", new byte[0]);
        data.flush();
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
