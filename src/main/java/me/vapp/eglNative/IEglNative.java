package me.vapp.eglNative;

import java.util.ArrayList;

/**
 * Native operations callable from JS; each reports back through the ECallbackToJsData it is given.
 */
interface IEglNative {
	void downloadJson(String url, ECallbackToJsData eCallbackToJsData);
	void downloadFile(String url, ECallbackToJsData eCallbackToJsData);
	void downloadBinaryFile(String url, ECallbackToJsData eCallbackToJsData);
	void requestHost(ECallbackToJsData eCallbackToJsData);
	void downloadFiles(ArrayList<String> url, ECallbackToJsData eCallbackToJsData);
	void saveText(String filePath, String text, ECallbackToJsData eCallbackToJsData);
	void readText(String filePath, ECallbackToJsData eCallbackToJsData);
	void canOpenApp(String appName, ECallbackToJsData eCallbackToJsData);
	void openApp(String appName, ECallbackToJsData eCallbackToJsData);
	void getRootPath(ECallbackToJsData eCallbackToJsData);
	void startAutoPatch(ArrayList<String> url, ECallbackToJsData eCallbackToJsData);
	void stopAutoPatch (ECallbackToJsData eCallbackToJsData);
	void updateAppVerToNew(String filePath, ECallbackToJsData eCallbackToJsData);
	void getMacID(ECallbackToJsData eCallbackToJsData);
    void setWebviewPosition(ArrayList<String> posList, ArrayList<String> sizeList, ECallbackToJsData eCallbackToJsData);
    void closeAllWebView(ECallbackToJsData eCallbackToJsData);
}
