package com.brinofen.b2c.api.core;

/**
 * 插件安装状态的监听者
 */
public interface InstallReceiverListener {
	/** 插件安装(true)或卸载(false) */
	void notifyInstallState(boolean installed);

	/** 关闭等待框 */
	void closeFirstProgress();
}
