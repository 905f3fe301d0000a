/*
 * Downloads a file (the update package) from a full URL into a local file. The constructor takes
 * the host the URL lives on (as Retrofit's base address) and a listener that is told the bytes
 * read so far while the body streams in. downloadApk writes the file on an io thread and reports
 * to the subscriber on the main thread: onNext with the file, then onCompleted, or onError.
 */
package com.valvanor.BoltDelivery.user.net.download;

import com.valvanor.BoltDelivery.user.net.NetworkConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each instance owns its own Retrofit and OkHttpClient, separate from HttpRetrofit, so the
 * progress interceptor only touches downloads made through it.
 */
public class DownloadAPI {

    private Retrofit retrofit;

    public DownloadAPI(String baseUrl, final DownloadProgressListener listener) {
        // Wraps each response body so that reading it reports progress to the listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs the request, then swaps the body for a ProgressResponseBody. Every
                        // response is wrapped, whatever its status.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .connectTimeout(NetworkConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(NetworkConstants.READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // No converter factory is added, because Retrofit's built-in ResponseBody handling is all
        // DownloadService needs.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Nothing starts until subscribe. The map runs before observeOn, so the whole file is written
     * on the io thread and only the resulting File reaches the main thread.
     */
    public void downloadApk(String url, final File file, Subscriber subscriber) {
        retrofit.create(DownloadService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        try {
                            writeFile(body.byteStream(), file);
                        } catch (IOException e) {
                            // Exceptions.propagate rethrows the IOException unchecked, and the map
                            // turns it into onError for the subscriber.
                            throw Exceptions.propagate(e);
                        } finally {
                            // Closing in finally releases the connection whether the write
                            // succeeded or failed.
                            body.close();
                        }
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static void writeFile(InputStream in, File file) throws IOException {
        // FileOutputStream creates the file or truncates an existing one. A missing parent
        // directory raises FileNotFoundException, an IOException, which reaches onError.
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // Copies until read returns -1, writing only the len bytes each read filled.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    /**
     * 带进度的ResponseBody：读取时把已读字节数和总长度交给监听器
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final DownloadProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once and cached. A second call returns the same source,
            // so totalBytesRead keeps counting instead of starting over.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // Sums the bytes across reads. For example, reads of 8192, 8192 and then -1
                    // report 8192, 16384 and 16384, with done true only on the last.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Runs on whichever thread reads the body, the io thread in downloadApk, so a
                    // listener that updates views must switch threads itself. The total passed is
                    // -1 when the length is unknown.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
