package com.dranomex.weblogger.lv;

import com.dranomex.weblogger.config.registry.WebLoggerRegistry;
import com.dranomex.weblogger.lv.bean.LicenseInfo;

public class LicenseManager {

	/**
	 * Vero solo se e' registrata una licenza in abbonamento.
	 */
	public static boolean isSubscriptionLicense() {
		LicenseInfo info = WebLoggerRegistry.get(LicenseInfo.class);
		return info != null && info.isSubscription();
	}
}
