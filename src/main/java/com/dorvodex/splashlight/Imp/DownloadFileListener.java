/*
 * onSuccess hands over the downloaded file; onFaild gets only a message, no file.
 */
package com.dorvodex.splashlight.Imp;

import java.io.File;

/**
 * 文件下载回调
 */
public interface DownloadFileListener {

	void onSuccess(File file);

	void onFaild(String msg);

}
