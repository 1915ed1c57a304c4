/*
 * Crosswalk extension that lets page JavaScript call native Android services by sending JSON
 * messages that name a public method of this class, its parameter types and its arguments.
 * onMessage turns each request into a reflective call whose last argument is an ECallbackToJsData,
 * and the called method replies through callbackToJs with the same message id. The services are
 * file I/O under the app's www directory, portal and update lookups, patch downloads, device and
 * app queries, and layout state for the recharge web view. Settings read from the bundled manifest
 * in the constructor feed requestHost, downloadJson and startAutoPatch. View references and the
 * web view bound are kept in static fields so that other classes can reach them.
 */
package me.vapp.eglNative;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.MethodNotSupportedException;
import org.xwalk.core.XWalkView;
import org.xwalk.core.extension.XWalkExtensionContextClient;
import org.xwalk.core.extension.XWalkExternalExtension;

/**
 * Every reply is a JSON object with the request id and a value. Methods reached through onMessage
 * must be public and must take the boxed types that EPrimitiveType maps to, followed by
 * ECallbackToJsData.
 */
public class EglNative extends XWalkExternalExtension implements IEglNative {
    public static final String TAG = "EglNative";

    private static final String FallbackPortalUrl = "http://update.portal.example:81/portal.json";

    /**
     * Static view and layout state, written by setXwalk, setWebviewPosition and closeAllWebView
     * and read through the static getters.
     */
    static boolean windowIsClose = false;
    static XWalkView _xWalkView;
    static WebView _rechargeWebView;
    static ImageView _loadingImageView;
    static Bound _webViewBound;
    static ArrayList<String> _fastPayInfoConfig;
    private Gson _gson = new Gson();

    private XWalkExtensionContextClient _xwalkContext;
    private File _filesDir; // 应用files目录，www的上级目录
    private File _filesRoot; // 跟www目录

    private String _portalUrl; // portal配置地址
    private String _updateUrl; // 补丁更新地址
    private String _packageID;

    public EglNative(String name, String jsApiContent, XWalkExtensionContextClient xwalkContext) {
        // The prefix is run before the supplied JS API, so page scripts can read
        // window.runtime.platform as 1.
        super(name, "window.runtime={platform:1};" + jsApiContent, xwalkContext);
        _xwalkContext = xwalkContext;
        _filesDir = _xwalkContext.getContext().getFilesDir();
        _filesRoot = new File(_filesDir + "/www");
        try {
            // The bundled asset is read rather than the copy under www, so a manifest rewritten by
            // updateAppVerToNew does not change these settings.
            InputStream is = _xwalkContext.getContext().getAssets().open("www/manifest_android.json");
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            ManifestCfg cfg = _gson.fromJson(json, ManifestCfg.class);
            _updateUrl = cfg.update_url;
            // A random query is appended so that each run requests a different URL and an HTTP
            // cache cannot return an earlier portal response.
            _portalUrl = cfg.portal_url + "?" + Math.random();
            _packageID = cfg.package_id;
        } catch (Exception e) {
            // Any read or parse failure leaves all three settings empty, which makes downloadJson
            // reply null until requestHost sets a new update URL.
            _updateUrl = "";
            _portalUrl = "";
            _packageID = "";
            e.printStackTrace();
        }
    }

    /**
     * Wraps the value as {id, jsonValue}, so the page can match the reply to its pending request.
     * The value is serialized by Gson, so it may be a boolean, a string, null or a plain object
     * such as PkgCfg.
     */
    public void callbackToJs(int instanceId, int msgId, Object result) {
        ECallBack cb = new ECallBack();
        cb.id = msgId;
        cb.jsonValue = result;
        String stringResult = _gson.toJson(cb);
        postMessage(instanceId, stringResult);
    }

    /**
     * One entry of the portal's per-platform package list. requestHost picks the entry whose
     * package_id matches this build and returns it to the page as it is.
     */
    public class PkgCfg {
        public String package_id;
        public String app_url;
        public String update_url;
        public String app_ver;
        public boolean force_update;
        public String channel_id;
        public boolean forceEnsurePatchFileInfo;
    }

    public class ManifestCfg {
        public String package_id;
        public String app_ver;
        public String update_url;
        public String portal_url;
    }

    public class PortalCfg {
        public List<PkgCfg> ios;
        public List<PkgCfg> android;
    }

    /**
     * Reply envelope. An id of -1 marks an auto-patch progress event rather than the answer to a
     * request.
     */
    public class ECallBack {
        int id;
        Object jsonValue;
    }

    public class EMessage {
        int id;
        ETypeInfo typeInfo;
    }

    /**
     * The params field holds the JS type names used to pick the method overload. The args field
     * holds the raw JSON values, which are converted to those types one by one.
     */
    public class ETypeInfo {
        String ClassName;
        String MethodName;
        JsonElement[] args;
        String instanceId;
        String[] params;
        String returnType;
    }

    private static File resolveInside(File base, String relativePath) throws IOException {
        // Both paths are canonicalized before the check, so ".." segments and symbolic links are
        // resolved first.
        File baseDir = base.getCanonicalFile();
        File target = new File(baseDir, relativePath).getCanonicalFile();
        // The separator suffix rejects the base itself and sibling names that share its prefix.
        // With base /files/www, "img/a.png" passes, while "../x" (which becomes /files/x) and "."
        // fail.
        if (!target.getPath().startsWith(baseDir.getPath() + File.separator)) {
            throw new IOException("Path outside base directory: " + relativePath);
        }
        return target;
    }

    /**
     * 通过反射调用指定名称的方法
     */
    private static Object callMethod(Object obj, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        Object result = null;
        try {
            // Reflection failures are only printed, and null is returned. The target method then
            // never runs, so the page receives no reply for that message.
            if (methodName != null && obj != null) {
                //调用该方法
                Method method = obj.getClass().getMethod(methodName, parameterTypes);
                result = method.invoke(obj, parameterValues);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * java类型和js类型的转化
     */
    public static class EPrimitiveType {
        public static final String EObject = "EObject";
        public static final String ENumber = "ENumber";
        public static final String EString = "EString";
        public static final String EBool = "EBool";
        public static final String EArray = "EArray";
        public static final String EFunction = "EFunction";
        public static final String EVoid = "EVoid";

        /**
         * Names are compared for exact equality. ENumber maps to Integer, so a target method must
         * declare Integer, not int, because getMethod matches parameter classes exactly.
         */
        public static Class<?> jsToNativeType(String primitiveType) throws TypeNotPresentException {
            Class<?> ret;
            if (primitiveType.compareTo(EObject) == 0) {
                ret = Object.class;
            } else if (primitiveType.compareTo(ENumber) == 0) {
                ret = Integer.class;              //js的类型暂时只定义int类型
            } else if (primitiveType.compareTo(EString) == 0) {
                ret = String.class;
            } else if (primitiveType.compareTo(EBool) == 0) {
                ret = Boolean.class;
            } else if (primitiveType.compareTo(EArray) == 0) {
                ret = ArrayList.class;
            } else if (primitiveType.compareTo(EFunction) == 0) {
                ret = Method.class;
            } else if (primitiveType.compareTo(EVoid) == 0) {
                ret = void.class;
            } else {
                // Unknown names, and a null name, end the request: onMessage catches the exception
                // and logs it.
                throw new TypeNotPresentException(primitiveType, null);
            }
            return ret;

        }
    }

    /**
     * Converts the JS type names to classes and always adds ECallbackToJsData as the last slot.
     * For example, ["EString","EString"] gives [String, String, ECallbackToJsData], which matches
     * saveText.
     */
    private Class<?>[] buildParams(String[] params) throws TypeNotPresentException {
        int plen = 0;
        if (params != null)
            plen = params.length;
        Class<?>[] paramsCls = new Class<?>[plen + 1];
        int i = 0;
        if (plen > 0) {
            for (String jsType : params) {
                paramsCls[i++] = EPrimitiveType.jsToNativeType(jsType);
            }
        }
        paramsCls[i++] = ECallbackToJsData.class;// 最后一个参数是ECallbackToJsData
        return paramsCls;
    }

    /**
     * Each declared parameter takes its argument deserialized to the matching class. If fewer args
     * than params are sent, the rest are null, and extra args are ignored. If args is null while
     * params are declared, args.length throws and onMessage logs the error.
     */
    private Object[] buildArgs(Class<?>[] params, int paramsLen, JsonElement[] args, int instanceId, int msgId) {
        Object[] argsData = new Object[paramsLen + 1];
        int i = 0;

        if (paramsLen > 0) {
            for (int j = 0; j < paramsLen; j++) {
                if (j >= args.length) {
                    argsData[i++] = null;
                } else {
                    JsonElement value = args[j];
                    argsData[i++] = _gson.fromJson(value, params[j]);
                }
            }
        }
        // The last argument carries the instance and message id, so that the called method can
        // reply asynchronously.
        argsData[i++] = new ECallbackToJsData(instanceId, msgId);
        return argsData;
    }

    /**
     * Entry point for every asynchronous call. A malformed request or an unknown type name is
     * logged and gets no reply.
     */
    @Override
    public void onMessage(int instanceId, String requestJson) {
        Log.d(TAG, "[onMessage] instanceID: " + instanceId + "\n requestJson: " + requestJson);
        try {
            EMessage msg = _gson.fromJson(requestJson, EMessage.class);
            ETypeInfo ti = msg.typeInfo;
            Class<?>[] params = buildParams(ti.params);
            int paramsLen = ti.params == null ? 0 : ti.params.length;
            Object[] args = buildArgs(params, paramsLen, ti.args, instanceId, msg.id);
            callMethod(this, ti.MethodName, params, args);
        } catch (Exception e) {
            Log.e(TAG, "onMessage Error", e);
        }
    }

    @Override
    public String onSyncMessage(int instanceId, String requestJson) {
        try {
            // Synchronous calls are not served: the exception is thrown, caught and printed, and
            // an empty string is returned, so callers must use the asynchronous onMessage path.
            throw new MethodNotSupportedException("\u5a23\u56e8\u7e46\u9426\u5910\u5e4d\u951f\u4ecb\u5f35\u6fb6\u5a47\u632c\u95b8\u6b13\ue566\u7ed4\u64ae\u61db\u6748\u5267\u7909\u97eb\u56e7\u61d8\u9286\u5fd4\u62c5\u74ba\u3126\u668f\u7035\ue1bc\u5039\u9852\u7019ostmessage\u95ba\u509c\u61d3\u951f\ufffd?");
        } catch (MethodNotSupportedException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onInstanceCreated(int instanceID) {
        Log.i(TAG, "onInstanceCreated: " + instanceID);
        super.onInstanceCreated(instanceID);
    }

    @Override
    public void onInstanceDestroyed(int instanceID) {
        Log.i(TAG, "onInstanceCreated: " + instanceID);
        super.onInstanceDestroyed(instanceID);

    }

    /**
     * Progress is pushed without being requested, using id -1, so the page must treat that id as
     * an event and not as a reply.
     */
    public void onAutoPatchProgress(int instanceId, int progress, int total) {
        AutoPatchProgress autoPatchProgress = new AutoPatchProgress();
        autoPatchProgress.progress = progress;
        autoPatchProgress.total = total;

        ECallBack cb = new ECallBack();
        cb.id = -1;
        cb.jsonValue = autoPatchProgress;
        String stringResult = _gson.toJson(cb);
        postMessage(instanceId, stringResult);
    }

    public class AutoPatchProgress {
        public int progress;
        public int total;
    }

    /**
     * 保存文本文件（相对于www目录）。
     */
    @Override
    public void saveText(String filepath, String text, ECallbackToJsData ctj) {
        boolean result = true;
        FileWriter out = null;
        BufferedWriter bw = null;
        try {
            // The path is confined to www by resolveInside. FileWriter creates or truncates the
            // file but creates no parent directories, so a path into a missing folder replies
            // false.
            out = new FileWriter(resolveInside(_filesRoot, filepath));
            bw = new BufferedWriter(out);
            bw.write(text);
            bw.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveText Error", e);
            result = false;
        } finally {
            try {
                if (bw != null)
                    bw.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Log.e(TAG, "saveText Error", e);
            }
        }
        assert ctj != null;
        callbackToJs(ctj.instanceId, ctj.msgId, result);
    }

    /**
     * 读取文本文件（相对于www目录）。
     */
    @Override
    public void readText(String filepath, ECallbackToJsData ctj) {
        // The loop flag also records whether a reply was sent: it turns false only after the text
        // has been posted at end of stream.
        InputStream is = null;
        BufferedReader reader = null;
        boolean loop = true;
        char[] buffer = new char[1024];
        try {
            is = new FileInputStream(resolveInside(_filesRoot, filepath));
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder strBuffer = new StringBuilder();
            while (loop) {
                // Reads up to 1024 chars per pass, and read returns -1 only at end of stream, when
                // the gathered text is sent once.
                int count = reader.read(buffer);
                if (count != -1) {
                    strBuffer.append(buffer, 0, count);
                } else {
                    assert ctj != null;
                    callbackToJs(ctj.instanceId, ctj.msgId, strBuffer.toString());
                    loop = false;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "readText Error", ex);
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (is != null)
                    is.close();
            } catch (Exception ex) {
                Log.e(TAG, "readText Error", ex);
            }
        }
        // Any exception (missing file, path outside www, read error) leaves loop true, so the page
        // receives null instead of text.
        if (loop) {
            assert ctj != null;
            callbackToJs(ctj.instanceId, ctj.msgId, null);
        }
    }

    /**
     * Fetches the portal JSON up to three times and replies with the PkgCfg whose package_id
     * matches this build. If no entry matches, or every attempt fails, it replies with a stub
     * built from the current package id and update URL.
     */
    @Override
    public void requestHost(ECallbackToJsData ctj) {
        assert ctj != null;
        WebHelper wh = new WebHelper();
        String portalUrl = _portalUrl;
        PkgCfg thePkgCfg = null;
        for (int i = 0; i < 3; i++) {
            try {
                String json = wh.getRequest(portalUrl);
                PortalCfg portalCfg = _gson.fromJson(json, PortalCfg.class);
                // A null android list throws here and counts as a failed attempt, the same as a
                // network or parse error.
                for (int j = 0; j < portalCfg.android.size(); j++) {
                    PkgCfg pkgCfg = portalCfg.android.get(j);
                    if (pkgCfg.package_id.equals(_packageID)) { // 找到了该package_id对应的配置信息
                        thePkgCfg = pkgCfg;
                        break;
                    }
                }
                // Any parsed response ends the retries, whether or not a matching entry was found.
                break;
            } catch (Exception ex) {
                Log.e(TAG, "downloadjson failed: " + portalUrl, ex);
                // The switch happens after the second failure, so attempts one and two use the
                // manifest URL and attempt three uses the fallback.
                if (i == 1) {
                    Log.e(TAG, "downloadjson failed 3 times, try use the fallback url");
                    portalUrl = FallbackPortalUrl + "?" + Math.random();
                }
                // Each failed attempt clears the update URL. If all three attempts fail, the stub
                // reply carries an empty update_url and downloadJson then replies null.
                _updateUrl = "";
                thePkgCfg = null;
            }
        }
        if (thePkgCfg == null) {
            /** 没有找到对应的包ID的信息 **/
            thePkgCfg = new PkgCfg();
            thePkgCfg.package_id = _packageID;
            thePkgCfg.update_url = _updateUrl;
            callbackToJs(ctj.instanceId, ctj.msgId, thePkgCfg);
            Log.i(TAG, "requestHost failed. not found the app settings of this packageid: " + _packageID);
        } else {
            // A match replaces the update URL for later downloadJson and startAutoPatch calls.
            _updateUrl = thePkgCfg.update_url;
            callbackToJs(ctj.instanceId, ctj.msgId, thePkgCfg);
            Log.i(TAG, "requestHost success. PortalUrl: " + _portalUrl);
        }
    }

    @Override
    public void downloadJson(final String url, ECallbackToJsData ctj) {
        assert ctj != null;
        if (_updateUrl == null || _updateUrl.equals(""))
            callbackToJs(ctj.instanceId, ctj.msgId, null);
        else {
            URL r;
            try {
                r = new URL(_updateUrl + "/" + url + "?" + Math.random());
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                callbackToJs(ctj.instanceId, ctj.msgId, null);
                return;
            }
            WebHelper wh = new WebHelper();
            try {
                String json = wh.getRequest(r.toExternalForm());
                callbackToJs(ctj.instanceId, ctj.msgId, json);
            } catch (Exception ex) {
                Log.e(TAG, "downloadjson failed: " + url, ex);
                callbackToJs(ctj.instanceId, ctj.msgId, null);
            }
        }
    }

    @Override
    public void getRootPath(ECallbackToJsData ctj) {
        assert ctj != null;
        // Passes the File for the external cache directory to Gson; Android returns null here when
        // shared storage is not available.
        callbackToJs(ctj.instanceId, ctj.msgId, _xwalkContext.getContext().getExternalCacheDir());
    }

    @Override
    public void downloadFile(String url, ECallbackToJsData ctj) {
        assert ctj != null;
        callbackToJs(ctj.instanceId, ctj.msgId, "");
    }

    @Override
    public void downloadBinaryFile(String url, ECallbackToJsData ctj) {
        assert ctj != null;
        callbackToJs(ctj.instanceId, ctj.msgId, "");
    }

    @Override
    public void downloadFiles(ArrayList<String> fileList, ECallbackToJsData ctj) {
        assert ctj != null;
        callbackToJs(ctj.instanceId, ctj.msgId, "");
    }

    /**
     * State of the single running auto-patch. It is shared between startAutoPatch, the handler and
     * both stop methods, and reset by the stop methods.
     */
    ECallbackToJsData autoPatchCtj;
    ArrayList<AsyncTask<String, Void, FileOutputStream>> taskList = new ArrayList<AsyncTask<String, Void, FileOutputStream>>();
    private int total = 0;
    private int progress = 0;
    private boolean autoPatching = false;

    @Override
    public void startAutoPatch(ArrayList<String> fileList, ECallbackToJsData ctj) {
        assert ctj != null;
        if (!autoPatching) {
            Log.i(TAG, "Autopatch Download start");
            autoPatching = true;
            autoPatchCtj = ctj;
            // The total is the expected number of success messages. With an empty list no download
            // starts, so the only final reply can come from stopAutoPatch.
            total = fileList.size();
            progress = 0;
            taskList.clear();

            String tempPatchDir = _filesDir.getAbsolutePath() + "/tempPatch";
            File tempPatchFile = new File(tempPatchDir);
            if (tempPatchFile.exists()) {
                deleteAllFiles(tempPatchFile);
            }
            boolean mkdirResult = tempPatchFile.mkdir();
            if (!mkdirResult) {
                Log.e(TAG, "create temppatch file failed.");
                stopAutoPatch(ctj);
                return;
            }
            for (int i = 0; i < fileList.size(); i++) {
                // Backslashes become slashes before the path is checked. A path that leaves
                // tempPatch stops the whole patch and replies false.
                final String filepath = fileList.get(i).replace("\\", "/");
                File dstFile;
                try {
                    dstFile = resolveInside(tempPatchFile, filepath);
                } catch (IOException e) {
                    Log.e(TAG, "Autopatch invalid file path: " + filepath, e);
                    stopAutoPatch(ctj);
                    return;
                }
                String url = _updateUrl + "/" + filepath + "?r=" + Math.random();
                AsyncTask<String, Void, FileOutputStream> task = DownLoadHelper.instance().download(url, dstFile, Integer.MAX_VALUE, new DownLoadHelper.DownloadDelegate<FileOutputStream>() {
                    @Override
                    public void onProgress(int progress, int total) {
                    }

                    @Override
                    public void onSuccess(FileOutputStream result) {
                        Message msg = new Message();
                        msg.getData().putBoolean("Success", true);
                        handler.sendMessage(msg);
                        Log.i(TAG, "Autopatch Download file " + filepath + " success.");
                    }

                    @Override
                    public void onFailed() {
                        Message msg = new Message();
                        msg.getData().putBoolean("Success", false);
                        handler.sendMessage(msg);
                        Log.e(TAG, "Autopatch Download file " + filepath + " failed.");
                    }
                });
                taskList.add(task);
            }

        }
    }

    /**
     * A Handler built with a Callback binds to the Looper of the thread that constructs this
     * extension, and download results are processed there one at a time.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean succ = msg.getData().getBoolean("Success");
            // Messages that arrive after a stop find autoPatchCtj null and are dropped;
            // stopAutoPatch does nothing at that point because autoPatching is already false.
            if (autoPatchCtj == null) {
                stopAutoPatch(autoPatchCtj);
                return false;
            }
            if (succ) {
                progress++;
                Log.i(TAG, "Autopatch Download file progress: " + progress + "/" + total + ".");
                onAutoPatchProgress(autoPatchCtj.instanceId, progress, total);
                // Only successes are counted, and any failure stops the patch, so reaching the
                // total means every file downloaded. With 3 files, the third success triggers the
                // copy.
                if (progress >= total) {
                    File tempPatchFile = new File(_filesDir.getAbsolutePath() + "/tempPatch");
                    if (!tempPatchFile.exists()) {
                        callbackToJs(autoPatchCtj.instanceId, autoPatchCtj.msgId, false);
                        Log.i(TAG, "Autopatch failed. TempPatch dir is not exist.");
                        return false;
                    }
                    // The final answer (true or false) goes to the message id of the original
                    // startAutoPatch request. onStopAutoPatch then resets the state without
                    // sending a second reply.
                    if (!copyTempPatchFilesToRoot(tempPatchFile.getAbsolutePath(), _filesRoot.getAbsolutePath())) {
                        tempPatchFile.delete();
                        callbackToJs(autoPatchCtj.instanceId, autoPatchCtj.msgId, false);
                        onStopAutoPatch();
                        Log.i(TAG, "Autopatch failed. copyTempPatchFilesToRoot failed.");
                        return false;
                    }
                    tempPatchFile.delete();
                    callbackToJs(autoPatchCtj.instanceId, autoPatchCtj.msgId, true);
                    onStopAutoPatch();
                    Log.i(TAG, "Autopatch Download file finished.");
                }
            } else {
                // The first failed file cancels the remaining downloads and replies false to the
                // start request.
                stopAutoPatch(autoPatchCtj);
                return true;
            }
            return true;
        }
    });

    @Override
    public void stopAutoPatch(ECallbackToJsData ctj) {
        assert ctj != null;
        if (autoPatching) {
            Log.i(TAG, "Autopatch Download stop");
            autoPatching = false;
            autoPatchCtj = null;
            for (AsyncTask<String, Void, FileOutputStream> task : taskList) {
                task.cancel(true);
            }
            taskList.clear();
            callbackToJs(ctj.instanceId, ctj.msgId, false);
        }
    }

    /**
     * Same reset as stopAutoPatch but with no reply. It is used after the final result has already
     * been sent.
     */
    public void onStopAutoPatch() {
        autoPatching = false;
        autoPatchCtj = null;
        for (AsyncTask<String, Void, FileOutputStream> task : taskList) {
            task.cancel(true);
        }
        taskList.clear();
    }

    @Override
    public void getMacID(ECallbackToJsData ctj) {
        assert ctj != null;
        try {
            Context ctx = _xwalkContext.getContext();
            final ContentResolver cr = ctx.getContentResolver();
            final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice, tmSerial, androidId;
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String uniqueId = deviceUuid.toString();
            Log.d(TAG, "uuid = " + uniqueId);
            callbackToJs(ctj.instanceId, ctj.msgId, uniqueId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            callbackToJs(ctj.instanceId, ctj.msgId, "");
        }
    }

    //把tempPatch目录中的文件递归复制到目标目录
    public boolean copyTempPatchFilesToRoot(String oldPath, String newPath) {
        // Recurses through tempPatch and mirrors its tree under www, creating directories with
        // mkdirs. It returns false as soon as any file fails to copy, and files copied before that
        // point stay in place.
        try {
            File file = new File(oldPath);
            String[] filePath = file.list();
            // A path that lists children is treated as a directory, and anything else is copied as
            // a single file in 1024-byte chunks.
            if (filePath != null && filePath.length > 0) {
                File target = new File(newPath);
                target.mkdirs();
                for (String aFilePath : filePath) {
                    if (!copyTempPatchFilesToRoot(oldPath + "/" + aFilePath, newPath + "/" + aFilePath))
                        return false;
                }
            } else {
                InputStream is = new FileInputStream(oldPath);
                FileOutputStream fos = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) // 循环从输入流读取 buffer字节
                {
                    fos.write(buffer, 0, byteCount); // 将读取的输入流写入到输出流
                }
                fos.flush();
                is.close();
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes children depth-first and then the root itself. Exceptions thrown by delete are
     * swallowed, so any entry that cannot be removed is skipped without an error.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        root.delete();
    }

    @Override
    public void openApp(String uri, ECallbackToJsData ctj) {
        assert ctj != null;
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector, and adding BROWSABLE, makes the system resolve
            // the intent by action, data and category rather than by a class named in the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            _xwalkContext.getActivity().startActivity(intent);
            callbackToJs(ctj.instanceId, ctj.msgId, true);
        } catch (Exception ex) {
            Log.w(TAG, "Bad URI=" + uri + " ex=" + ex);
            callbackToJs(ctj.instanceId, ctj.msgId, false);
        }
    }

    @Override
    public void canOpenApp(String uri, ECallbackToJsData ctj) {
        assert ctj != null;
        boolean ifInstalled = false;
        try {
            // The "http" prefix test also matches "https"; either way the method replies true and
            // returns early.
            if (uri.startsWith("https") || uri.startsWith("http")) {
                ifInstalled = true;
                callbackToJs(ctj.instanceId, ctj.msgId, ifInstalled);
                return;
            }
            Context context = _xwalkContext.getContext();
            context.getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            ifInstalled = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + " \n" + e.getStackTrace());
        }
        callbackToJs(ctj.instanceId, ctj.msgId, ifInstalled);
    }

    @Override
    public void updateAppVerToNew(String packageID, ECallbackToJsData ctj) {
        boolean result = true;
        _packageID = packageID;
        FileWriter out = null;
        BufferedWriter bw = null;
        try {
            InputStream is = _xwalkContext.getContext().getAssets().open("www/manifest_android.json");
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            String newJson = json.replaceFirst("an3001_test", "an3001");
            out = new FileWriter(_filesRoot.getAbsolutePath() + "/manifest_android.json");
            bw = new BufferedWriter(out);
            bw.write(newJson);
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Log.e(TAG, "saveText Error", e);
            }
        }
        callbackToJs(ctj.instanceId, ctj.msgId, result);
    }

    @Override
    public void setWebviewPosition(ArrayList<String> webViewInfo, ArrayList<String> fastPayInfoConfig, ECallbackToJsData ctj) {
        _webViewBound = new Bound();
        _webViewBound.x = Double.parseDouble(webViewInfo.get(0));
        _webViewBound.y = Double.parseDouble(webViewInfo.get(1));
        _webViewBound.width = Double.parseDouble(webViewInfo.get(2));
        _webViewBound.height = Double.parseDouble(webViewInfo.get(3));

        // The list is stored as given, and getFastPayInfoConfig returns this same list.
        _fastPayInfoConfig = fastPayInfoConfig;
        callbackToJs(ctj.instanceId, ctj.msgId, true);
    }

    public static Bound getWebViewBoundInfo() {
        return _webViewBound;
    }

    public class Bound {
        public double x;
        public double y;
        public double width;
        public double height;
    }

    public static ArrayList<String> getFastPayInfoConfig() {
        return _fastPayInfoConfig;
    }

    @Override
    public void closeAllWebView(ECallbackToJsData ctj) {
        windowIsClose = true;
        if (_xWalkView != null) {
            try {
                //在UI线程上移除视图
                _xwalkContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each view is checked for null first, so a repeated call, or one made
                        // before setXwalk supplied the views, skips the removal.
                        if (null != _loadingImageView) {
                            _xWalkView.removeView(_loadingImageView);
                            _loadingImageView.clearAnimation();
                            _loadingImageView.setImageDrawable(null);
                            _loadingImageView = null;
                        }

                        if (null != _rechargeWebView) {
                            _xWalkView.removeView(_rechargeWebView);
                            _rechargeWebView.clearAnimation();
                            _rechargeWebView = null;
                        }
                    }
                });
                callbackToJs(ctj.instanceId, ctj.msgId, true);
            } catch (Exception ex) {
                callbackToJs(ctj.instanceId, ctj.msgId, false);
            }
        } else {
            callbackToJs(ctj.instanceId, ctj.msgId, false);
        }
    }

    /**
     * 设置xwalk视图、充值WebView和加载图
     */
    public static void setXwalk(XWalkView xWalkView, WebView subwebView, ImageView loadingView) {
        // Supplies the views that closeAllWebView later removes. Until this is called,
        // closeAllWebView replies false.
        _xWalkView = xWalkView;
        _rechargeWebView = subwebView;
        _loadingImageView = loadingView;
    }

    public static boolean getWindowIsClose() {
        return windowIsClose;
    }

    public static void setWindowIsClose(boolean isClose) {
        windowIsClose = isClose;
    }

}
