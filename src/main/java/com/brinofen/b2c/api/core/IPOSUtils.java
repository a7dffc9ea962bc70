/*
 * Runs a payment plugin flow and a single-sign-on request for the host app. iPay finds a fixed
 * installed package, or else copies a bundled apk from assets into the cache directory. On a
 * daemon thread it then asks a server for a newer version, and either downloads it, passes the
 * cached file path on with code 403, or binds and pays at once. ssoLogin reads device identifiers
 * and the caller app's version and signature hash, posts them as XML on a daemon thread, parses
 * the reply and sends a RESULT XML string to the caller's handler. Both flows share the handler,
 * the what code, the cancel flag and a lazily created NetworkManager.
 */
package com.brinofen.b2c.api.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brinofen.b2c.api.util.IPOSHelper;
import com.brinofen.b2c.api.util.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class IPOSUtils extends IPOSBase implements InstallReceiverListener{
	private final static String TAG = "IPOSUtils";
	/**
	 * Codes written into RESULT_CODE by getSSOResultStr: 8000 when a session id came back, 8002
	 * for server code CLI99980, and 8001 otherwise.
	 */
	public static final String RESULT_SSOLOGIN_SUCCESS = "8000";
	public static final String RESULT_SSOLOGIN_ERROR = "8001";
	public static final String RESULT_SSOLOGIN_NOTAUTH = "8002";
	//上下文
	private Context cont;
	//安装广播接收者
	private InstallReceiver receiver;
	/**
	 * Set by init from the package lookup and later by notifyInstallState; iPay() binds and pays
	 * only while this is true.
	 */
	private boolean iposIsInstalled = false;
	private IPOSBinder binder;
	/**
	 * Set by the cancel listeners of both flows; each worker checks it once before its network
	 * call, and the version check checks it again before reporting a failed download.
	 */
	private boolean isCanceled = false;
	//从assets取出安装包是否成功
	private boolean retrieveApkSuccessFlag = false;
	/**
	 * Filled by getWifiMacAddress and sent in the SSO request; only the IMSI is hashed, the MAC
	 * and IMEI are stored as read, and each keeps its earlier value when it can't be read.
	 */
	private String encodedMacAddress = null;
	private String encodedIMSI = null;
	private String encodedIMEI = null;
	/**
	 * Caller package name, its versionCode as text and the sha1 of its first signature, set by
	 * ssoLogin for the request body.
	 */
	private String pkgName;
	private String version;
	private String appSign;
	
	/**
	 * Pending order set by iPay(String...) and cleared by iPay() after binding.
	 */
	private String orderForPay;
	private int whatForPay;
	private Handler handler;
	/** 当前版本;形式:#.#.#.# **/
	private String installedVersion;
	/** 临时apk文件缓存目录对象 **/
	private File cacheDir;	
	/** 临时apk文件位置 **/
	private String cachePath;
	
	/**网络管理器**/
	private NetworkManager networkManager;
	/**
	 * 构造方法
	 * @param context
	 */
	public IPOSUtils(Context context){
		super(context);
		cont = context;
		tagName = IPOSUtils.class.getName();
		iposUtils = this;
		binder = new IPOSBinder(context);
		binder.setMyIposUtils(this);
		// Matches add and remove broadcasts for packages; the data scheme is required because
		// these broadcasts carry a package URI, and a filter without it would not match them.
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme("package");
		receiver = new InstallReceiver();
		receiver.setIPOSUtilsListener(this);
		context.registerReceiver(receiver, filter);
	}
	@Override
	protected String getTag() {
		return tagName;
	}
   
    private void getWifiMacAddress() {
    	WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);  
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();  
            String macAddress = info.getMacAddress(); 
            
            // With no MAC and Wi-Fi off, Wi-Fi is switched on and polled up to 20 times with 500
            // ms sleeps, about 10 seconds at most, then switched off again whether or not a MAC
            // was found.
            if(macAddress==null && !wifi.isWifiEnabled()) {
            	// 临时打开wifi以读取MAC地址，读取后再关闭
            	wifi.setWifiEnabled(true);
            	for(int i = 0;i < 20;i++) {
                    WifiInfo _info = wifi.getConnectionInfo();  
                    macAddress = _info.getMacAddress();
                    if(macAddress == null) {
                    	  try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                    	continue;
                    } else {
                    	Log.d(TAG, "bpascal MAC:" + macAddress);
                    	try {
							encodedMacAddress = macAddress;
						} catch (Exception e) {
							e.printStackTrace();
						}
                        break;
                    }
                    
            	}
            	wifi.setWifiEnabled(false);
            } else if(macAddress != null) {
                try {
					encodedMacAddress = macAddress;
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            
    		// The telephony ids are read only inside the Wi-Fi null check, so they are skipped
    		// when there is no Wi-Fi service.
    		TelephonyManager mTelephonyMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    		if (mTelephonyMgr != null) {
                String imsi = mTelephonyMgr.getSubscriberId();
                if (imsi != null) {
                	try {
						encodedIMSI = MD5Util.sha1(imsi);
					} catch (Exception e) {
						e.printStackTrace();
					}	
                }
                String imei = mTelephonyMgr.getDeviceId();
                if (imei != null) {
                	try {
                		encodedIMEI = imei;
					} catch (Exception e) {
						e.printStackTrace();
					}
                }  
    		}
        }
    }
	
	/**
	 * 初始化
	 */
    private synchronized void init(){
		PackageInfo packageInfo = getPackageInfo();
		// 缓存目录是应用包名的目录文件夹, 其他应用不能在安装前替换其中的安装包
		cacheDir = getContext().getCacheDir();
		cachePath = cacheDir.getAbsolutePath() + "/" + "temp.apk";
		if(cachePath!=null) {
			// A temp.apk left from an earlier run is removed first, so later existence checks only
			// see a file copied or downloaded during this call.
			File file = new File(cachePath);
			if(file.exists()) {
				file.delete();
			}
		}

		if (packageInfo == null) {
			iposIsInstalled = false;
			// The bundled apk is copied out only when the plugin is missing, so it can be offered
			// for install and its version reported.
			retrieveApkSuccessFlag = retrieveApkFromAssets(getIPosReleaseName(), cachePath);
			if(retrieveApkSuccessFlag==false) {
				installedVersion = "0.0.0.1";
			} else {
				PackageInfo info = getApkInfo(getContext(), cachePath);
				if(info==null) {
					//说明手机里的apk是无效的
					installedVersion = "0.0.0.1";
				} else {
					installedVersion = info.versionName + ".1";
				}
			}
		} else {
			iposIsInstalled = true;
			installedVersion = packageInfo.versionName + ".0";
		}
    }
    
	/**
	 * iPay主流程
	 * @throws Exception
	 */
	public synchronized void iPay(String order, int myWhat, Handler handler5Caller) throws Exception {
		// init runs on the calling thread, so cachePath and installedVersion are set before the
		// worker thread reads them; only the network part runs on the new thread, so iPay returns
		// once the thread is started.
		init();
		isCanceled = false;
		handler = handler5Caller;
		whatForPay = myWhat;
		orderForPay = order;
		//显示等待框
		sendMessage(404, new Object[] { "提示", "正在初始化安全支付组件, 如果是第一次使用,该过程可能比较长,请耐心等待...", 
				  new DialogInterface.OnCancelListener(){

                // On cancel the flag stops the worker before its request, a running download is
                // cancelled, and the caller's handler gets 619068, the same code cancel() sends.
                @Override
                public void onCancel(DialogInterface dialog) {
                    isCanceled = true;
                    if (networkManager != null)
                    {
                        networkManager.cancel();
                    }
                    //通知发送方，取消下载
                    // 向handler发送loading取消消息
                	if(handler!=null) {
                        handler.sendEmptyMessage(619068);
                	}
                }
                }});
		Thread t = new Thread(checkVersionRunnable);
		t.setDaemon(true);
		t.setPriority(Thread.NORM_PRIORITY);
		t.start();
	}
	
	/**
	 * Unlike iPay this skips init; if the package lookup fails, getSignInfo still returns an
	 * AppInfo, with null version and sign.
	 */
	public synchronized void ssoLogin(final String pkgName, int myWhat, Handler handler5Caller) {
		isCanceled = false;
		whatForPay = myWhat;
		handler = handler5Caller;
		AppInfo appInfo = getSignInfo(pkgName);
		this.pkgName = pkgName;
		version = appInfo.getVersion();
		appSign = appInfo.getAppSign();
		//显示等待框
		sendMessage(404, new Object[] { "提示", "正在进行单点登录,请耐心等待...", 
				  new DialogInterface.OnCancelListener(){

                @Override
                public void onCancel(DialogInterface dialog) {
                    isCanceled = true;
                    if (networkManager != null)
                    {
                        networkManager.cancel();
                    }
                    //通知发送方，取消下载
                    // 向handler发送loading取消消息
                	if(handler!=null) {
                        handler.sendEmptyMessage(619068);
                	}
                }
                }});
		Thread t = new Thread(ssoLoginRunnable);
		t.setDaemon(true);
		t.setPriority(Thread.NORM_PRIORITY);
		t.start();

	}
    /** 检查最新版本 **/
    private Runnable checkVersionRunnable = new Runnable(){

        /**
         * 运行动作
         */
        public void run()
        {
	    	try {
	    		if(isCanceled) {
	    			return;
	    		}
	    		// An update reply is a download location prefixed with "NEWVERURL="; the
	    		// 10-character prefix is cut off, so "NEWVERURL=abc" leaves "abc". Any other
	    		// reply, including null from a failed request, is treated as no update.
	    		String newApkdlUrl = checkNewUpdate();
	           	if(newApkdlUrl!=null && newApkdlUrl.startsWith("NEWVERURL=")) {
	           		newApkdlUrl = newApkdlUrl.subSequence("NEWVERURL=".length(), newApkdlUrl.length()).toString();
	           		/**下载 并覆盖 apk文件**/
		            boolean isSuccess = networkManager.urlDownloadToFile(getContext(), newApkdlUrl, cachePath);
		            // A failed download reports 402 and cancels only when the user has not
		            // cancelled, because the cancel listener already sent 619068.
		            if(isSuccess && new File(cachePath).exists())
		            {
		                sendMessage(403, cachePath);
		            } else if(!isCanceled) {
		            	sendMessage(402);
		            	cancel();
		            }
	           	} else {
	               	// No update: pay at once when installed; otherwise offer the bundled copy with
	               	// 403 if init copied it. When neither holds, nothing more is sent from this
	               	// thread.
	               	if(iposIsInstalled) {
	               		Log.i("IPOSBinder", "bpascal iposIsInstalled go to pay");
	                	iPay();
	               	} else {
	               		if(new File(cachePath).exists()){
	               			sendMessage(403, cachePath);
	               		}
	                }
	        	}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		// Any exception in the check or download ends the flow with 402 followed by 619068
	    		// through cancel().
	    		sendMessage(402);
	    		cancel();
	    	}
        }
    };
    
    private Runnable ssoLoginRunnable = new Runnable(){

        /**
         * 运行动作
         */
        public void run()
        {
	    	try {
	    		// The device ids are read before the cancel check, which can take about ten
	    		// seconds when Wi-Fi has to be switched on.
	    		getWifiMacAddress();
	    		if(isCanceled) {
	    			return ;
	    		}
	    		Map<String, String> resInfo = dealSSOLogin();
	           	if(resInfo!=null) {
	           		// RSPCD 000000 means success and is reported with SESSIONID. A 000000 reply
	           		// without SESSIONID falls through to 8001 in getSSOResultStr. A null map from
	           		// a failed request or parse gets a fixed busy message.
	           		if("000000".equals(resInfo.get("RSPCD"))) {
	           			String sessionId = resInfo.get("SESSIONID");
	           			if(handler!=null) {
	           				sendMessage(whatForPay, getSSOResultStr(null, sessionId, "登录成功"), handler);	
	           			}
	           		} else if("CLI99980".equals(resInfo.get("RSPCD"))) {
	           			String errMsg = resInfo.get("ERRORINFO");
	           			if(handler!=null) {
	           				sendMessage(whatForPay, getSSOResultStr(RESULT_SSOLOGIN_NOTAUTH, null, errMsg), handler);
	           			}
	           		} else {
	           			String errMsg = resInfo.get("ERRORINFO");
	           			if(handler!=null) {
	           				sendMessage(whatForPay, getSSOResultStr(null, null, errMsg), handler);	
	           			}
	           		}
	           	} else {
	           		String errMsg = "服务忙，请稍后重试";
           			if(handler!=null) {
           				sendMessage(whatForPay, getSSOResultStr(null, null, errMsg), handler);	
           			}
	        	}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	} finally {
	    		// Runs on every path, including the early return after a cancel and an exception.
	    		sendMessage(402);
	    	}
        }
    };
    
	/**
	 * 接收安装完成通知
	 */
	@Override
	public void notifyInstallState(boolean state) {
		// Stores the state reported by the receiver; when true, iPay() pays a pending order and
		// does nothing if none is pending.
		iposIsInstalled = state;
		if(state) {
			try {
				iPay();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
	
	public void onDestroy() {
		try {
			// unregisterReceiver throws for a receiver that is not registered, so a second
			// onDestroy is logged rather than failing.
			cont.unregisterReceiver(receiver);
		} catch (Exception e) {
			Log.e(getTag(), e.toString());
		}
		if(binder!=null) {
			binder.onDestroy();
			binder = null;
		}
		if (handler != null) {
			handler = null;
		}
	}

	/**
	 * 取消操作
	 */
	public void cancel() {
		// Only notifies the caller; it neither sets isCanceled nor cancels the network manager.
		if(handler!=null) {
			handler.sendEmptyMessage(619068);
		}
	}
	
	/**
	 * 判断安全支付插件是否存在
	 * @return
	 */
	public boolean isAPKFileExist(){
		// Treats the release name as a file path, whereas init opens the same name from the
		// assets.
		File file = new File(getIPosReleaseName());
		return file.exists();
	}
	/**
	 * 安全支付插件已安装且有待支付订单时，绑定并调起支付
	 * @throws Exception
	 */
	private void iPay() throws Exception {
		if(orderForPay!=null && iposIsInstalled) {
			Log.i("IPOSBinder", "bpascal goto bindpay");
			binder.bindAndPay(orderForPay, whatForPay, handler); 
			// Clearing the order makes later calls from notifyInstallState or the version check do
			// nothing until a new order is set.
			orderForPay = null;
		}

		
	}
	/** 检查最新版本 **/
    private String checkNewUpdate()  {
    	// Returns the raw GET reply, or null when creating the manager or sending the request
    	// throws.
    	String verAndUrl = null;
        /**
         * 拼装RequestURL
         */
        
        try {
        	// The manager is created lazily and shared with the download and the cancel listeners,
        	// which check it for null.
        	if(networkManager==null) {
        		networkManager = new NetworkManager(getContext());
        	}
            String sRequestURL = IPOSHelper.getNewVerRequestUrl(installedVersion);
            verAndUrl = networkManager.sendAndWaitResponseByGet(sRequestURL, installedVersion, "3","TEMP_UA01");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return verAndUrl;
    }
    
    private Map<String, String> dealSSOLogin() {
    	Map<String, String> ssoLoginRespMap = null;
        try {
        	if(networkManager==null) {
        		networkManager = new NetworkManager(getContext());
        	}
            String requestUrl = IPOSHelper.getSSOLoginRequestUrl();
            Log.d(TAG, "bpascal ssoLogin url is:" + requestUrl);
            // Message type 801201 carries the three device ids, plus APPNAME, APPVER and APPHASH
            // paired by position with pkgName, version and appSign.
            String requestData = XmlBuildHelper.buildMessage(encodedMacAddress, encodedIMSI, encodedIMEI, "801201",new String[]{"APPNAME","APPVER","APPHASH"},new String[]{pkgName, version, appSign});
            String respData = networkManager.sendAndWaitResponseByPost(requestData, requestUrl);
            ssoLoginRespMap = paserSSOResp(respData);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return ssoLoginRespMap;
    }
    
    private Map<String, String> paserSSOResp(String respSrc) {
    	// Expects ROOT, then HEAD and BODY each holding only text-only children, then end of
    	// document. Any other layout, including whitespace between tags or a null reply with no
    	// input set, makes require or next throw, and the method returns null.
    	XmlPullParser xmlPullParser = getXmlPullParser(respSrc);
		if (xmlPullParser == null) {
			return null;
		}
		Map<String, String> respMap = null;
		try {
			// Only RSPCD from HEAD and ERRORINFO and SESSIONID from BODY are kept. For example,
			// ROOT/HEAD/RSPCD=000000 and BODY/SESSIONID=s1 yields {RSPCD=000000, SESSIONID=s1}.
			respMap = new HashMap<String, String>();
			xmlPullParser.next();
			xmlPullParser.require(XmlPullParser.START_TAG, null, "ROOT"); // 确定是以<ROOT开始的

			xmlPullParser.next();
			xmlPullParser.require(XmlPullParser.START_TAG, null, "HEAD"); // 确定是以<HEAD开始的

			// 分析HEAD节点
			while (xmlPullParser.next() == XmlPullParser.START_TAG) {
				// nextText reads the element's text and leaves the parser on its end tag, which
				// require then checks; a child with nested elements makes nextText throw.
				String name = xmlPullParser.getName();
				if (name != null && name.equals("RSPCD")) {
					respMap.put("RSPCD", xmlPullParser.nextText());
				} else { // 其他的标签，直接略过
					xmlPullParser.nextText();
				}
				// 确定是以</节点名结束的
				xmlPullParser.require(XmlPullParser.END_TAG, null, name);
			}
			xmlPullParser.require(XmlPullParser.END_TAG, null, "HEAD"); // 确定是以</HEAD结束的

			xmlPullParser.next();
			xmlPullParser.require(XmlPullParser.START_TAG, null, "BODY"); // 确定是以<BODY开始的，如果错误将抛出异常

			// 分析BODY节点
			while (xmlPullParser.next() == (XmlPullParser.START_TAG)) {
				String name = xmlPullParser.getName();
				if (name != null && name.equals("ERRORINFO")) {
					respMap.put("ERRORINFO", xmlPullParser.nextText());
				} else if(name != null && name.equals("SESSIONID")) {
					respMap.put("SESSIONID", xmlPullParser.nextText());
				} else { // 其他的标签，直接略过
					xmlPullParser.nextText();
				}
				xmlPullParser.require(XmlPullParser.END_TAG, null, name);// 确定是以</节点名结束的
			}
			xmlPullParser.require(XmlPullParser.END_TAG, null, "BODY"); // 确定是以</BODY结束的
			xmlPullParser.next();
			xmlPullParser.require(XmlPullParser.END_TAG, null, "ROOT"); // 确定是以</ROOT结束的
			xmlPullParser.next();
			xmlPullParser.require(XmlPullParser.END_DOCUMENT, null, null);// 确定是以文档结束结束的
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return respMap;
    }
    /** 
	 * 填充xml解析器参数
	 * 
	 * @param text
	 * @return
	 */
	public XmlPullParser getXmlPullParser(String text) {
		XmlPullParser xmlPullParser = null;

		try {
			// 得到一个pull解析器工厂，处理xml所有相关任务的起点
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// 从工厂获取一个pull解析器
			xmlPullParser = factory.newPullParser();
			// With null text the parser comes back without input; the method returns null only
			// when the factory fails.
			if (text != null) {
				// 设置需要解析的xml内容
				xmlPullParser.setInput(new StringReader(text));
			}
		} catch (Exception e) {
			Log.e(TAG, "错误：解析xml错误，Exception=" + e.getMessage());
			e.printStackTrace();
		}

		return xmlPullParser;
	}


	
	 /**
     * 得到当前已经安装的插件的安装信息
     * @return
     */
    private PackageInfo getPackageInfo(){
		try {
			// Scans all installed packages for a fixed name, ignoring case, and returns null when
			// it is absent or the lookup throws; init treats null as not installed.
			List<PackageInfo> pkgList = getContext().getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < pkgList.size(); i ++)
			{
				PackageInfo pI = pkgList.get(i);
				if(pI.packageName.equalsIgnoreCase("com.brinofen.ipos2")){
					return pI;
				}
			}
		} catch (Exception e) {
			Log.e(getTag(), e.toString());
		}
		return null;
    }

    /**
     * 返回APK文件的包信息
     * @return
     */
    private PackageInfo getApkInfo(Context context, String archiveFilePath){
        return context.getPackageManager().getPackageArchiveInfo(archiveFilePath,PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
    }
    
    /**
     * 从Asset中解压apk文件出来
     */
    private boolean retrieveApkFromAssets(String name, String path) {
    	  InputStream is = null;
    	  boolean bRet = false;
    	    // Copies in 1 KB chunks and returns true only when both streams close without an
    	    // IOException; a missing asset throws from open and gives false.
    	    try {
    	        is = getContext().getAssets().open(name);
    	 
    	        File file = new File(path);
    	        file.createNewFile();
    	 
    	        FileOutputStream fos = new FileOutputStream(file);
    	 
    	        byte[] temp = new byte[1024];
    	        int i = 0;
    	        int fileLength = 0;
    	        while ((i = is.read(temp)) > 0) {
    	                fos.write(temp, 0, i);
    	                fileLength += i;
    	        }
    	 
    	        fos.close();
    	        is.close();
    	        bRet = true;
    	    } catch (IOException e) {
    	                e.printStackTrace();
    	                bRet = false;
    	    } finally {
    	            if (is != null) {
    	                    try {
    	                            is.close();
    	                    } catch (IOException e) {
    	                    }
    	            }
    	    }
    	    return bRet;
    }
    
    /**
     * 获取签名信息
     */
    private AppInfo getSignInfo(String pkgName) {
    	// version is versionCode as decimal text, so 12 becomes "12"; appSign is the sha1 of the
    	// first signature's bytes. On failure, fields not yet set stay null while appName is
    	// always set.
    	AppInfo retObj = new AppInfo();
    	retObj.setAppName(pkgName);
		try {
			PackageInfo info = getContext().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			retObj.setVersion(info.versionCode+"");
			Signature[] signature = info.signatures;
			if (signature!=null && signature[0]!=null) {
				retObj.setAppSign(MD5Util.sha1(signature[0].toByteArray()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retObj;
    }

    private String parseSignature(byte[] signature) {    
    	String signNumber = null;
        try {    
            // Reads the bytes as an X.509 certificate and returns its serial number in decimal, or
            // null when the bytes are not a certificate.
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");    
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));   
            cert.getPublicKey().toString();   
            signNumber = cert.getSerialNumber().toString();       //证书的序列号 
        } catch (CertificateException e) {    
        	e.printStackTrace();
        }
        return signNumber;
    } 
    
    /**
     * Holder for the values getSignInfo reads; ssoLogin copies version and appSign into its own
     * fields.
     */
    private class AppInfo {
    	private String appName;
    	private String version;
    	private String appSign;
		public String getAppName() {
			return appName;
		}
		public void setAppName(String appName) {
			this.appName = appName;
		}
		public String getAppSign() {
			return appSign;
		}
		public void setAppSign(String appSign) {
			this.appSign = appSign;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
    }
    
    private String getSSOResultStr(String resultCode, String sessionId, String message) {
		// A session id takes precedence and forces 8000, then a given code, else 8001. (null,
		// null, "x") gives RESULT_CODE 8001 and RESULT_MESSAGE x inside RESULT; a null message
		// leaves RESULT_MESSAGE out.
		StringBuffer stringBuffer=new StringBuffer();
		stringBuffer.append("<RESULT>");
		if(sessionId!=null) {
			stringBuffer.append(buildNode("RESULT_CODE", RESULT_SSOLOGIN_SUCCESS));
			stringBuffer.append(buildNode("SESSIONID", sessionId));
		} else if(resultCode!=null) {
			stringBuffer.append(buildNode("RESULT_CODE", resultCode));
		} else {
			stringBuffer.append(buildNode("RESULT_CODE", RESULT_SSOLOGIN_ERROR));
		}
		stringBuffer.append(buildNode("RESULT_MESSAGE", message));
		stringBuffer.append("</RESULT>");
		return stringBuffer.toString();
    }
    
    /**
	 * node的值不可以为空;
	 * 
	 * @param nodeName
	 * @param nodeValue
	 * @return
	 */
    private static String buildNode(String nodeName, String nodeValue)
    {
        // A null name or value yields an empty string, so the node is dropped from the result.
        if((nodeValue == null) || (nodeName == null))
        {
            return "";
        }else 
        {
            //最终组装的字符串
            String tmp = "";
            //开始节点对象
            tmp += "<" + nodeName + ">";
            //内容
            tmp += nodeValue;
            //结束节点对象
            tmp += "</" + nodeName + ">";
            return tmp;
        } 
    }

	@Override
	public void closeFirstProgress() {
    	// Sends 402, the code both workers send on failure; the SSO worker also sends it whenever
    	// it finishes.
    	sendMessage(402);
	}

}
