package cn.hi321.musicdownloader.application;

import a.ak;
import a.am;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Supplies the OkHttp client that FileDownloader uses for its transfers.
 */
class HttpClientMaker implements FileDownloadHelper.OkHttpClientCustomMaker{

    final MyApplication application;

    HttpClientMaker(MyApplication application) {
        this.application = application;
    }

    @Override
    public ak customMake() {
        // long timeouts and no proxy for the download client
        am builder = new am();
        // 905000 ms is 905 s, just over 15 minutes, so slow transfers are not cut off early.
        builder.a(905000L, TimeUnit.MILLISECONDS);
        builder.a(Proxy.NO_PROXY);
        builder.b(905000L, TimeUnit.MILLISECONDS);
        return builder.a();
    }

}
