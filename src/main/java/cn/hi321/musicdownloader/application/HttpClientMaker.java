package cn.hi321.musicdownloader.application;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import java.net.Proxy;

/**
 * Supplies the connection settings that FileDownloader uses for its transfers.
 */
class HttpClientMaker extends DownloadMgrInitialParams.InitCustomMaker {

    final MyApplication application;

    HttpClientMaker(MyApplication application) {
        this.application = application;
        connectionCreator(new FileDownloadUrlConnection.Creator(customMake()));
    }

    FileDownloadUrlConnection.Configuration customMake() {
        // long timeouts and no proxy for the download client
        FileDownloadUrlConnection.Configuration builder = new FileDownloadUrlConnection.Configuration();
        // 905000 ms is 905 s, just over 15 minutes, so slow transfers are not cut off early.
        builder.connectTimeout(905000);
        builder.proxy(Proxy.NO_PROXY);
        builder.readTimeout(905000);
        return builder;
    }

}
