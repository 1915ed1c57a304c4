/*
 * Runs a web game in a Crosswalk runtime from a copy of the bundled "www" assets in the app's
 * files directory, checks a remote portal config for a newer app version, and routes links from
 * the game into overlay web views or Android intents. onCreate copies the assets when there is no
 * local manifest or the bundled manifest's app_ver is newer. didTryLoadRuntimeView then calls
 * asyncLoadPortal, whose download result returns to the main thread through handler and ends in
 * onPortalDownload, which either shows an update dialog or calls launch. launch binds the
 * XWalkView, installs MyResourceClient and MyUIClient, and loads the game from the local manifest.
 * MyResourceClient sends links containing a configured payment marker to a recharge WebView and
 * other http(s) links to a general WebView; both are child views of the shared _xWalkView.
 */
package me.vapp.slotsapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.ArrayList;

import me.vapp.eglNative.DownLoadHelper;
import me.vapp.eglNative.EglNative;

import org.xwalk.app.XWalkRuntimeActivityBase;
import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;

public class MainActivity extends XWalkRuntimeActivityBase {

    /**
     * Captured in onCreate; source of the bundled www tree and its manifest_android.json.
     */
    private AssetManager assetMgr;
    /**
     * Local game root, filesDir/www, created in onCreate if absent; asyncLoadPortal and
     * onPortalDownload read manifest_android.json from here.
     */
    private File filesRoot;
    public static File filesDir;
    /**
     * Set in launch from the runtime view's first child; the overlay web views and the spinner are
     * added to it as children, so the methods that build them need launch to have run first.
     */
    private XWalkView _xWalkView;
    /**
     * Replaced on every getRechargeWebview call, which destroys the previous instance first.
     */
    private WebView _rechargeWebView;
    /**
     * General overlay, created lazily by getWebview; null means no overlay is open, and onKeyDown
     * uses that to choose between a confirm dialog and going home.
     */
    private WebView _webView;
    private Button _closeButton;
    /**
     * Spinner shown where the recharge view will appear; onPageFinished removes it and sets this
     * field to null.
     */
    private ImageView _loadingImageView;
    private final int SYSTEM_UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * One parser shared by the manifest, package and portal JSON reads.
     */
    private static Gson _gson = new Gson();
    private final String TAG = this.getClass().getName();

    /**
     * Builds a new recharge WebView and returns it unattached; a spinner stands in its place until
     * its first page finishes, and only then is it added to _xWalkView. Its position and size come
     * from EglNative.getWebViewBoundInfo in dp.
     */
    private WebView getRechargeWebview() {

        // Removes every child after the first, which takes out any open general overlay, earlier
        // recharge view and spinner; that is why _webView is cleared next, so getWebview will
        // build a new one.
        while (_xWalkView.getChildCount() > 1) {
            View view = _xWalkView.getChildAt(1);
            view.clearAnimation();
            _xWalkView.removeView(view);
        }
        _webView = null;
        // The old instance is destroyed so its resources are released before its reference is
        // replaced.
        if (_rechargeWebView != null) {
            _rechargeWebView.destroy();
            _rechargeWebView = null;
        }
        _rechargeWebView = new WebView(this);

        EglNative.Bound webViewInfo = EglNative.getWebViewBoundInfo();

        // Read once here and captured by the client below, which reads entries 2 and 4; get throws
        // IndexOutOfBoundsException if the list is shorter.
        ArrayList<String> fastPayInfoConfig = EglNative.getFastPayInfoConfig();

        // Absolute placement through margins. For example, at density 2.0 an x of 10 dp becomes a
        // left margin of (int)(10 * 2 + 0.5) = 20 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dp2px(this, webViewInfo.x);
        layoutParams.topMargin = dp2px(this, webViewInfo.y);
        layoutParams.width = dp2px(this, webViewInfo.width);
        layoutParams.height = dp2px(this, webViewInfo.height);
        _rechargeWebView.setLayoutParams(layoutParams);
        _rechargeWebView.setWebViewClient(new WebViewClient() {
            //重写
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                Uri uri = Uri.parse(url);
                // Plain web links stay inside the recharge view.
                if(uri.getScheme().compareTo("http")==0 || uri.getScheme().compareTo("https")==0){
                    view.loadUrl(url);
                    result = true;
                } else if(url.contains(fastPayInfoConfig.get(4))){
                    try {
                        String prefix = fastPayInfoConfig.get(2) + fastPayInfoConfig.get(4);
                        String newUrl = url.split(prefix)[1];
                        // getWebview builds and attaches a new general overlay, since the loop at
                        // the top removed any earlier one.
                        getWebview().loadUrl(newUrl);
                    }
                    catch (Exception ex){
                        Log.w(TAG, "Bad URI=" + uri + " ex=" + ex);
                    }
                    result = true;
                } else {
                    // Any other scheme is parsed as an intent: URI. It counts as handled even when
                    // no activity matches, so the web view never tries to load it. Only a parse
                    // failure falls back to default handling.
                    try {
                        Intent intent = parseBrowsableIntent(url);
                        result = true;
                        try {
                            startActivity(intent);
                            result = true;
                        } catch (ActivityNotFoundException e) {}
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return result;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    _loadingImageView.clearAnimation();
                    _xWalkView.removeView(_loadingImageView);
                    _loadingImageView = null;
                    if (!EglNative.getWindowIsClose()) {
                        _rechargeWebView.getSettings().setJavaScriptEnabled(true);

                        _xWalkView.addView(_rechargeWebView);

                        // Tells EglNative that the recharge view is now shown and that the spinner
                        // is gone (null).
                        EglNative.setXwalk(_xWalkView, _rechargeWebView, _loadingImageView);
                    }
                } catch (Exception e){}
            }
        });

        // Clears any spinner kept from an earlier call before a new one is made.
        if(_loadingImageView != null) {
            _xWalkView.removeView(_loadingImageView);
            _loadingImageView.clearAnimation();
            _loadingImageView.setImageDrawable(null);
            _loadingImageView = null;
        }
        _loadingImageView = new ImageView(this);
        _loadingImageView.setImageResource(R.drawable.loading);
        // addLoadingAnim reads _loadingImageView, so it must run after the assignment above.
        addLoadingAnim();
        _xWalkView.addView(_loadingImageView);

        _rechargeWebView.setBackgroundColor(Color.TRANSPARENT);

        //页面加载完成前禁用javascript
        _rechargeWebView.getSettings().setJavaScriptEnabled(false);

        // EglNative gets the pending, unattached recharge view and the new spinner.
        EglNative.setXwalk(_xWalkView, _rechargeWebView, _loadingImageView);
        return _rechargeWebView;
    }

    /**
     * Returns the existing general overlay or builds one with JavaScript on and attaches it at
     * once. Its links are routed by markers read from EglNative on each navigation.
     */
    private WebView getWebview() {
        if(_webView == null) {
            _webView = new WebView(this);
            //重写
            _webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean result = false;

                    // Fetched on every navigation here, unlike the recharge client, which reads it
                    // once when the view is built.
                    ArrayList<String> fastPayInfoConfig = EglNative.getFastPayInfoConfig();

                    //重写
                    Uri uri = Uri.parse(url);

                    if(uri.getScheme().compareTo("http") == 0 || uri.getScheme().compareTo("https") == 0){
                        view.loadUrl(url);
                        result = true;
                    } else if(url.contains(fastPayInfoConfig.get(6))){//监听关闭界面
                        if(_webView!=null){
                            _xWalkView.removeView(_webView);
                            _webView = null;
                        }
                        result = true;
                    } else if(url.contains(fastPayInfoConfig.get(2))){
                        try {
                            Intent intent = parseBrowsableIntent(url.split(fastPayInfoConfig.get(2))[1]);
                            _xWalkView.getContext().startActivity(intent);
                        }
                        catch (Exception ex){
                            Log.w(TAG, "Bad URI=" + uri + " ex=" + ex);
                        }
                        result = true;
                    } else {
                        // Same fallback as in the recharge client: the link is consumed as an
                        // intent even when no activity matches.
                        try {
                            Intent intent = parseBrowsableIntent(url);
                            result = true;
                            try {
                                startActivity(intent);
                                result = true;
                            } catch (ActivityNotFoundException e) {}
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                            result = super.shouldOverrideUrlLoading(view, url);
                        }
                    }
                    return result;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.d(TAG,"url = "+ url);
                }
            });

            _webView.getSettings().setJavaScriptEnabled(true);

            _xWalkView.addView(_webView);
        }
        return _webView;
    }

    /**
     * Centres a 72 dp spinner on the web view bounds and spins it around its own centre once per
     * second, linearly and without end. For example, with x=0, width=400, y=0 and height=300, the
     * margins are 0+200-36=164 dp and 0+150-36=114 dp before dp2px converts them.
     * _loadingImageView must not be null when this is called.
     */
    public void addLoadingAnim(){
        EglNative.Bound webViewInfo = EglNative.getWebViewBoundInfo();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dp2px(this,webViewInfo.x + webViewInfo.width/2.0 - 72.0/2.0);
        layoutParams.topMargin = dp2px(this,webViewInfo.y + webViewInfo.height/2.0 - 72.0/2.0);
        _loadingImageView.setLayoutParams(layoutParams);

        RotateAnimation rotateAnimation = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        _loadingImageView.setAnimation(rotateAnimation);
        // Set after setAnimation but before startAnimation, so the one-second period applies from
        // the first turn.
        rotateAnimation.setDuration(1000);
        _loadingImageView.startAnimation(rotateAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Remote debugging follows the build type; this and the extensions preference are set
        // before super.onCreate.
        setRemoteDebugging(BuildConfig.DEBUG);

        // Enable Crosswalk Extensions.
        XWalkPreferences.setValue(XWalkPreferences.ENABLE_EXTENSIONS, true);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        assetMgr = this.getAssets();
        // Must be assigned before any page loads, because MyResourceClient compares request paths
        // against it.
        filesDir = this.getFilesDir();
        filesRoot = new File(filesDir + "/www");
        if (!filesRoot.exists()) {
            filesRoot.mkdir();
        }

        // Copy is needed when there is no local manifest, or when the bundled app_ver is newer
        // than the local one.
        boolean resCopy = false;
        String documentManifest = null;

        File documentJsonFile = new File(filesRoot + "/manifest_android.json");
        if (!documentJsonFile.exists()) {
            resCopy = true;
        } else {
            String bundleManifest = null;
            try {
                // Reads the whole asset in one call, using available() as its size.
                InputStream inputStream = assetMgr.open("www/manifest_android.json");
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                inputStream.close();
                bundleManifest = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (null != bundleManifest) {
                documentManifest = readManifest(documentJsonFile);

                EglNative.ManifestCfg bundleCfg = _gson.fromJson(bundleManifest, EglNative.ManifestCfg.class);
                EglNative.ManifestCfg documentCfg = _gson.fromJson(documentManifest, EglNative.ManifestCfg.class);
                // 1 means the bundled version is newer; for example, bundled "1.2.0" against local
                // "1.1.9" gives 1. An equal or older bundled version keeps the local files.
                if (compVer(bundleCfg.app_ver, documentCfg.app_ver) == 1) {
                    resCopy = true;
                    filesRoot.delete();
                }
            }
        }
        if(resCopy) {
            // Stays empty if listing fails, so no copy is attempted.
            String[] list = {};
            try {
                list = assetMgr.list("www");
            } catch(IOException  e) {
                e.printStackTrace();
            }

            for (String name : list) {
                // Each top-level asset is copied recursively; existing files at the same paths are
                // overwritten.
                copyFilesAssets("www/" + name, filesRoot.getAbsolutePath() + "/" + name);
            }
        }
    }

    /**
     * Created as a field while the activity is being constructed on the main thread, so its
     * messages are handled there. The bundle carries "Success" and, on success, "Data"; both cases
     * go to onPortalDownload, with null standing for failure.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            boolean succ = message.getData().getBoolean("Success");
            if(succ) {
                onPortalDownload(message.getData().getString("Data"));
            } else {
                onPortalDownload(null);
            }
            return true;
        }
    });

    @Override
    protected void didTryLoadRuntimeView(View runtimeView) {
        // Cookies are accepted, including for the file scheme that the game is served from.
        XWalkCookieManager cookieManager = new XWalkCookieManager();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptFileSchemeCookies(true);
        if (runtimeView != null) {
            setContentView(runtimeView);
            asyncLoadPortal();
        } else {
            TextView tv = new TextView(this);
            String errorMsg = "Crosswalk failed to initialize.";
            tv.setText(errorMsg);
            tv.setTextSize(36);
            tv.setTextColor(Color.BLACK);
            setContentView(tv);
        }
    }

    /**
     * Expects the runtime view's first child to be the XWalkView. It loads the app from the local
     * manifest's file URI together with its text, then passes the current view references to
     * EglNative; the recharge view and spinner may still be null here.
     */
    private void launch(File manifestFile, String content) {
        Uri uri = Uri.fromFile(manifestFile);
        _xWalkView = (XWalkView)getRuntimeView().getChildAt(0);
        _xWalkView.setResourceClient(new MyResourceClient(_xWalkView));
        _xWalkView.setUIClient(new MyUIClient(_xWalkView));

        _xWalkView.loadAppFromManifest(uri.toString(), content);

        KeyBoardListener.getInstance(this).init();

        EglNative.setXwalk(_xWalkView, _rechargeWebView, _loadingImageView);
    }

    /**
     * A null config, meaning the download failed, launches at once. Otherwise it looks for the
     * portal's Android entry whose package_id matches the local manifest. If the local app_ver is
     * lower, it shows an update dialog: forced updates offer only the download button, so this
     * path never launches the game, while optional ones launch on cancel. A parse failure or no
     * match launches normally.
     */
    private void onPortalDownload(String portalConfig) {
        File manifestFile = new File(filesRoot.getAbsolutePath() + "/manifest_android.json");
        String content = readManifest(manifestFile);

        if (portalConfig == null) {
            launch(manifestFile, content);
        } else {
            EglNative.PkgCfg thePkgCfg = null;
            EglNative.ManifestCfg cfg = null;
            try {
                cfg = _gson.fromJson(content, EglNative.ManifestCfg.class);
            } catch(Exception e) {
                e.printStackTrace();
            }
            if (null == cfg) {
                launch(manifestFile, content);
            } else {
                try {
                    EglNative.PortalCfg portalCfg = _gson.fromJson(portalConfig, EglNative.PortalCfg.class);
                    for (int i = 0; i < portalCfg.android.size(); ++i) {
                        EglNative.PkgCfg pkgCfg = portalCfg.android.get(i);
                        if (pkgCfg.package_id.equals(cfg.package_id)) {
                            thePkgCfg = pkgCfg;
                            break;
                        }
                    }
                } catch(Exception e) {
                    // A parse failure keeps thePkgCfg null, so the code below launches normally.
                    Log.e(TAG, "downloadjson failed: " + cfg.portal_url);
                }

                // -1 means the local version is older. For example, local "1.0.3_12" against
                // portal "1.1" compares 1,0,3 with 1,1,0 and returns -1 at the second part.
                if (null != thePkgCfg && compVer(cfg.app_ver, thePkgCfg.app_ver) == -1) {
                    final String appUrl = thePkgCfg.app_url;

                    if(thePkgCfg.force_update) {
                        //发布新版本，必须更新
                        AlertDialog.Builder updateBuilder = new AlertDialog.Builder(this);
                        updateBuilder.setMessage("发现新版本，必须更新后才能继续游戏. 前往更新.");
                        updateBuilder.setPositiveButton("前往下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadApp(appUrl);
                            }
                        });
                        AlertDialog alertDialog = updateBuilder.create();
                        alertDialog.show();
                    } else {
                        //发布新版本，不强制更新，允许离线游戏
                        AlertDialog.Builder updateBuilder = new AlertDialog.Builder(this);
                        updateBuilder.setMessage("发现新版本，必须更新后才能继续游戏. 前往更新.");
                        updateBuilder.setPositiveButton("前往下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadApp(appUrl);
                            }
                        });
                        updateBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                launch(manifestFile, content);
                            }
                        });
                        AlertDialog alertDialog = updateBuilder.create();
                        alertDialog.show();
                    }
                } else {
                    launch(manifestFile, content);
                }
            }
        }
    }

    /**
     * Reads the local manifest; if it is missing or does not parse, cfg stays null (Gson returns
     * null for null input) and the game launches without a portal check. Otherwise it downloads
     * portal_url as text and posts the outcome to handler.
     */
    private void asyncLoadPortal() {
        File manifestFile = new File(filesRoot.getAbsolutePath() + "/manifest_android.json");
        String content = readManifest(manifestFile);
        EglNative.ManifestCfg cfg = null;
        try {
            cfg = _gson.fromJson(content, EglNative.ManifestCfg.class);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(cfg == null) {
            launch(manifestFile, content);
        } else {
            DownLoadHelper.instance().downloadText(cfg.portal_url, new DownLoadHelper.DownloadDelegate<String>() {
                @Override
                public void onSuccess(String data) {
                    // getData creates the message's bundle on first use, so the puts need no prior
                    // setData.
                    Message message = new Message();
                    message.getData().putBoolean("Success",true);
                    message.getData().putString("Data", data);
                    handler.sendMessage(message);
                }

                @Override
                public void onProgress(int progress, int total) {

                }

                @Override
                public void onFailed() {
                    Message message = new Message();
                    message.getData().putBoolean("Success",false);
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Opens the update URL with ACTION_VIEW. If no activity can take it or the URL is bad, it
     * shows a dialog whose only button ends the process.
     */
    private void downloadApp(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
            Log.e(TAG, "打开下载app链接失败");
            AlertDialog.Builder updateBuilder = new AlertDialog.Builder(this);
            updateBuilder.setMessage("抱歉.app暂时无法更新,请稍后再试.");
            updateBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
            AlertDialog alertDialog = updateBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * 版本号比较
     * @param v1
     * @param v2
     * @return 0代表相等，1代表v1大于v2，-1代表v1小于v2
     */
    private static int compVer(String v1, String v2) {
        // Drops everything from the first underscore, splits on dots and compares the parts as
        // integers, treating missing parts as 0. So "1.2" against "1.2.0_5" gives 0, and "1.10"
        // against "1.9" gives 1. Parsing happens only while ret is still 0, so a null or
        // non-numeric input ends in the catch with 0, which means equal.
        int ret = 0;
        try{
            String[] vA = v1.split("_")[0].split("\\.");
            String[] vB = v2.split("_")[0].split("\\.");
            for (int i = 0; ret == 0 && i < Math.max(vA.length, vB.length); i++) {
                int v1a = i < vA.length ? Integer.parseInt(vA[i]) : 0;
                int v2a = i < vB.length ? Integer.parseInt(vB[i]) : 0;
                if(v1a > v2a){
                    ret = 1;
                } else if(v1a < v2a){
                    ret = -1;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Joins the lines without separators, using the platform's default charset. Returns null if
     * the file is missing or cannot be read.
     */
    private String readManifest(File file){
        String resultString = null;
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder strBuffer = new StringBuilder();
            String strLine = null;
            while ((strLine = reader.readLine()) != null) {
                strBuffer.append(strLine);
            }
            resultString = strBuffer.toString();
        } catch (Exception e) {
            Log.e(TAG,"readText Error",e);
        } finally {
            try{
                if (reader!=null){
                    reader.close();
                }
                if (inputStream!=null){
                    inputStream.close();
                }
            } catch (Exception e){
                Log.e(TAG,"readText Error",e);
            }
        }
        return resultString;
    }

    /**
     * An asset path with no listed children is treated as a file and streamed 1 KB at a time;
     * otherwise the target directory is created and each child is copied recursively. Errors are
     * printed and swallowed, so a failed entry leaves the rest of the copy in place.
     */
    public void copyFilesAssets(String oldPath, String newPath) {
        try {
            String fileNames[] = assetMgr.list(oldPath);            // 获取assets目录下的所有文件及目录名
            if (fileNames.length <= 0) {                                           // 如果是文件
                InputStream is = assetMgr.open(oldPath);
                FileOutputStream fos = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {                // 循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);               // 将读取的输入流写入到输出流
                }
                fos.flush();                                                        // 刷新缓冲区
                is.close();
                fos.close();
            } else {                                                                        // 如果是目录
                File file = new File(newPath);
                file.mkdirs();                                                         // 如果文件夹不存在，则递归创建
                for (String fileName : fileNames) {
                    copyFilesAssets(oldPath + "/" + fileName,
                            newPath + "/" + fileName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret =true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(_webView != null){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定返回吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        _xWalkView.removeView(_webView);
                        // Nulling the field makes the next getWebview build a new overlay and
                        // sends the next back press home.
                        _webView = null;

                        _xWalkView.removeView(_closeButton);
                        _closeButton = null;
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            else{
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Reports the back key as handled by the host, so the game view does not act on it.
     */
    private class MyUIClient extends XWalkUIClient {
        public MyUIClient(XWalkView view) {
            super(view);
        }

        @Override
        public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                return true;
            else
                return super.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * Serves local game files from disk and decides where each navigation from the game view goes.
     */
    private class MyResourceClient extends XWalkResourceClient {
        public static final String BLOB_SCHEME = "blob";

        private static final String ACTION_TEL_PREFIX = "tel:";
        private static final String ACTION_GEO_PREFIX = "geo:";
        private static final String ACTION_MAIL_PREFIX = "mailto:";
        private static final String ACTION_SMS_PREFIX = "sms:";
        private static final String ACTION_MARKET_PREFIX = "market:";
        private static final String ACTION_INTENT_PREFIX = "intent:";
        public static final String FILE_SCHEME = "file";

        public MyResourceClient(XWalkView view) {
            super(view);
        }

        @Override
        public XWalkWebResourceResponse shouldInterceptLoadRequest(
                XWalkView view, XWalkWebResourceRequest request) {
            XWalkWebResourceResponse response = super.shouldInterceptLoadRequest(view, request);
            if (response == null) {
                Uri uri = request.getUrl();
                String path = uri.getPath();

                // 仅处理应用文件目录下的本地文件
                if (uri.getScheme().equals(FILE_SCHEME) && uri.getPath().startsWith(filesDir.getPath())) {
                    InputStream stream;
                    try {
                        stream = new FileInputStream(path);
                    } catch ( FileNotFoundException e ) {
                        e.printStackTrace();
                        stream = null;
                    }

                    if (null != stream) {
                        String mime = URLConnection.guessContentTypeFromName(path);
                        if (null == mime) {
                            mime = "text/html";
                        }
                        response = createXWalkWebResourceResponse(mime, "UTF-8", stream);
                    }
                }
            }

            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
            boolean result = false;
            //重写
            Uri uri = Uri.parse(url);
            if(uri.getScheme().compareTo("http")==0 || uri.getScheme().compareTo("https")==0){
                if(url.equals(_xWalkView.getOriginalUrl())) {
                    Intent intent = createIntentForActionUri(url);
                    if (intent != null) {
                        result = true;
                        try {
                            startActivity(intent);
                            result = true;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                } else if(url.contains(EglNative.getFastPayInfoConfig().get(5))){ //支付网址
                    // Cleared first because the recharge view's onPageFinished attaches the view
                    // only while EglNative does not report the window closed.
                    EglNative.setWindowIsClose(false);
                    WebView webView = getRechargeWebview();
                    webView.loadUrl(url);
                    result = true;
                } else {
                    getWebview().loadUrl(url);
                    result = true;
                }
            } else {
                Intent intent = createIntentForActionUri(url);
                if (intent != null) {
                    result = true;
                    try {
                        startActivity(intent);
                        result = true;
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return result;
        }

        /**
         * Maps tel:, geo:, mailto:, sms:, market: and intent: URIs to intents. It returns null
         * when no prefix matches or an intent: URI fails to parse, and the caller then falls back
         * to default handling.
         */
        private Intent createIntentForActionUri(String uriString) {
            Intent intent = null;
            if (uriString.startsWith(ACTION_TEL_PREFIX)) {
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uriString));
            } else if (uriString.startsWith(ACTION_GEO_PREFIX)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uriString));
            } else if (uriString.startsWith(ACTION_MAIL_PREFIX)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uriString));
            } else if (uriString.startsWith(ACTION_SMS_PREFIX)) {
                intent = new Intent(Intent.ACTION_VIEW);

                // Get address
                String address = null;
                // substring(4) skips "sms:". For example, "sms:5550100?body=hi" gives address
                // "5550100" and sms_body "hi". Only a query that begins with body= is read, and
                // other parameters are ignored.
                int parmIndex = uriString.indexOf('?');
                if (parmIndex == -1) {
                    address = uriString.substring(4);
                } else {
                    address = uriString.substring(4, parmIndex);

                    // Get query string
                    Uri uri = Uri.parse(uriString);
                    String query = uri.getQuery();

                    // Extract params from query string
                    if (query != null) {
                        if (query.startsWith("body=")) {
                            intent.putExtra("sms_body", query.substring(5));
                        }
                    }
                }
                intent.setData(Uri.parse("sms:" + address));
                intent.putExtra("address", address);
                intent.setType("vnd.android-dir/mms-sms");
            } else if (uriString.startsWith(ACTION_MARKET_PREFIX)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uriString));
            } else if (uriString.startsWith(ACTION_INTENT_PREFIX)) {
                try {
                    intent = parseBrowsableIntent(uriString);
                }
                catch (Exception ex){
                    Log.w(TAG, "Bad URI=" + uriString + " ex=" + ex);
                }
            }
            return intent;
        }
    }

    /**
     * Parses an intent: URI and adds the browsable category. Clearing the component and selector
     * means the intent resolves only by its action, data and categories, not by a class named in
     * the URI. Throws URISyntaxException when the string cannot be parsed.
     */
    private Intent parseBrowsableIntent(String uriString) throws URISyntaxException {
        Intent intent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Rounds to the nearest pixel for positive values. For example, 7 dp at density 1.5 is 10.5,
     * plus 0.5 gives 11.0, which becomes 11.
     */
    private int dp2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @SuppressWarnings("unused")
    private int px2dp(Context context, double pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
