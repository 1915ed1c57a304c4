/*
 * Declares a package-private set of native operations: downloads, text file saving and reading,
 * opening apps, auto patching, the app version, a device ID and webview layout. Every method
 * returns void and takes an ECallbackToJsData carrying an instance ID and a message ID. That pair
 * is the only value in each signature that can tie a call to a later reply.
 */
package me.vapp.eglNative;

import java.util.ArrayList;

interface IEglNative {
	void downloadJson(String url, ECallbackToJsData eCallbackToJsData);
	void downloadFile(String url, ECallbackToJsData eCallbackToJsData);
	void downloadBinaryFile(String url, ECallbackToJsData eCallbackToJsData);
	void requestHost(ECallbackToJsData eCallbackToJsData);
	void downloadFiles(ArrayList<String> fileList, ECallbackToJsData eCallbackToJsData);
	void saveText(String filePath, String text, ECallbackToJsData eCallbackToJsData);
	void readText(String filePath, ECallbackToJsData eCallbackToJsData);
	void canOpenApp(String uri, ECallbackToJsData eCallbackToJsData);
	void openApp(String uri, ECallbackToJsData eCallbackToJsData);
	void getRootPath(ECallbackToJsData eCallbackToJsData);
	void startAutoPatch(ArrayList<String> fileList, ECallbackToJsData eCallbackToJsData);
	void stopAutoPatch (ECallbackToJsData eCallbackToJsData);
	void updateAppVerToNew(String packageID, ECallbackToJsData eCallbackToJsData);
	void getMacID(ECallbackToJsData eCallbackToJsData);
    void setWebviewPosition(ArrayList<String> webViewInfo, ArrayList<String> fastPayInfoConfig, ECallbackToJsData eCallbackToJsData);
    void closeAllWebView(ECallbackToJsData eCallbackToJsData);
}
