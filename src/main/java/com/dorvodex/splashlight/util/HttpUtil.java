/*
 * Downloads a URL asynchronously into the file that App.proceMusicFile returns for fileName, then
 * reports the saved file or a failure to the listener.
 */
package com.dorvodex.splashlight.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.dorvodex.splashlight.App;
import com.dorvodex.splashlight.Imp.DownloadFileListener;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class HttpUtil {

	/**
	 * 下载文件
	 * @param downloadFileListener
	 * @param url
	 * @param fileName
	 */
	public static void downloadFile(final DownloadFileListener downloadFileListener,String url,String fileName){
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(url, new FileAsyncHttpResponseHandler(App.proceMusicFile(fileName)) {
            
            @Override
            public void onFailure(int statusCode, Header[] headers,Throwable throwable, File file) {
            	// The status code, headers and cause are dropped, and the listener gets an empty
            	// message.
            	downloadFileListener.onFaild("");
            }
            
            @Override
            public void onSuccess(int statusCode, Header[] headers,File file) {
            	downloadFileListener.onSuccess(file);
            }
            
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            	// Progress only goes to the default handling, so the listener hears nothing until
            	// success or failure.
            	super.onProgress(bytesWritten, totalSize);
            }
        });
	}
	
	
}
