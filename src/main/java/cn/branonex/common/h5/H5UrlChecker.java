/*
 * Decides whether a URL's host is one of two fixed domains or a subdomain of either. The host is
 * lowercased before the comparison, and empty URLs or hosts give false.
 */
package cn.branonex.common.h5;

import android.net.Uri;
import android.text.TextUtils;

public class H5UrlChecker {

    public static boolean isTrustedUrl(String url) {
        boolean result = false;
        if(!TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            String urlHost = uri.getHost();
            if (!TextUtils.isEmpty(urlHost) && (isDomainOrSubdomain(urlHost.toLowerCase(), "first-site.example") || isDomainOrSubdomain(urlHost.toLowerCase(), "second-site.example"))) {
                result = true;
            }
        }
        return result;
    }

    // 只匹配该域名本身或其子域名
    private static boolean isDomainOrSubdomain(String host, String domain) {
        // The leading dot makes "a.first-site.example" match while "xfirst-site.example" does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

}
